/*
 * Binds the m_media_item_ftp_file layout to typed references for its ConstraintLayout root, a
 * plain android.widget CheckBox, a ProgressBar and two AppCompatTextViews. Inflating goes through
 * bind, which looks up check, name, progress and status in that order and constructs the binding
 * only when all four are present.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MMediaItemFtpFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView status;

  /**
   * Private; instances exist only through bind, which passes the four children after checking each
   * for null.
   */
  private MMediaItemFtpFileBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox check,
      @NonNull AppCompatTextView name, @NonNull ProgressBar progress,
      @NonNull AppCompatTextView status) {
    this.rootView = rootView;
    this.check = check;
    this.name = name;
    this.progress = progress;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaItemFtpFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and, if asked, added to parent afterwards, so the returned
   * root is always the item layout. parent must be non-null when attachToParent is true.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static MMediaItemFtpFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ralbenex.hti.module.media2.R.layout.m_media_item_ftp_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, a layout lacking status passes the first three lookups and breaks with id equal
   * to R.id.status, and the thrown message ends with that resource's name.
   */
  @NonNull
  public static MMediaItemFtpFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ralbenex.hti.module.media2.R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.status;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens here, after the lookups, so a different root
      // type throws ClassCastException instead.
      return new MMediaItemFtpFileBinding((ConstraintLayout) rootView, check, name, progress,
          status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
