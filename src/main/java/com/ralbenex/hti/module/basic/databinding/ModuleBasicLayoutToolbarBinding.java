/*
 * Binds the module_basic_layout_toolbar layout, left and right images plus left, right and title
 * texts under a ConstraintLayout root, to typed public fields. The inflate overloads create the
 * layout and delegate to bind. bind checks all five children in a fixed order and constructs the
 * binding only when every one is found. A missing child ends the lookup at once and produces a
 * NullPointerException that names its resource.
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

public final class ModuleBasicLayoutToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivLeft;

    @NonNull
    public final AppCompatImageView ivRight;

    @NonNull
    public final AppCompatTextView tvLeft;

    @NonNull
    public final AppCompatTextView tvRight;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ModuleBasicLayoutToolbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivLeft, @NonNull AppCompatImageView ivRight,
            @NonNull AppCompatTextView tvLeft, @NonNull AppCompatTextView tvRight,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleBasicLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent yields an unattached root without layout params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleBasicLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call, so a non-null parent is used only to build layout
        // params. The explicit addView below does the attaching and requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.module_basic_layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleBasicLayoutToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run iv_left, iv_right, tv_left, tv_right, tv_title, each storing its ID in id
        // before the null check. If, say, iv_left and iv_right are found but tv_left is missing,
        // the break leaves id as R.id.tv_left. The lookups for tv_right and tv_title never run, so
        // only tv_left is reported.
        missingId:
        {
            id = R.id.iv_left;
            AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_right;
            AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.tv_left;
            AppCompatTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_right;
            AppCompatTextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of any other type throws
            // ClassCastException after all five lookups succeed.
            return new ModuleBasicLayoutToolbarBinding((ConstraintLayout) rootView, ivLeft, ivRight,
                    tvLeft, tvRight, tvTitle);
        }
        // Only one missing ID is ever reported per call, even if more than one view is absent,
        // because the block exits at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
