package com.lorvono.center.a22x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvono.center.a22x.R;

/**
 * {@link ViewBinding} for the <code>item_popup_window</code> layout.
 * <p>
 * The identified views of the layout are accessed via the public fields of this class. The root
 * of the layout can be accessed using {@link #getRoot()} method.
 * <p>
 * An instance is obtained through {@link #inflate(LayoutInflater)} or {@link #bind(View)}.
 */
public final class ItemPopupWindowBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The view identified by <strong>@+id/check</strong>.
     */
    public final CheckBox check;

    /**
     * The view identified by <strong>@+id/icon</strong>.
     */
    public final AppCompatImageView icon;

    /**
     * The view identified by <strong>@+id/name</strong>.
     */
    public final AppCompatTextView name;

    private ItemPopupWindowBinding(ConstraintLayout rootView, CheckBox check,
            AppCompatImageView icon, AppCompatTextView name) {
        this.rootView = rootView;
        this.check = check;
        this.icon = icon;
        this.name = name;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate the layout <code>item_popup_window</code> to create {@link ItemPopupWindowBinding}.
     *
     * @param inflater Inflater required for inflation of the layout file.
     * @return {@link ItemPopupWindowBinding} binding for the layout file.
     */
    public static ItemPopupWindowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout <code>item_popup_window</code> to create {@link ItemPopupWindowBinding}.
     *
     * @param inflater Inflater required for inflation of the layout file.
     * @param parent Parent view where the layout would be created.
     * @param attachToParent A flag governing the attachment of the created binding class with
     *     parent.
     * @return {@link ItemPopupWindowBinding} binding for the layout file.
     */
    public static ItemPopupWindowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching always returns the layout root rather than the parent, so
        // attaching is done separately. With attachToParent true, parent must not be null, or
        // addView throws.
        View view = inflater.inflate(R.layout.item_popup_window, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind pre-inflated view hierarchy into the {@link ItemPopupWindowBinding} class.
     *
     * @param rootView The root view of view hierarchy for the binding class.
     * @return {@link ItemPopupWindowBinding} view binding for the view hierarchy.
     */
    public static ItemPopupWindowBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before the null check, so breaking out leaves id naming the
        // first missing view, checked in the order check, icon, name.
        missingId: {
            id = R.id.check;
            CheckBox check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ItemPopupWindowBinding((ConstraintLayout) rootView, check, icon, name);
        }
        // A missing view fails with a named exception rather than returning a partly filled
        // binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
