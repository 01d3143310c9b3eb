/*
 * Gives typed access to the root of m_media_module_basic_layout_loading; no child views are bound.
 * inflate(inflater) passes no parent, so the root's layout params are not created from one, while
 * the three-argument form can take them from the given parent.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.hti.module.media2.R;

/**
 * Binding for m_media_module_basic_layout_loading; only its root is used.
 */
public final class MMediaModuleBasicLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MMediaModuleBasicLayoutLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaModuleBasicLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MMediaModuleBasicLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked for, is done by addView just below.
    View root = inflater.inflate(R.layout.m_media_module_basic_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MMediaModuleBasicLayoutLoadingBinding bind(@NonNull View rootView) {
    // This null check stands in for child lookups, so a null root fails with a plain
    // NullPointerException before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MMediaModuleBasicLayoutLoadingBinding((ConstraintLayout) rootView);
  }
}
