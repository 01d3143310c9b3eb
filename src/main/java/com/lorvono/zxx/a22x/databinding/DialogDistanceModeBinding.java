/*
 * Holds the views of the dialog_distance_mode layout, whose root is a NestedScrollView: two title
 * texts, a RadioGroup and three radio buttons. inflate produces the layout, and bind checks that
 * all six views exist, in the alphabetical order of their ids, before building the binding. A
 * missing view ends in an exception naming its id.
 */
package com.lorvono.zxx.a22x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvono.zxx.a22x.R;

public final class DialogDistanceModeBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatTextView distanceTitle;

    /**
     * Bound separately from the three buttons below. Whether those buttons sit inside this group,
     * and so exclude each other, depends on the layout, not on this class.
     */
    @NonNull
    public final RadioGroup groupDistanceMode;

    @NonNull
    public final AppCompatRadioButton radioDistanceModeClose;

    @NonNull
    public final AppCompatRadioButton radioDistanceModeScan;

    @NonNull
    public final AppCompatRadioButton radioDistanceModeSingle;

    @NonNull
    public final AppCompatTextView titleDistanceMode;

    /**
     * Private; bind passes the three AppCompatRadioButton arguments in close, scan, single order.
     * Swapping any two would still compile but attach the wrong button to each field.
     */
    private DialogDistanceModeBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatTextView distanceTitle, @NonNull RadioGroup groupDistanceMode,
            @NonNull AppCompatRadioButton radioDistanceModeClose,
            @NonNull AppCompatRadioButton radioDistanceModeScan,
            @NonNull AppCompatRadioButton radioDistanceModeSingle,
            @NonNull AppCompatTextView titleDistanceMode) {
        this.rootView = rootView;
        this.distanceTitle = distanceTitle;
        this.groupDistanceMode = groupDistanceMode;
        this.radioDistanceModeClose = radioDistanceModeClose;
        this.radioDistanceModeScan = radioDistanceModeScan;
        this.radioDistanceModeSingle = radioDistanceModeSingle;
        this.titleDistanceMode = titleDistanceMode;
    }

    /**
     * Returns a NestedScrollView, unlike the ConstraintLayout root of the dialog_devices binding,
     * so code that adds this root must not assume the other type.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDistanceModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDistanceModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never lets the inflater attach, so the returned view is the scroll view itself. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_distance_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDistanceModeBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // Example: if the three radio buttons exist but title_distance_mode does not, every
        // earlier check passes, id ends as R.id.title_distance_mode, and the exception names it.
        missingId: {
            id = R.id.distance_title;
            AppCompatTextView distanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (distanceTitle == null) {
                break missingId;
            }

            id = R.id.group_distance_mode;
            RadioGroup groupDistanceMode = ViewBindings.findChildViewById(rootView, id);
            if (groupDistanceMode == null) {
                break missingId;
            }

            id = R.id.radio_distance_mode_close;
            AppCompatRadioButton radioDistanceModeClose = ViewBindings.findChildViewById(rootView, id);
            if (radioDistanceModeClose == null) {
                break missingId;
            }

            id = R.id.radio_distance_mode_scan;
            AppCompatRadioButton radioDistanceModeScan = ViewBindings.findChildViewById(rootView, id);
            if (radioDistanceModeScan == null) {
                break missingId;
            }

            id = R.id.radio_distance_mode_single;
            AppCompatRadioButton radioDistanceModeSingle = ViewBindings.findChildViewById(rootView, id);
            if (radioDistanceModeSingle == null) {
                break missingId;
            }

            id = R.id.title_distance_mode;
            AppCompatTextView titleDistanceMode = ViewBindings.findChildViewById(rootView, id);
            if (titleDistanceMode == null) {
                break missingId;
            }

            // The cast is where a root other than NestedScrollView is caught, after all six
            // lookups; it throws ClassCastException rather than the missing-view error.
            return new DialogDistanceModeBinding((NestedScrollView) rootView, distanceTitle,
                    groupDistanceMode, radioDistanceModeClose, radioDistanceModeScan,
                    radioDistanceModeSingle, titleDistanceMode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
