/*
 * Inflates or wraps the m_media_activity_preview layout, holding its ConstraintLayout root, a
 * ViewPager2 and a FrameLayout. inflate creates the tree and hands it to bind, which resolves
 * pager_view and then player_view before constructing the binding. If either lookup returns null,
 * it throws with the resource name of that id, so every instance has both references set.
 */
package com.ralbenex.hti.module.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbenex.hti.module.media.R;

/**
 * 媒体预览
 *
 */
public final class MMediaActivityPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 pagerView;

    @NonNull
    public final FrameLayout playerView;

    /**
     * Private so that instances come only from bind, after both lookups succeeded.
     */
    private MMediaActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pagerView, @NonNull FrameLayout playerView) {
        this.rootView = rootView;
        this.pagerView = pagerView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MMediaActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MMediaActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching is decided by attachToParent
        // in the next step, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.m_media_activity_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MMediaActivityPreviewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If pager_view is absent, the break exits here with id equal to pager_view, so the
        // message names it and player_view is not checked.
        missingId:
        {
            id = R.id.pager_view;
            ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
            if (pagerView == null) {
                break missingId;
            }

            id = R.id.player_view;
            FrameLayout playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            return new MMediaActivityPreviewBinding((ConstraintLayout) rootView, pagerView, playerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
