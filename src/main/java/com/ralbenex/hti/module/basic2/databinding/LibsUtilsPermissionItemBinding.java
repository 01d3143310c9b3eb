/*
 * Inflates the permission item layout and resolves its icon and text child views by ID into final
 * fields, reachable alongside the LinearLayout root from getRoot. Each inflate overload passes the
 * new root to bind, the only caller of the private constructor, so a returned binding always holds
 * both views. If either view is absent, bind throws instead of returning a partial object.
 */
package com.ralbenex.hti.module.basic2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.hti.module.basic2.R;

public final class LibsUtilsPermissionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconPermission;

  @NonNull
  public final TextView textPermission;

  private LibsUtilsPermissionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconPermission, @NonNull TextView textPermission) {
    this.rootView = rootView;
    this.iconPermission = iconPermission;
    this.textPermission = textPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibsUtilsPermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container, and
    // nothing attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibsUtilsPermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; when attachToParent is true the root is added afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.libs_utils_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibsUtilsPermissionItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The icon is checked before the text, so a layout missing both reports icon_permission.
      id = R.id.icon_permission;
      ImageView iconPermission = ViewBindings.findChildViewById(rootView, id);
      if (iconPermission == null) {
        break missingId;
      }

      id = R.id.text_permission;
      TextView textPermission = ViewBindings.findChildViewById(rootView, id);
      if (textPermission == null) {
        break missingId;
      }

      return new LibsUtilsPermissionItemBinding((LinearLayout) rootView, iconPermission,
          textPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
