/*
 * Wraps the layout_popup_window_palette layout, whose root is a RecyclerView and which binds no
 * child views. inflate inflates it, attaches it to the parent only on request, and calls bind,
 * which throws NullPointerException on a null root and casts it.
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

public final class LayoutPopupWindowPaletteBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private LayoutPopupWindowPaletteBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWindowPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWindowPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_window_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWindowPaletteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RecyclerView fails here with ClassCastException, so the layout's root
    // type and this cast must stay in step.
    return new LayoutPopupWindowPaletteBinding((RecyclerView) rootView);
  }
}
