/*
 * Binds the close icon and the selected-count text of m_media_module_edit_toolbar to typed fields.
 * The factories all end in bind(), which finds the two children in order, iv_selected_close and
 * then tv_selected_hint, and stops at the first one that is missing. The error names only that
 * view, even when both are absent.
 */
package com.ralbenex.hti.module.media2.databinding;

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

import com.ralbenex.hti.module.media2.R;

/**
 * Binding for m_media_module_edit_toolbar: the close button and the selected-count hint.
 */
public final class MMediaModuleEditToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by findChildViewById under the root, so it is never null once the binding exists.
   */
  @NonNull
  public final AppCompatImageView ivSelectedClose;

  @NonNull
  public final AppCompatTextView tvSelectedHint;

  /**
   * Private: instances come only from bind(), after every lookup has succeeded.
   */
  private MMediaModuleEditToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivSelectedClose, @NonNull AppCompatTextView tvSelectedHint) {
    this.rootView = rootView;
    this.ivSelectedClose = ivSelectedClose;
    this.tvSelectedHint = tvSelectedHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaModuleEditToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MMediaModuleEditToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent.
    View root = inflater.inflate(R.layout.m_media_module_edit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MMediaModuleEditToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: a break skips the constructor and falls through to the throw below, with
    // id still set to the lookup that failed.
    missingId: {
      id = R.id.iv_selected_close;
      AppCompatImageView ivSelectedClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedClose == null) {
        break missingId;
      }

      id = R.id.tv_selected_hint;
      AppCompatTextView tvSelectedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedHint == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is another type of view.
      return new MMediaModuleEditToolbarBinding((ConstraintLayout) rootView, ivSelectedClose, tvSelectedHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
