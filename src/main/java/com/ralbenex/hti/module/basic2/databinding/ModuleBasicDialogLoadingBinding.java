/*
 * Inflates the loading dialog layout and resolves a background view, a ProgressBar and a message
 * TextView by ID into final fields, with the ConstraintLayout root returned by getRoot. inflate
 * builds the root, optionally attaches it, and hands it to bind. bind validates the three views in
 * order before calling the private constructor. Any missing view ends in a NullPointerException
 * naming its resource, so callers never see null fields.
 */
package com.ralbenex.hti.module.basic2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.hti.module.basic2.R;

public final class ModuleBasicDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View progressBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressMsg;

  private ModuleBasicDialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View progressBackground, @NonNull ProgressBar progressBar,
      @NonNull TextView progressMsg) {
    this.rootView = rootView;
    this.progressBackground = progressBackground;
    this.progressBar = progressBar;
    this.progressMsg = progressMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleBasicDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleBasicDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent
    // without adding it. The addView below is the only attach step and needs a non-null parent.
    View root = inflater.inflate(R.layout.module_basic_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleBasicDialogLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.progress_background;
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_msg;
      TextView progressMsg = ViewBindings.findChildViewById(rootView, id);
      if (progressMsg == null) {
        break missingId;
      }

      // bind throws ClassCastException here if the root is not a ConstraintLayout.
      return new ModuleBasicDialogLoadingBinding((ConstraintLayout) rootView, progressBackground,
          progressBar, progressMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
