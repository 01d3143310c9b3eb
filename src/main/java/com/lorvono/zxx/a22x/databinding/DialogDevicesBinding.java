/*
 * Holds the views of the dialog_devices layout: two action texts, a close icon, a RecyclerView
 * list, a title, and a state area made of a LinearLayout, a ProgressBar and two texts. inflate
 * builds the layout and passes its root to bind. bind finds the nine required views in the
 * alphabetical order of their ids and throws an exception naming the first one that is absent.
 * Only a successful bind reaches the private constructor.
 */
package com.lorvono.zxx.a22x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvono.zxx.a22x.R;

public final class DialogDevicesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnConfirm;

    @NonNull
    public final AppCompatTextView btnSearch;

    @NonNull
    public final AppCompatImageView iconClose;

    @NonNull
    public final LinearLayout layoutState;

    /**
     * The RecyclerView is bound but gets no adapter or layout manager here; a caller must supply
     * both before any items appear.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatTextView stateBtn;

    /**
     * Typed as ProgressBar, so the view with id state_icon must be a ProgressBar or one of its
     * subclasses.
     */
    @NonNull
    public final ProgressBar stateIcon;

    @NonNull
    public final AppCompatTextView stateText;

    @NonNull
    public final AppCompatTextView textTitle;

    /**
     * Private; bind passes the arguments in this same order. Several neighbours are
     * AppCompatTextView, so the compiler would not catch two of them being swapped.
     */
    private DialogDevicesBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnConfirm,
            @NonNull AppCompatTextView btnSearch, @NonNull AppCompatImageView iconClose,
            @NonNull LinearLayout layoutState, @NonNull RecyclerView list, @NonNull AppCompatTextView stateBtn,
            @NonNull ProgressBar stateIcon, @NonNull AppCompatTextView stateText,
            @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnSearch = btnSearch;
        this.iconClose = iconClose;
        this.layoutState = layoutState;
        this.list = list;
        this.stateBtn = stateBtn;
        this.stateIcon = stateIcon;
        this.stateText = stateText;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent. The inflater is always told not to attach, so
     * it returns the dialog root itself. Attaching happens before bind, so a bind failure leaves
     * the root already added to the parent.
     */
    @NonNull
    public static DialogDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDevicesBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // Example: with btn_confirm present and btn_search absent, id is R.id.btn_search at the
        // break, and the exception names it; icon_close and the later ids are never searched.
        missingId: {
            id = R.id.btn_confirm;
            AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_search;
            AppCompatTextView btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.icon_close;
            AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
            if (iconClose == null) {
                break missingId;
            }

            id = R.id.layout_state;
            LinearLayout layoutState = ViewBindings.findChildViewById(rootView, id);
            if (layoutState == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.state_btn;
            AppCompatTextView stateBtn = ViewBindings.findChildViewById(rootView, id);
            if (stateBtn == null) {
                break missingId;
            }

            id = R.id.state_icon;
            ProgressBar stateIcon = ViewBindings.findChildViewById(rootView, id);
            if (stateIcon == null) {
                break missingId;
            }

            id = R.id.state_text;
            AppCompatTextView stateText = ViewBindings.findChildViewById(rootView, id);
            if (stateText == null) {
                break missingId;
            }

            id = R.id.text_title;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the cast throws ClassCastException if
            // the dialog's root is not a ConstraintLayout.
            return new DialogDevicesBinding((ConstraintLayout) rootView, btnConfirm, btnSearch, iconClose,
                    layoutState, list, stateBtn, stateIcon, stateText,
                    textTitle);
        }
        // Error path for any break: the id is resolved to its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
