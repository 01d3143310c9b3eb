/*
 * Binds the module_basic_layout_loading layout, a background view and a ProgressBar under a
 * ConstraintLayout root, to typed fields. Both inflate overloads inflate the layout and pass its
 * root to bind. bind resolves the two children by ID and builds the binding only if both are
 * found. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.ralbenex.hti.module.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.hti.module.basic.R;

public final class ModuleBasicLayoutLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View progressBackground;

    @NonNull
    public final ProgressBar progressBar;

    private ModuleBasicLayoutLoadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull View progressBackground, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBackground = progressBackground;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleBasicLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attaching gives a detached root that carries no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleBasicLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so a parent only contributes layout params;
        // attachToParent true then adds the root explicitly and needs a non-null parent.
        View root = inflater.inflate(R.layout.module_basic_layout_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleBasicLayoutLoadingBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the latest lookup. For example, if progress_background exists
        // but progress_bar does not, id is R.id.progress_bar at the break, and that resource name
        // appears in the exception.
        missingId:
        {
            id = R.id.progress_background;
            // Typed as View, so progress_background may be any View type in the layout.
            View progressBackground = ViewBindings.findChildViewById(rootView, id);
            if (progressBackground == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // If the root is not a ConstraintLayout, this cast throws ClassCastException despite
            // both children being present.
            return new ModuleBasicLayoutLoadingBinding((ConstraintLayout) rootView, progressBackground,
                    progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
