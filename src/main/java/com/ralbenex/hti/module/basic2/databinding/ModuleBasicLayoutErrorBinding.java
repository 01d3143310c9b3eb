/*
 * Inflates the error-state layout and resolves a reload control, an image view and an error text
 * view by ID into final fields next to the ConstraintLayout root. Both inflate overloads hand the
 * root to bind. bind checks the three IDs in the order btn_reload, imageView3, tv_error_text and
 * only then calls the private constructor. The first missing ID stops the checks and is reported
 * in a NullPointerException.
 */
package com.ralbenex.hti.module.basic2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.hti.module.basic2.R;

public final class ModuleBasicLayoutErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView whatever its name suggests, so only TextView methods apply to it
   * without a cast.
   */
  @NonNull
  public final AppCompatTextView btnReload;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatTextView tvErrorText;

  private ModuleBasicLayoutErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnReload, @NonNull AppCompatImageView imageView3,
      @NonNull AppCompatTextView tvErrorText) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.imageView3 = imageView3;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleBasicLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleBasicLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the addView below attaches when requested and fails if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.module_basic_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleBasicLayoutErrorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.btn_reload;
      AppCompatTextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.imageView3;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.tv_error_text;
      AppCompatTextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, else it throws
      // ClassCastException.
      return new ModuleBasicLayoutErrorBinding((ConstraintLayout) rootView, btnReload, imageView3,
          tvErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
