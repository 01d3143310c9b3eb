/*
 * Binds the module_basic_layout_error layout, a reload text view, an image and an error text under
 * a ConstraintLayout root, to typed public fields. Both inflate overloads inflate the layout and
 * hand the root to bind. bind resolves all three children by ID and returns a binding only when
 * each is present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing ID.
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

public final class ModuleBasicLayoutErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnReload;

    @NonNull
    public final AppCompatImageView imageView3;

    @NonNull
    public final AppCompatTextView tvErrorText;

    private ModuleBasicLayoutErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnReload, @NonNull AppCompatImageView imageView3,
            @NonNull AppCompatTextView tvErrorText) {
        this.rootView = rootView;
        this.btnReload = btnReload;
        this.imageView3 = imageView3;
        this.tvErrorText = tvErrorText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleBasicLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleBasicLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets a non-null parent supply the root's layout
        // params. Adding the view is left to the explicit addView below, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.module_basic_layout_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleBasicLayoutErrorBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its ID to id before checking for null, so the code after this block
        // sees the ID of the first view that was not found. The order btn_reload, imageView3,
        // tv_error_text decides which one is reported when several are absent.
        missingId:
        {
            id = R.id.btn_reload;
            // btn_reload must be an AppCompatTextView in the layout, or this assignment fails.
            AppCompatTextView btnReload = ViewBindings.findChildViewById(rootView, id);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.imageView3;
            AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.tv_error_text;
            AppCompatTextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // after all three children were found.
            return new ModuleBasicLayoutErrorBinding((ConstraintLayout) rootView, btnReload, imageView3,
                    tvErrorText);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message reads
        // "Missing required view with ID: " followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
