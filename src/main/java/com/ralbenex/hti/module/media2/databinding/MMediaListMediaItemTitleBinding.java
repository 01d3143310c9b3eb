/*
 * Holds the title text view and the nested RecyclerView of one m_media_list_media_item_title row,
 * built either by inflating the layout or by calling bind() on an existing view. Both inflate
 * overloads end in bind(), which looks up each child by id and throws when one is absent, so a
 * binding never holds a null view.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.hti.module.media2.R;

/**
 * Binding for m_media_list_media_item_title: a date title above the nested grid of that date.
 */
public final class MMediaListMediaItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RecyclerView childList;

  private MMediaListMediaItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView title, @NonNull RecyclerView childList) {
    this.rootView = rootView;
    this.title = title;
    this.childList = childList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaListMediaItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MMediaListMediaItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets its layout params; adding the root is left
    // to the check below, so attachToParent false leaves the view detached.
    View root = inflater.inflate(R.layout.m_media_list_media_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MMediaListMediaItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a view is missing, the break leaves id holding that
    // view's id.
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.child_list;
      RecyclerView childList = ViewBindings.findChildViewById(rootView, id);
      if (childList == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new MMediaListMediaItemTitleBinding((ConstraintLayout) rootView, title, childList);
    }
    // getResourceName gives the package:type/entry form of the id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
