/*
 * Binds the m_media_item_preview layout to typed references for its ConstraintLayout root, an
 * AppCompatImageView, a PictureView from com.ralbenex.libs.picture.viewer and a FrameLayout. bind
 * finds icon_play, image and player_view in that order and returns a binding only if all three
 * exist.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.libs.picture.viewer.PictureView;

public final class MMediaItemPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconPlay;

  /**
   * The id image is looked up as a PictureView here, so this layout must put that class under it.
   * A plain image view there would fail with ClassCastException, not the missing-id exception.
   */
  @NonNull
  public final PictureView image;

  /**
   * Typed only as FrameLayout; the binding puts nothing inside it.
   */
  @NonNull
  public final FrameLayout playerView;

  private MMediaItemPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconPlay, @NonNull PictureView image,
      @NonNull FrameLayout playerView) {
    this.rootView = rootView;
    this.iconPlay = iconPlay;
    this.image = image;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated with attachToRoot false so that bind gets the preview root; attachToParent true
   * requires a non-null parent.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static MMediaItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.ralbenex.hti.module.media2.R.layout.m_media_item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If player_view is missing, id is left at R.id.player_view when the block is left, and that
   * name ends up in the exception.
   */
  @NonNull
  public static MMediaItemPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ralbenex.hti.module.media2.R.id.icon_play;
      AppCompatImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.image;
      PictureView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.player_view;
      FrameLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new MMediaItemPreviewBinding((ConstraintLayout) rootView, iconPlay, image,
          playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
