/*
 * Binds the m_media_item_media layout to typed references for its ConstraintLayout root, an
 * AppCompatCheckBox and three AppCompatImageViews. inflate creates the view tree and hands its
 * root to bind. bind finds checkbox, icon_download, icon_play and image in that order and builds
 * the binding only when none is missing; otherwise it throws a NullPointerException with the
 * missing id's resource name.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MMediaItemMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatCheckBox, so the view under id checkbox must be that class or a subclass;
   * any other class fails with ClassCastException at its lookup.
   */
  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatImageView iconDownload;

  @NonNull
  public final AppCompatImageView iconPlay;

  @NonNull
  public final AppCompatImageView image;

  private MMediaItemMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatImageView iconDownload,
      @NonNull AppCompatImageView iconPlay, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.iconDownload = iconDownload;
    this.iconPlay = iconPlay;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the root with no parent and does not attach it anywhere.
   */
  @NonNull
  public static MMediaItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only shapes the root's layout params, unless attachToParent asks for
   * addView. A null parent with attachToParent true fails at that call.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static MMediaItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ralbenex.hti.module.media2.R.layout.m_media_item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the id of the lookup in progress. So if image alone is missing, the three
   * earlier lookups pass and the message names image.
   */
  @NonNull
  public static MMediaItemMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ralbenex.hti.module.media2.R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.icon_download;
      AppCompatImageView iconDownload = ViewBindings.findChildViewById(rootView, id);
      if (iconDownload == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.icon_play;
      AppCompatImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new MMediaItemMediaBinding((ConstraintLayout) rootView, checkbox, iconDownload,
          iconPlay, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
