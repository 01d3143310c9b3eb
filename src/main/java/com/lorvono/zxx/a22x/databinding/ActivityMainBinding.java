/*
 * Gives typed, non-null access to the nineteen child views of the activity_main layout, among them
 * a TextureView, a Chronometer, a ContentLoadingProgressBar, a nested ConstraintLayout and several
 * image buttons and menu rows. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves the children one by one in field order and calls the private constructor
 * only once all are found. No instance exists with a missing view, because the first absent id
 * raises a NullPointerException naming it. The fields are final, so the references never change
 * after construction.
 */
package com.lorvono.zxx.a22x.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvono.zxx.a22x.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top of the inflated tree; distinct from playLayout, which is a ConstraintLayout found inside
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final AppCompatImageButton btnRuler;

  @NonNull
  public final AppCompatImageView captureRecordModuleChange;

  @NonNull
  public final AppCompatImageView galleryMenuBtn;

  @NonNull
  public final AppCompatImageButton goSettingBtn;

  @NonNull
  public final LinearLayout layoutMenusLayout;

  @NonNull
  public final LinearLayout layoutMenusRecordLayout;

  @NonNull
  public final TextureView layoutRender;

  @NonNull
  public final View linedivide;

  @NonNull
  public final View linedivideBottom;

  @NonNull
  public final AppCompatImageView paletteMenuBtn;

  @NonNull
  public final AppCompatImageView photoMenuBtn2;

  @NonNull
  public final AppCompatImageView photoRecordMenuBtn;

  @NonNull
  public final ConstraintLayout playLayout;

  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  @NonNull
  public final AppCompatImageView recordStopMenuBtn;

  @NonNull
  public final AppCompatImageView sceneMenuBtn;

  @NonNull
  public final AppCompatTextView textDistance;

  /**
   * Typed as Chronometer rather than a plain text view, so callers get its timer methods as well
   * as its text.
   */
  @NonNull
  public final Chronometer textRecordTime;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnPlay, @NonNull AppCompatImageButton btnRuler,
      @NonNull AppCompatImageView captureRecordModuleChange,
      @NonNull AppCompatImageView galleryMenuBtn, @NonNull AppCompatImageButton goSettingBtn,
      @NonNull LinearLayout layoutMenusLayout, @NonNull LinearLayout layoutMenusRecordLayout,
      @NonNull TextureView layoutRender, @NonNull View linedivide, @NonNull View linedivideBottom,
      @NonNull AppCompatImageView paletteMenuBtn, @NonNull AppCompatImageView photoMenuBtn2,
      @NonNull AppCompatImageView photoRecordMenuBtn, @NonNull ConstraintLayout playLayout,
      @NonNull ContentLoadingProgressBar progressLoading,
      @NonNull AppCompatImageView recordStopMenuBtn, @NonNull AppCompatImageView sceneMenuBtn,
      @NonNull AppCompatTextView textDistance, @NonNull Chronometer textRecordTime) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnRuler = btnRuler;
    this.captureRecordModuleChange = captureRecordModuleChange;
    this.galleryMenuBtn = galleryMenuBtn;
    this.goSettingBtn = goSettingBtn;
    this.layoutMenusLayout = layoutMenusLayout;
    this.layoutMenusRecordLayout = layoutMenusRecordLayout;
    this.layoutRender = layoutRender;
    this.linedivide = linedivide;
    this.linedivideBottom = linedivideBottom;
    this.paletteMenuBtn = paletteMenuBtn;
    this.photoMenuBtn2 = photoMenuBtn2;
    this.photoRecordMenuBtn = photoRecordMenuBtn;
    this.playLayout = playLayout;
    this.progressLoading = progressLoading;
    this.recordStopMenuBtn = recordStopMenuBtn;
    this.sceneMenuBtn = sceneMenuBtn;
    this.textDistance = textDistance;
    this.textRecordTime = textRecordTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes yield no LayoutParams and the tree stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; the parent only guides LayoutParams. When attachToParent
   * is true, the root is added with addView after inflation and before bind, so a null parent in
   * that case throws before any lookup runs.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the same order as the constructor arguments, and each sets id before searching,
   * so when the block is left id names exactly the first failing view. Example: with btn_play and
   * btn_ruler present but capture_record_module_change absent, the third check breaks out and the
   * remaining sixteen lookups are skipped. The message then names capture_record_module_change.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.btn_play;
      // The found view is cast to the variable's declared type. If the view under this id is some
      // other class, the assignment throws ClassCastException instead of reaching the missing-view
      // report.
      AppCompatImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_ruler;
      AppCompatImageButton btnRuler = ViewBindings.findChildViewById(rootView, id);
      if (btnRuler == null) {
        break missingId;
      }

      id = R.id.capture_record_module_change;
      AppCompatImageView captureRecordModuleChange = ViewBindings.findChildViewById(rootView, id);
      if (captureRecordModuleChange == null) {
        break missingId;
      }

      id = R.id.gallery_menu_btn;
      AppCompatImageView galleryMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (galleryMenuBtn == null) {
        break missingId;
      }

      id = R.id.go_setting_btn;
      AppCompatImageButton goSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (goSettingBtn == null) {
        break missingId;
      }

      id = R.id.layout_menus_layout;
      LinearLayout layoutMenusLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenusLayout == null) {
        break missingId;
      }

      id = R.id.layout_menus_record_layout;
      LinearLayout layoutMenusRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenusRecordLayout == null) {
        break missingId;
      }

      id = R.id.layout_render;
      TextureView layoutRender = ViewBindings.findChildViewById(rootView, id);
      if (layoutRender == null) {
        break missingId;
      }

      id = R.id.linedivide;
      View linedivide = ViewBindings.findChildViewById(rootView, id);
      if (linedivide == null) {
        break missingId;
      }

      id = R.id.linedivide_bottom;
      View linedivideBottom = ViewBindings.findChildViewById(rootView, id);
      if (linedivideBottom == null) {
        break missingId;
      }

      id = R.id.palette_menu_btn;
      AppCompatImageView paletteMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (paletteMenuBtn == null) {
        break missingId;
      }

      id = R.id.photo_menu_btn2;
      AppCompatImageView photoMenuBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (photoMenuBtn2 == null) {
        break missingId;
      }

      id = R.id.photo_record_menu_btn;
      AppCompatImageView photoRecordMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoRecordMenuBtn == null) {
        break missingId;
      }

      id = R.id.play_layout;
      ConstraintLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ContentLoadingProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.record_stop_menu_btn;
      AppCompatImageView recordStopMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordStopMenuBtn == null) {
        break missingId;
      }

      id = R.id.scene_menu_btn;
      AppCompatImageView sceneMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (sceneMenuBtn == null) {
        break missingId;
      }

      id = R.id.text_distance;
      AppCompatTextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.text_record_time;
      Chronometer textRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (textRecordTime == null) {
        break missingId;
      }

      // Only reached after all nineteen checks pass; casting rootView assumes the layout's top
      // element is a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnPlay, btnRuler,
          captureRecordModuleChange, galleryMenuBtn, goSettingBtn, layoutMenusLayout,
          layoutMenusRecordLayout, layoutRender, linedivide, linedivideBottom, paletteMenuBtn,
          photoMenuBtn2, photoRecordMenuBtn, playLayout, progressLoading, recordStopMenuBtn,
          sceneMenuBtn, textDistance, textRecordTime);
    }
    // id still holds the failed lookup; getResourceName renders it as a package:type/entry string
    // so the message shows the id's name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown although nothing was dereferenced, to report that a required
    // view is absent from the inflated layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
