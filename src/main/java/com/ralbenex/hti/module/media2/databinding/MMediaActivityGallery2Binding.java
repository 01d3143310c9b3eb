/*
 * Holds typed references to every view of the m_media_activity_gallery2 layout, built from an
 * inflated root. Callers either use an inflate overload, which hands the new root to bind, or call
 * bind directly on a root they already have. bind looks up each required id in turn and builds the
 * object only when all of them are found. Three entries, editLayout, emptyLayout and
 * loadingLayout, are included layouts wrapped in their own binding types rather than exposed as
 * plain views. After construction the object only hands out these references and the root, and
 * holds no other state.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.ralbenex.hti.module.media2.R;

public final class MMediaActivityGallery2Binding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the given view to ConstraintLayout, so the
   * layout's root element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final AppCompatImageButton editBtn;

  /**
   * Holds the binding type of the included edit toolbar layout, not the View found under
   * edit_layout.
   */
  @NonNull
  public final MMediaModuleEditToolbarBinding editLayout;

  /**
   * Holds the binding type of the included empty-state layout, built from the view found under
   * empty_layout.
   */
  @NonNull
  public final MMediaModuleBasicLayoutEmptyBinding emptyLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageButton ivSelectedAll;

  @NonNull
  public final AppCompatImageButton ivSelectedDelete;

  @NonNull
  public final AppCompatImageButton ivSelectedDownload;

  @NonNull
  public final AppCompatImageButton ivShare;

  @NonNull
  public final ConstraintLayout layoutProgressLayout;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the binding type of the included loading layout, built from the view found under
   * loading_layout.
   */
  @NonNull
  public final MMediaModuleBasicLayoutLoadingBinding loadingLayout;

  @NonNull
  public final AppCompatTextView progressHint;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout titleTablelayout;

  @NonNull
  public final ConstraintLayout typeLayout;

  @NonNull
  public final AppCompatButton typeSelectBtn;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private MMediaActivityGallery2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout centerLayout,
      @NonNull AppCompatImageButton editBtn, @NonNull MMediaModuleEditToolbarBinding editLayout,
      @NonNull MMediaModuleBasicLayoutEmptyBinding emptyLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageButton ivSelectedAll,
      @NonNull AppCompatImageButton ivSelectedDelete,
      @NonNull AppCompatImageButton ivSelectedDownload, @NonNull AppCompatImageButton ivShare,
      @NonNull ConstraintLayout layoutProgressLayout, @NonNull RecyclerView list,
      @NonNull MMediaModuleBasicLayoutLoadingBinding loadingLayout,
      @NonNull AppCompatTextView progressHint,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabLayout titleTablelayout,
      @NonNull ConstraintLayout typeLayout, @NonNull AppCompatButton typeSelectBtn) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.editBtn = editBtn;
    this.editLayout = editLayout;
    this.emptyLayout = emptyLayout;
    this.headerLayout = headerLayout;
    this.ivLeft = ivLeft;
    this.ivSelectedAll = ivSelectedAll;
    this.ivSelectedDelete = ivSelectedDelete;
    this.ivSelectedDownload = ivSelectedDownload;
    this.ivShare = ivShare;
    this.layoutProgressLayout = layoutProgressLayout;
    this.list = list;
    this.loadingLayout = loadingLayout;
    this.progressHint = progressHint;
    this.progressIndicator = progressIndicator;
    this.swipeRefresh = swipeRefresh;
    this.titleTablelayout = titleTablelayout;
    this.typeLayout = typeLayout;
    this.typeSelectBtn = typeSelectBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout parameters are not
   * resolved against any container. The caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static MMediaActivityGallery2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MMediaActivityGallery2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root. parent is still passed so the root gets layout parameters suited to it, and
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.m_media_activity_gallery2, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twenty required child ids in a fixed order and builds the binding only if all are
   * present. The cast at the end also requires rootView to be a ConstraintLayout.
   */
  @NonNull
  public static MMediaActivityGallery2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that was
    // not found, which lets the code after the block report it. Only the first missing view in
    // lookup order is named. For example, if center_layout and list are both absent, the error
    // names center_layout and list is never looked up.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.center_layout;
      ConstraintLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      AppCompatImageButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      View editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }
      // The include's root is checked for null before its binding is built, so a missing include
      // is reported under the id edit_layout like any other view.
      MMediaModuleEditToolbarBinding binding_editLayout = MMediaModuleEditToolbarBinding.bind(editLayout);

      id = R.id.empty_layout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      MMediaModuleBasicLayoutEmptyBinding binding_emptyLayout = MMediaModuleBasicLayoutEmptyBinding.bind(emptyLayout);

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_selected_all;
      AppCompatImageButton ivSelectedAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedAll == null) {
        break missingId;
      }

      id = R.id.iv_selected_delete;
      AppCompatImageButton ivSelectedDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedDelete == null) {
        break missingId;
      }

      id = R.id.iv_selected_download;
      AppCompatImageButton ivSelectedDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedDownload == null) {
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

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      MMediaModuleBasicLayoutLoadingBinding binding_loadingLayout = MMediaModuleBasicLayoutLoadingBinding.bind(loadingLayout);

      id = R.id.progress_hint;
      AppCompatTextView progressHint = ViewBindings.findChildViewById(rootView, id);
      if (progressHint == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_tablelayout;
      TabLayout titleTablelayout = ViewBindings.findChildViewById(rootView, id);
      if (titleTablelayout == null) {
        break missingId;
      }

      id = R.id.type_layout;
      ConstraintLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_select_btn;
      AppCompatButton typeSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (typeSelectBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new MMediaActivityGallery2Binding((ConstraintLayout) rootView, bottomLayout,
          centerLayout, editBtn, binding_editLayout, binding_emptyLayout, headerLayout, ivLeft,
          ivSelectedAll, ivSelectedDelete, ivSelectedDownload, ivShare, layoutProgressLayout, list,
          binding_loadingLayout, progressHint, progressIndicator, swipeRefresh, titleTablelayout,
          typeLayout, typeSelectBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so a missing type_select_btn yields a message ending in
    // id/type_select_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
