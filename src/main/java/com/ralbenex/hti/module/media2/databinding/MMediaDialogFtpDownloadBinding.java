/*
 * Wraps the view tree of the m_media_dialog_ftp_download layout in one object that holds typed
 * references to its root and fourteen child views. Both inflate methods create the layout and then
 * call bind, and bind can also be given a root that was inflated elsewhere. bind looks up each
 * child by id in a fixed order and calls the private constructor only when all fourteen are found.
 * Otherwise it throws a NullPointerException naming the first missing id, so a returned binding
 * never carries a null field.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MMediaDialogFtpDownloadBinding implements ViewBinding {
  /**
   * The inflated layout root, reachable only through getRoot. bind fills it by casting the view it
   * was given, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout layoutUnconnected;

  /**
   * Only the RecyclerView reference is held here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView textDownload;

  @NonNull
  public final AppCompatTextView textEmpty;

  @NonNull
  public final AppCompatTextView textLoading;

  @NonNull
  public final AppCompatTextView textSelectAll;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatTextView textUnconnected;

  /**
   * Private, so bind is the only way to build an instance. It does no checks of its own and relies
   * on bind having rejected every null before the call.
   */
  private MMediaDialogFtpDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconClose, @NonNull ConstraintLayout layoutBottom,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutList,
      @NonNull LinearLayout layoutLoading, @NonNull ConstraintLayout layoutTop,
      @NonNull LinearLayout layoutUnconnected, @NonNull RecyclerView list,
      @NonNull AppCompatTextView textDownload, @NonNull AppCompatTextView textEmpty,
      @NonNull AppCompatTextView textLoading, @NonNull AppCompatTextView textSelectAll,
      @NonNull AppCompatTextView textTitle, @NonNull AppCompatTextView textUnconnected) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.layoutBottom = layoutBottom;
    this.layoutEmpty = layoutEmpty;
    this.layoutList = layoutList;
    this.layoutLoading = layoutLoading;
    this.layoutTop = layoutTop;
    this.layoutUnconnected = layoutUnconnected;
    this.list = list;
    this.textDownload = textDownload;
    this.textEmpty = textEmpty;
    this.textLoading = textLoading;
    this.textSelectAll = textSelectAll;
    this.textTitle = textTitle;
    this.textUnconnected = textUnconnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached;
   * the caller must place getRoot into a view hierarchy itself.
   */
  @NonNull
  public static MMediaDialogFtpDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so parent only supplies layout params for the
   * root. Attaching is done afterwards with addView, so bind receives the inflated layout itself
   * rather than parent, which inflating with attachToRoot true would return. attachToParent true
   * therefore needs a non-null parent.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static MMediaDialogFtpDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.ralbenex.hti.module.media2.R.layout.m_media_dialog_ftp_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes the id it is about to search into id before the lookup, so when a lookup
   * returns null and breaks out of the labelled block, id still names the missing view. For
   * example, if layout_list is absent, icon_close, layout_bottom and layout_empty are found, id is
   * left at R.id.layout_list, and the message carries that resource's name. When several views are
   * missing, this order decides which one is reported.
   */
  @NonNull
  public static MMediaDialogFtpDownloadBinding bind(@NonNull View rootView) {
    int id;
    // The label and the String declared after the block share the name missingId without clashing,
    // since Java keeps labels and variables in separate namespaces.
    missingId: {
      id = com.ralbenex.hti.module.media2.R.id.icon_close;
      AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.layout_list;
      LinearLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.layout_unconnected;
      LinearLayout layoutUnconnected = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnconnected == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.text_download;
      AppCompatTextView textDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDownload == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.text_empty;
      AppCompatTextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.text_loading;
      AppCompatTextView textLoading = ViewBindings.findChildViewById(rootView, id);
      if (textLoading == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.text_select_all;
      AppCompatTextView textSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (textSelectAll == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = com.ralbenex.hti.module.media2.R.id.text_unconnected;
      AppCompatTextView textUnconnected = ViewBindings.findChildViewById(rootView, id);
      if (textUnconnected == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException, not
      // the NullPointerException below, if rootView is not a ConstraintLayout.
      return new MMediaDialogFtpDownloadBinding((ConstraintLayout) rootView, iconClose,
          layoutBottom, layoutEmpty, layoutList, layoutLoading, layoutTop, layoutUnconnected, list,
          textDownload, textEmpty, textLoading, textSelectAll, textTitle, textUnconnected);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
