/*
 * Wraps the root of m_media_module_basic_layout_empty without looking up any child views. Both
 * inflate overloads end in bind(), which only checks the root for null and casts it.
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
 * Binding for m_media_module_basic_layout_empty; only its root is used.
 */
public final class MMediaModuleBasicLayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MMediaModuleBasicLayoutEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaModuleBasicLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MMediaModuleBasicLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m_media_module_basic_layout_empty, parent, false);
    // With attachToParent true, the root is added to parent here; inflate itself was told not to
    // attach, so the root is added only once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MMediaModuleBasicLayoutEmptyBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is caught here and
    // throws a NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the layout's root is not a ConstraintLayout.
    return new MMediaModuleBasicLayoutEmptyBinding((ConstraintLayout) rootView);
  }
}
