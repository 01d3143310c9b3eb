/*
 * Holds typed references to the two views of the m_media_activity_media layout, the download
 * FloatingActionButton and the RecyclerView list, over a ConstraintLayout root. inflate creates
 * the layout and hands its root to bind. bind finds both ids or throws a NullPointerException
 * naming the first one missing.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralbenex.hti.module.media2.R;

public final class MMediaActivityMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnDownload;

  @NonNull
  public final RecyclerView list;

  private MMediaActivityMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnDownload, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MMediaActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs.
    // Attaching by hand afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.m_media_activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MMediaActivityMediaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // btn_download is looked up before list, so if both are missing only btn_download is named in
    // the error.
    missingId: {
      id = R.id.btn_download;
      FloatingActionButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MMediaActivityMediaBinding((ConstraintLayout) rootView, btnDownload, list);
    }
    // Reached only by a break, with id holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
