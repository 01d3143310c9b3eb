/*
 * Binds the permission dialog layout to typed fields: its root LinearLayout, the two buttons, the
 * permissions container and the content text. Callers either inflate the layout, optionally adding
 * it to a parent, or pass an already inflated view to bind. Both paths end in the same lookup,
 * which builds the instance only when every child is found and otherwise throws an exception
 * naming the missing ID.
 */
package com.ralbenex.libs.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.libs.util.R;

public final class LibsUtilPermissionDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnNegative;

    public final Button btnPositive;

    public final LinearLayout layoutPermissions;

    public final AppCompatTextView textContent;

    private LibsUtilPermissionDialogBinding(LinearLayout rootView, Button btnNegative, Button btnPositive, LinearLayout layoutPermissions, AppCompatTextView textContent) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.layoutPermissions = layoutPermissions;
        this.textContent = textContent;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LibsUtilPermissionDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LibsUtilPermissionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                          boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand, so parent only supplies
        // layout params here; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.libs_util_permission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LibsUtilPermissionDialogBinding bind(View rootView) {
        int id;
        // Each step writes its ID into id before searching, so a break leaves id holding the first
        // ID that was not found, and the lines after the block report that one.
        missingId: {
            id = R.id.btn_negative;
            Button btnNegative = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btn_positive;
            Button btnPositive = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.layout_permissions;
            LinearLayout layoutPermissions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPermissions == null) {
                break missingId;
            }

            id = R.id.text_content;
            AppCompatTextView textContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textContent == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so bind needs a view whose root is a LinearLayout;
            // any other root type throws ClassCastException.
            return new LibsUtilPermissionDialogBinding((LinearLayout) rootView, btnNegative, btnPositive,
                    layoutPermissions, textContent);
        }
        // Reached only after a null lookup; for example, if btn_positive is absent, the message
        // ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
