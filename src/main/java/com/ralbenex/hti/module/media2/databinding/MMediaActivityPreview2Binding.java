/*
 * Holds typed references to the views of the m_media_activity_preview2 layout, over a
 * ConstraintLayout root. Unlike the other bindings here, two fields, bottomLayout and playerView,
 * may be null, because bind looks them up without a presence check. The other twelve views are
 * required, and a missing one aborts with a NullPointerException naming it. inflate creates the
 * layout and hands its root to bind, which builds the object in one step.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ralbenex.hti.module.media2.R;

public final class MMediaActivityPreview2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no bottom_layout; callers must check it before use.
   */
  @Nullable
  public final ConstraintLayout bottomLayout;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View divideLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageButton ivArchive;

  @NonNull
  public final AppCompatImageButton ivDelete;

  @NonNull
  public final AppCompatImageButton ivDownload;

  @NonNull
  public final AppCompatImageButton ivInfo;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageButton ivShare;

  @NonNull
  public final ConstraintLayout layoutProgressLayout;

  @NonNull
  public final ViewPager2 pagerView;

  /**
   * Null when the inflated layout has no player_view; callers must check it before adding content
   * to it.
   */
  @Nullable
  public final FrameLayout playerView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final AppCompatTextView tvFileName;

  /**
   * Private, so instances come only from bind. The two nullable arguments are passed through
   * exactly as found, null included.
   */
  private MMediaActivityPreview2Binding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout bottomLayout, @NonNull View divideLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatImageButton ivArchive,
      @NonNull AppCompatImageButton ivDelete, @NonNull AppCompatImageButton ivDownload,
      @NonNull AppCompatImageButton ivInfo, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageButton ivShare, @NonNull ConstraintLayout layoutProgressLayout,
      @NonNull ViewPager2 pagerView, @Nullable FrameLayout playerView,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull AppCompatTextView tvFileName) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.divideLayout = divideLayout;
    this.headerLayout = headerLayout;
    this.ivArchive = ivArchive;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivInfo = ivInfo;
    this.ivLeft = ivLeft;
    this.ivShare = ivShare;
    this.layoutProgressLayout = layoutProgressLayout;
    this.pagerView = pagerView;
    this.playerView = playerView;
    this.progressIndicator = progressIndicator;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaActivityPreview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MMediaActivityPreview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind, with layout parameters taken from
    // parent. A true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.m_media_activity_preview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MMediaActivityPreview2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only the required lookups assign id. When the block is left by a break, id therefore always
    // names a required view, and the two optional lookups can never trigger the error.
    missingId: {
      // Optional: not present in every layout variant
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_layout);

      // Example: if bottom_layout is absent but divide_layout is present, bottomLayout stays null
      // and checking continues. If divide_layout is absent, id is divide_layout at the break and
      // the message names it.
      id = R.id.divide_layout;
      View divideLayout = ViewBindings.findChildViewById(rootView, id);
      if (divideLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_archive;
      AppCompatImageButton ivArchive = ViewBindings.findChildViewById(rootView, id);
      if (ivArchive == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageButton ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      AppCompatImageButton ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_info;
      AppCompatImageButton ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageButton ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_progress_layout;
      ConstraintLayout layoutProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressLayout == null) {
        break missingId;
      }

      id = R.id.pager_view;
      ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      FrameLayout playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);

      // player_view, looked up just above, may be null without stopping the chain, so this lookup
      // runs whether or not that view exists.
      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element, otherwise ClassCastException is thrown
      // here.
      return new MMediaActivityPreview2Binding((ConstraintLayout) rootView, bottomLayout,
          divideLayout, headerLayout, ivArchive, ivDelete, ivDownload, ivInfo, ivLeft, ivShare,
          layoutProgressLayout, pagerView, playerView, progressIndicator, tvFileName);
    }
    // Reached only by a break from a required lookup; the resource name of that id goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
