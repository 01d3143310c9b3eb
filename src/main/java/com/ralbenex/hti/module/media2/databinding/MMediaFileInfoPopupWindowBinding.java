/*
 * Binds the m_media_file_info_popup_window layout to one object with typed references to its
 * ConstraintLayout root and eleven children: seven AppCompatTextViews and four ConstraintLayouts.
 * As in the other bindings, both inflate methods delegate to bind. bind finds every child by id
 * and either builds the instance through the private constructor or throws a NullPointerException
 * naming the first id it could not find. The fields are final and set once, so a binding stays
 * tied to the view tree it was built from.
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

public final class MMediaFileInfoPopupWindowBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView createInfoTv;

  @NonNull
  public final ConstraintLayout createLayout;

  @NonNull
  public final AppCompatTextView createTitleTv;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final AppCompatTextView resolutionInfoTv;

  @NonNull
  public final ConstraintLayout resolutionLayout;

  @NonNull
  public final AppCompatTextView resolutionTitleTv;

  @NonNull
  public final AppCompatTextView sizeInfoTv;

  @NonNull
  public final ConstraintLayout sizeLayout;

  @NonNull
  public final AppCompatTextView sizeTitleTv;

  /**
   * Private and without checks of its own; bind calls it only once all eleven references are
   * non-null.
   */
  private MMediaFileInfoPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView createInfoTv, @NonNull ConstraintLayout createLayout,
      @NonNull AppCompatTextView createTitleTv, @NonNull ConstraintLayout nameLayout,
      @NonNull AppCompatTextView nameTv, @NonNull AppCompatTextView resolutionInfoTv,
      @NonNull ConstraintLayout resolutionLayout, @NonNull AppCompatTextView resolutionTitleTv,
      @NonNull AppCompatTextView sizeInfoTv, @NonNull ConstraintLayout sizeLayout,
      @NonNull AppCompatTextView sizeTitleTv) {
    this.rootView = rootView;
    this.createInfoTv = createInfoTv;
    this.createLayout = createLayout;
    this.createTitleTv = createTitleTv;
    this.nameLayout = nameLayout;
    this.nameTv = nameTv;
    this.resolutionInfoTv = resolutionInfoTv;
    this.resolutionLayout = resolutionLayout;
    this.resolutionTitleTv = resolutionTitleTv;
    this.sizeInfoTv = sizeInfoTv;
    this.sizeLayout = sizeLayout;
    this.sizeTitleTv = sizeTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root has no container to build its layout
   * params against.
   */
  @NonNull
  public static MMediaFileInfoPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater itself is never asked to attach, so bind always receives the inflated root rather
   * than parent. attachToParent true with a null parent fails at addView.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static MMediaFileInfoPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.ralbenex.hti.module.media2.R.layout.m_media_file_info_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the id names, and id is set before each one, so a failure
   * leaves id at the view that was absent. For example, if resolution_layout is missing, the first
   * six lookups succeed and the message names resolution_layout.
   */
  @NonNull
  public static MMediaFileInfoPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ralbenex.hti.module.media2.R.id.create_info_tv;
      AppCompatTextView createInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (createInfoTv == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.create_layout;
      ConstraintLayout createLayout = ViewBindings.findChildViewById(rootView, id);
      if (createLayout == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.create_title_tv;
      AppCompatTextView createTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (createTitleTv == null) {
        break missingId;
      }

      // Each id is searched under the whole root on its own, so nothing here checks that name_tv
      // actually sits inside name_layout.
      id = com.ralbenex.hti.module.media2.R.id.name_layout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.name_tv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.resolution_info_tv;
      AppCompatTextView resolutionInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (resolutionInfoTv == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.resolution_layout;
      ConstraintLayout resolutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (resolutionLayout == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.resolution_title_tv;
      AppCompatTextView resolutionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTitleTv == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.size_info_tv;
      AppCompatTextView sizeInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeInfoTv == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.size_layout;
      ConstraintLayout sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.size_title_tv;
      AppCompatTextView sizeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTitleTv == null) {
        break missingId;
      }

      // Reached only after all eleven views are found. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new MMediaFileInfoPopupWindowBinding((ConstraintLayout) rootView, createInfoTv,
          createLayout, createTitleTv, nameLayout, nameTv, resolutionInfoTv, resolutionLayout,
          resolutionTitleTv, sizeInfoTv, sizeLayout, sizeTitleTv);
    }
    // Resolves the last id tried, never a later one, into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
