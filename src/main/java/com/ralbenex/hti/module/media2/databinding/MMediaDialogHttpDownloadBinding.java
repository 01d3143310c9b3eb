/*
 * Holds typed references to the root of the m_media_dialog_http_download layout and its two
 * children, an AppCompatTextView and a Material CircularProgressIndicator. Both inflate methods
 * end in bind. bind finds progress_hint and then progress_indicator under the root and builds the
 * binding only when both exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class MMediaDialogHttpDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView progressHint;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private MMediaDialogHttpDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView progressHint,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.progressHint = progressHint;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaDialogHttpDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null. The layout is inflated detached and then
   * added, so getRoot is the layout root, not parent.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static MMediaDialogHttpDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.ralbenex.hti.module.media2.R.layout.m_media_dialog_http_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MMediaDialogHttpDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If progress_hint is missing, the indicator is never looked up and the message names
      // progress_hint.
      id = com.ralbenex.hti.module.media2.R.id.progress_hint;
      AppCompatTextView progressHint = ViewBindings.findChildViewById(rootView, id);
      if (progressHint == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a wrong root
      // type surfaces as ClassCastException.
      return new MMediaDialogHttpDownloadBinding((ConstraintLayout) rootView, progressHint, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
