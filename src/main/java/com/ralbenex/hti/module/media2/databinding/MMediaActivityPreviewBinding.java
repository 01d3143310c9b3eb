/*
 * Holds typed references to the two views of the m_media_activity_preview layout, pagerView and
 * playerView, over a ConstraintLayout root. Both views are required. bind throws a
 * NullPointerException naming the first missing id instead of returning a binding with a null
 * field.
 */
package com.ralbenex.hti.module.media2.databinding;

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

import com.ralbenex.hti.module.media2.R;

public final class MMediaActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pagerView;

  /**
   * Non-null here because bind rejects a layout without player_view, unlike the preview2 binding,
   * where the same id is optional.
   */
  @NonNull
  public final FrameLayout playerView;

  private MMediaActivityPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pagerView, @NonNull FrameLayout playerView) {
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
  public static MMediaActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind. Attaching by hand afterwards requires
    // a non-null parent.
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
    // pager_view is checked first, so when both views are missing only pager_view is reported.
    missingId: {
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new MMediaActivityPreviewBinding((ConstraintLayout) rootView, pagerView, playerView);
    }
    // Reached only by a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
