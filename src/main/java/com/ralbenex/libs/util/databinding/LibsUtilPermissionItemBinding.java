/*
 * Binds one permission row layout, a root LinearLayout with an icon and a label, to typed fields
 * so code can fill the row without its own lookups. It follows the dialog binding's pattern:
 * inflate or bind, then one checked lookup per child, failing with the first missing ID.
 */
package com.ralbenex.libs.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.libs.util.R;

public final class LibsUtilPermissionItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView iconPermission;

    public final TextView textPermission;

    private LibsUtilPermissionItemBinding(LinearLayout rootView, ImageView iconPermission,
            TextView textPermission) {
        this.rootView = rootView;
        this.iconPermission = iconPermission;
        this.textPermission = textPermission;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LibsUtilPermissionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LibsUtilPermissionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly; the view is added afterwards only when asked, so a
        // null parent is fine unless attachToParent is true.
        View root = inflater.inflate(R.layout.libs_util_permission_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LibsUtilPermissionItemBinding bind(View rootView) {
        int id;
        // id is set before each lookup so that a break carries the ID that was missing out of the
        // labeled block.
        missingId: {
            id = R.id.icon_permission;
            ImageView iconPermission = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconPermission == null) {
                break missingId;
            }

            id = R.id.text_permission;
            TextView textPermission = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPermission == null) {
                break missingId;
            }

            // Runs only when both children were found; the cast means the row's root must be a
            // LinearLayout.
            return new LibsUtilPermissionItemBinding((LinearLayout) rootView, iconPermission,
                    textPermission);
        }
        // The numeric ID is turned into its resource name so the NullPointerException message
        // names the missing view, such as text_permission.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
