/*
 * Binds the module_basic_layout_empty layout, an image and a text under a ConstraintLayout root,
 * to typed fields so callers skip repeated lookups. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up each child by ID in a fixed order, builds the binding only
 * when both are found, and otherwise throws naming the missing ID.
 */
package com.ralbenex.hti.module.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.hti.module.basic.R;

public final class ModuleBasicLayoutEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView tvEmptyText;

    private ModuleBasicLayoutEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView tvEmptyText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.tvEmptyText = tvEmptyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleBasicLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleBasicLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params;
        // attaching happens below, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.module_basic_layout_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleBasicLayoutEmptyBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before the null check, so after a break id names the
        // first absent view. For example, if imageView is found but tv_empty_text is not, the
        // message names tv_empty_text.
        missingId:
        {
            id = R.id.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.tv_empty_text;
            AppCompatTextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // both children exist.
            return new ModuleBasicLayoutEmptyBinding((ConstraintLayout) rootView, imageView, tvEmptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
