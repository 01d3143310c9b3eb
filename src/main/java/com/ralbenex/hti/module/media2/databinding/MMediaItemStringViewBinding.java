/*
 * Binds the m_media_item_string_view layout to its ConstraintLayout root and a single
 * AppCompatTextView found under type_name. It follows the same inflate-then-bind path as the other
 * bindings in this package.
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

import com.ralbenex.hti.module.media2.R;

public final class MMediaItemStringViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView typeName;

  private MMediaItemStringViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView typeName) {
    this.rootView = rootView;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaItemStringViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, which then
   * needs a non-null parent.
   */
  @SuppressLint("ResourceType")
  @NonNull
  public static MMediaItemStringViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R here is the imported com.ralbenex.hti.module.media2.R, the same class the other bindings
    // name in full.
    View root = inflater.inflate(R.layout.m_media_item_string_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single child, the only id this method can report as missing is type_name; the labelled
   * block still has the same structure as the multi-view bindings.
   */
  @NonNull
  public static MMediaItemStringViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.type_name;
      AppCompatTextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // The cast here throws ClassCastException if the given root is not a ConstraintLayout.
      return new MMediaItemStringViewBinding((ConstraintLayout) rootView, typeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
