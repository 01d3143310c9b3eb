/*
 * Typed wrapper for the dialog_string_sel layout, whose root is a RecyclerView that also serves as
 * the only bound list. inflate builds the view and hands it to bind, which rejects a null root and
 * casts it, so a root of any other type fails with ClassCastException.
 */
package com.lorvono.zxx.a22x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvono.zxx.a22x.R;

public final class DialogStringSelBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same view as rootView, since bind passes its single cast to both constructor
   * arguments.
   */
  @NonNull
  public final RecyclerView infoList;

  private DialogStringSelBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView infoList) {
    this.rootView = rootView;
    this.infoList = infoList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStringSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStringSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_string_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStringSelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new DialogStringSelBinding((RecyclerView) rootView, recyclerView);
  }
}
