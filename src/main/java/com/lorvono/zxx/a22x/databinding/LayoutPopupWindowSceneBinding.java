/*
 * Binds the layout_popup_window_scene layout, a ConstraintLayout root holding a TabLayout, a seek
 * bar, a nested ConstraintLayout and three text views, to typed public fields. inflate creates the
 * tree and calls bind, which looks up the six children in a fixed order and constructs the binding
 * only after all of them are found. The first missing ID aborts binding with a
 * NullPointerException naming it, so no instance ever holds a null field.
 */
package com.lorvono.zxx.a22x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.zxx.a22x.R;

public final class LayoutPopupWindowSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView hintTv;

  /**
   * maxhintTv and minhintTv are typed as plain TextView while hintTv is AppCompatTextView; bind
   * assigns each lookup to its field's type, so a view under one of these IDs of another type
   * fails with ClassCastException.
   */
  @NonNull
  public final TextView maxhintTv;

  @NonNull
  public final TextView minhintTv;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final TabLayout tablelayoutLayout;

  private LayoutPopupWindowSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView hintTv, @NonNull TextView maxhintTv, @NonNull TextView minhintTv,
      @NonNull ConstraintLayout progressLayout, @NonNull AppCompatSeekBar seekbar,
      @NonNull TabLayout tablelayoutLayout) {
    this.rootView = rootView;
    this.hintTv = hintTv;
    this.maxhintTv = maxhintTv;
    this.minhintTv = minhintTv;
    this.progressLayout = progressLayout;
    this.seekbar = seekbar;
    this.tablelayoutLayout = tablelayoutLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWindowSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWindowSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; if attachToParent is true the parent must be non-null, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.layout_popup_window_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWindowSceneBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order is hint_tv, maxhint_tv, minhint_tv, progress_layout, seekbar,
      // tablelayout_layout; with both seekbar and hint_tv absent, only hint_tv is reported.
      id = R.id.hint_tv;
      AppCompatTextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.maxhint_tv;
      TextView maxhintTv = ViewBindings.findChildViewById(rootView, id);
      if (maxhintTv == null) {
        break missingId;
      }

      id = R.id.minhint_tv;
      TextView minhintTv = ViewBindings.findChildViewById(rootView, id);
      if (minhintTv == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tablelayout_layout;
      TabLayout tablelayoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (tablelayoutLayout == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type yields ClassCastException only when all six
      // children were found.
      return new LayoutPopupWindowSceneBinding((ConstraintLayout) rootView, hintTv, maxhintTv,
          minhintTv, progressLayout, seekbar, tablelayoutLayout);
    }
    // Yields package:type/entry, e.g. "com.lorvono.zxx.a22x:id/seekbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
