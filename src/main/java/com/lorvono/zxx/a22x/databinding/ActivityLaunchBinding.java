/*
 * Holds typed references to the views of the activity_launch layout, so callers read them as
 * fields instead of looking each one up by id. Either inflate overload turns the layout into a
 * view tree and hands its root to bind. bind resolves all ten child views in a fixed order and
 * only then builds the instance through the private constructor. A binding is therefore complete
 * or not created at all, and every public field is non-null once an instance exists.
 */
package com.lorvono.zxx.a22x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvono.zxx.a22x.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView hint1Info;

  @NonNull
  public final AppCompatTextView hint1Title;

  @NonNull
  public final AppCompatTextView hint2Info;

  @NonNull
  public final AppCompatTextView hint2Title;

  @NonNull
  public final AppCompatTextView hint3Info;

  @NonNull
  public final AppCompatTextView hint3Title;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatButton startBtn;

  @NonNull
  public final AppCompatTextView title;

  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView hint1Info, @NonNull AppCompatTextView hint1Title,
      @NonNull AppCompatTextView hint2Info, @NonNull AppCompatTextView hint2Title,
      @NonNull AppCompatTextView hint3Info, @NonNull AppCompatTextView hint3Title,
      @NonNull View line1, @NonNull View line2, @NonNull AppCompatButton startBtn,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.hint1Info = hint1Info;
    this.hint1Title = hint1Title;
    this.hint2Info = hint2Info;
    this.hint2Title = hint2Title;
    this.hint3Info = hint3Info;
    this.hint3Title = hint3Title;
    this.line1 = line1;
    this.line2 = line2;
    this.startBtn = startBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes produce no LayoutParams and the tree is left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; the parent only shapes the root's LayoutParams.
   * Attaching happens through addView when attachToParent is true, so parent must be non-null in
   * that case or addView throws before bind runs.
   */
  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each required child in field order and stops at the first absent
   * one. Example: if hint1_info and hint1_title are found but hint2_info is not, the block exits
   * with id = R.id.hint2_info, and the six remaining lookups never run.
   */
  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.hint1_info;
      AppCompatTextView hint1Info = ViewBindings.findChildViewById(rootView, id);
      if (hint1Info == null) {
        break missingId;
      }

      id = R.id.hint1_title;
      AppCompatTextView hint1Title = ViewBindings.findChildViewById(rootView, id);
      if (hint1Title == null) {
        break missingId;
      }

      id = R.id.hint2_info;
      AppCompatTextView hint2Info = ViewBindings.findChildViewById(rootView, id);
      if (hint2Info == null) {
        break missingId;
      }

      id = R.id.hint2_title;
      AppCompatTextView hint2Title = ViewBindings.findChildViewById(rootView, id);
      if (hint2Title == null) {
        break missingId;
      }

      id = R.id.hint3_info;
      AppCompatTextView hint3Info = ViewBindings.findChildViewById(rootView, id);
      if (hint3Info == null) {
        break missingId;
      }

      id = R.id.hint3_title;
      AppCompatTextView hint3Title = ViewBindings.findChildViewById(rootView, id);
      if (hint3Title == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.start_btn;
      AppCompatButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast assumes the layout's top element is
      // a ConstraintLayout.
      return new ActivityLaunchBinding((ConstraintLayout) rootView, hint1Info, hint1Title,
          hint2Info, hint2Title, hint3Info, hint3Title, line1, line2, startBtn, title);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
