/*
 * Gives typed access to the views in the activity_settings layout that the settings screen needs.
 * The inflate methods build the layout and pass its root to bind. bind looks up each required id
 * in a fixed order. It either returns a binding holding all of those views or throws an exception
 * naming the first id it could not find. The constructor is private and every field is final, so a
 * binding can only come from bind and its references never change afterwards. Callers keep the
 * binding and read the switches, text views and row layouts directly instead of calling
 * findViewById themselves.
 */
package com.lorvono.zxx.a22x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvono.zxx.a22x.R;

/**
 * Implements ViewBinding so that generic code can get the layout root through getRoot without
 * knowing this concrete type.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it is given to ConstraintLayout before
     * storing it here, so a layout whose root is any other type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is set once by bind and is never null, because bind throws before
     * construction if any lookup returns null.
     */
    @NonNull
    public final AppCompatTextView calibrationContent;

    /**
     * Row container kept as a view separate from calibrationContent and the calibration images, so
     * properties can be set on the whole row at once.
     */
    @NonNull
    public final ConstraintLayout calibrationLayout;

    @NonNull
    public final AppCompatImageView calibrationSettingArrowRightImg;

    @NonNull
    public final AppCompatImageView calibrationSettingImg;

    @NonNull
    public final AppCompatTextView calibrationSettingTitleTv;

    /**
     * A ConstraintLayout found among the descendants of rootView, which makes it a different view
     * from the one getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView electronicCompassImg;

    /**
     * Only the view reference is bound here; its checked state is whatever the layout declares
     * until a caller changes it.
     */
    @NonNull
    public final SwitchCompat electronicCompassSwitch;

    @NonNull
    public final AppCompatTextView electronicCompassTitleTv;

    @NonNull
    public final AppCompatImageView hotspotTrackingImg;

    @NonNull
    public final SwitchCompat hotspotTrackingSwitch;

    @NonNull
    public final AppCompatTextView hotspotTrackingTitleTv;

    @NonNull
    public final AppCompatImageView iconOcclusionImg;

    @NonNull
    public final SwitchCompat iconOcclusionSwitch;

    @NonNull
    public final AppCompatTextView iconOcclusionTitleTv;

    @NonNull
    public final AppCompatImageView languageArrowRightImg;

    @NonNull
    public final AppCompatTextView languageContent;

    @NonNull
    public final AppCompatImageView languageImg;

    @NonNull
    public final ConstraintLayout languageLayout;

    @NonNull
    public final AppCompatTextView languageTitleTv;

    @NonNull
    public final AppCompatImageView pictureToPictureArrowRightImg;

    @NonNull
    public final AppCompatImageView pictureToPictureImg;

    @NonNull
    public final AppCompatTextView pictureToPicturePosition;

    @NonNull
    public final ConstraintLayout pictureToPicturePositionLayout;

    @NonNull
    public final SwitchCompat pictureToPictureSwitch;

    @NonNull
    public final AppCompatTextView pictureToPictureTitleTv;

    @NonNull
    public final AppCompatImageView ravFunArrowRightImg;

    @NonNull
    public final AppCompatImageView ravFunImg;

    @NonNull
    public final ConstraintLayout ravFunModeLayout;

    @NonNull
    public final AppCompatTextView ravFunModeTv;

    @NonNull
    public final SwitchCompat ravFunSwitch;

    @NonNull
    public final AppCompatTextView ravFunTitleTv;

    @NonNull
    public final AppCompatTextView versionContent;

    @NonNull
    public final AppCompatImageView versionImg;

    @NonNull
    public final AppCompatTextView versionTitleTv;

    /**
     * Private so that instances come only from bind. Parameters arrive in exactly the order bind
     * passes them. Many neighbours share a type, for example several AppCompatImageView arguments
     * in a row, so swapping two of them would still compile but wire the wrong view to a field.
     */
    private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView calibrationContent,
            @NonNull ConstraintLayout calibrationLayout, @NonNull AppCompatImageView calibrationSettingArrowRightImg,
            @NonNull AppCompatImageView calibrationSettingImg,
            @NonNull AppCompatTextView calibrationSettingTitleTv, @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView electronicCompassImg, @NonNull SwitchCompat electronicCompassSwitch,
            @NonNull AppCompatTextView electronicCompassTitleTv, @NonNull AppCompatImageView hotspotTrackingImg,
            @NonNull SwitchCompat hotspotTrackingSwitch, @NonNull AppCompatTextView hotspotTrackingTitleTv,
            @NonNull AppCompatImageView iconOcclusionImg, @NonNull SwitchCompat iconOcclusionSwitch,
            @NonNull AppCompatTextView iconOcclusionTitleTv, @NonNull AppCompatImageView languageArrowRightImg,
            @NonNull AppCompatTextView languageContent, @NonNull AppCompatImageView languageImg,
            @NonNull ConstraintLayout languageLayout, @NonNull AppCompatTextView languageTitleTv,
            @NonNull AppCompatImageView pictureToPictureArrowRightImg,
            @NonNull AppCompatImageView pictureToPictureImg, @NonNull AppCompatTextView pictureToPicturePosition,
            @NonNull ConstraintLayout pictureToPicturePositionLayout,
            @NonNull SwitchCompat pictureToPictureSwitch, @NonNull AppCompatTextView pictureToPictureTitleTv,
            @NonNull AppCompatImageView ravFunArrowRightImg, @NonNull AppCompatImageView ravFunImg,
            @NonNull ConstraintLayout ravFunModeLayout, @NonNull AppCompatTextView ravFunModeTv,
            @NonNull SwitchCompat ravFunSwitch, @NonNull AppCompatTextView ravFunTitleTv,
            @NonNull AppCompatTextView versionContent, @NonNull AppCompatImageView versionImg,
            @NonNull AppCompatTextView versionTitleTv) {
        // Plain assignments with no checks; the non-null guarantee comes entirely from the lookups
        // in bind.
        this.rootView = rootView;
        this.calibrationContent = calibrationContent;
        this.calibrationLayout = calibrationLayout;
        this.calibrationSettingArrowRightImg = calibrationSettingArrowRightImg;
        this.calibrationSettingImg = calibrationSettingImg;
        this.calibrationSettingTitleTv = calibrationSettingTitleTv;
        this.contentLayout = contentLayout;
        this.electronicCompassImg = electronicCompassImg;
        this.electronicCompassSwitch = electronicCompassSwitch;
        this.electronicCompassTitleTv = electronicCompassTitleTv;
        this.hotspotTrackingImg = hotspotTrackingImg;
        this.hotspotTrackingSwitch = hotspotTrackingSwitch;
        this.hotspotTrackingTitleTv = hotspotTrackingTitleTv;
        this.iconOcclusionImg = iconOcclusionImg;
        this.iconOcclusionSwitch = iconOcclusionSwitch;
        this.iconOcclusionTitleTv = iconOcclusionTitleTv;
        this.languageArrowRightImg = languageArrowRightImg;
        this.languageContent = languageContent;
        this.languageImg = languageImg;
        this.languageLayout = languageLayout;
        this.languageTitleTv = languageTitleTv;
        this.pictureToPictureArrowRightImg = pictureToPictureArrowRightImg;
        this.pictureToPictureImg = pictureToPictureImg;
        this.pictureToPicturePosition = pictureToPicturePosition;
        this.pictureToPicturePositionLayout = pictureToPicturePositionLayout;
        this.pictureToPictureSwitch = pictureToPictureSwitch;
        this.pictureToPictureTitleTv = pictureToPictureTitleTv;
        this.ravFunArrowRightImg = ravFunArrowRightImg;
        this.ravFunImg = ravFunImg;
        this.ravFunModeLayout = ravFunModeLayout;
        this.ravFunModeTv = ravFunModeTv;
        this.ravFunSwitch = ravFunSwitch;
        this.ravFunTitleTv = ravFunTitleTv;
        this.versionContent = versionContent;
        this.versionImg = versionImg;
        this.versionTitleTv = versionTitleTv;
    }

    /**
     * Returns the same ConstraintLayout instance, the one passed to bind, on every call; it is the
     * view to hand to setContentView or to add to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater cannot build layout params for the root from a
     * container, and the root's layout_ attributes are not applied. The result stays detached
     * until the caller adds it somewhere.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. When
     * attachToParent is false, a non-null parent is still used by LayoutInflater to give the root
     * matching layout params without attaching it.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false to LayoutInflater. With true, the inflater would return the parent
        // rather than the inflated layout, and bind needs the layout's own root to cast and
        // search.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs, so if bind then throws, the root is already
            // inside the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view hierarchy built from this layout, whether it was inflated here or
     * elsewhere. rootView must be a ConstraintLayout and must contain every required id among its
     * descendants; otherwise an exception is thrown and nothing is returned.
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // Labelled block used as a single exit. Every failed lookup breaks out of it, skipping the
        // return, and falls through to the error path below with id still holding the id that was
        // just searched.
        missingId: {
            // Trace: if calibration_content is found but calibration_layout is not, id is
            // R.id.calibration_layout when the second check breaks. The exception then names that
            // id, and the remaining lookups never run.
            id = R.id.calibration_content;
            // ViewBindings.findChildViewById searches the views inside rootView and returns null
            // when none has this id. Its generic return type is inferred from the declared
            // variable, so a view with the right id but a different class fails with
            // ClassCastException at this assignment rather than in a caller.
            AppCompatTextView calibrationContent = ViewBindings.findChildViewById(rootView, id);
            if (calibrationContent == null) {
                break missingId;
            }

            id = R.id.calibration_layout;
            ConstraintLayout calibrationLayout = ViewBindings.findChildViewById(rootView, id);
            if (calibrationLayout == null) {
                break missingId;
            }

            id = R.id.calibration_setting_arrow_right_img;
            AppCompatImageView calibrationSettingArrowRightImg = ViewBindings.findChildViewById(rootView, id);
            if (calibrationSettingArrowRightImg == null) {
                break missingId;
            }

            id = R.id.calibration_setting_img;
            AppCompatImageView calibrationSettingImg = ViewBindings.findChildViewById(rootView, id);
            if (calibrationSettingImg == null) {
                break missingId;
            }

            id = R.id.calibration_setting_title_tv;
            AppCompatTextView calibrationSettingTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (calibrationSettingTitleTv == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.electronic_compass_img;
            AppCompatImageView electronicCompassImg = ViewBindings.findChildViewById(rootView, id);
            if (electronicCompassImg == null) {
                break missingId;
            }

            // The lookups follow the alphabetical order of the id names, so when several views are
            // absent, only the first in that order is reported.
            id = R.id.electronic_compass_switch;
            SwitchCompat electronicCompassSwitch = ViewBindings.findChildViewById(rootView, id);
            if (electronicCompassSwitch == null) {
                break missingId;
            }

            id = R.id.electronic_compass_title_tv;
            AppCompatTextView electronicCompassTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (electronicCompassTitleTv == null) {
                break missingId;
            }

            id = R.id.hotspot_tracking_img;
            AppCompatImageView hotspotTrackingImg = ViewBindings.findChildViewById(rootView, id);
            if (hotspotTrackingImg == null) {
                break missingId;
            }

            id = R.id.hotspot_tracking_switch;
            SwitchCompat hotspotTrackingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (hotspotTrackingSwitch == null) {
                break missingId;
            }

            id = R.id.hotspot_tracking_title_tv;
            AppCompatTextView hotspotTrackingTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (hotspotTrackingTitleTv == null) {
                break missingId;
            }

            id = R.id.icon_occlusion_img;
            AppCompatImageView iconOcclusionImg = ViewBindings.findChildViewById(rootView, id);
            if (iconOcclusionImg == null) {
                break missingId;
            }

            id = R.id.icon_occlusion_switch;
            SwitchCompat iconOcclusionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (iconOcclusionSwitch == null) {
                break missingId;
            }

            id = R.id.icon_occlusion_title_tv;
            AppCompatTextView iconOcclusionTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (iconOcclusionTitleTv == null) {
                break missingId;
            }

            id = R.id.language_arrow_right_img;
            AppCompatImageView languageArrowRightImg = ViewBindings.findChildViewById(rootView, id);
            if (languageArrowRightImg == null) {
                break missingId;
            }

            id = R.id.language_content;
            AppCompatTextView languageContent = ViewBindings.findChildViewById(rootView, id);
            if (languageContent == null) {
                break missingId;
            }

            id = R.id.language_img;
            AppCompatImageView languageImg = ViewBindings.findChildViewById(rootView, id);
            if (languageImg == null) {
                break missingId;
            }

            // The lookup matches a descendant at any depth below rootView, including one nested
            // inside contentLayout; rootView itself is not matched.
            id = R.id.language_layout;
            ConstraintLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
            if (languageLayout == null) {
                break missingId;
            }

            id = R.id.language_title_tv;
            AppCompatTextView languageTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (languageTitleTv == null) {
                break missingId;
            }

            id = R.id.picture_to_picture_arrow_right_img;
            AppCompatImageView pictureToPictureArrowRightImg = ViewBindings.findChildViewById(rootView, id);
            if (pictureToPictureArrowRightImg == null) {
                break missingId;
            }

            id = R.id.picture_to_picture_img;
            AppCompatImageView pictureToPictureImg = ViewBindings.findChildViewById(rootView, id);
            if (pictureToPictureImg == null) {
                break missingId;
            }

            id = R.id.picture_to_picture_position;
            AppCompatTextView pictureToPicturePosition = ViewBindings.findChildViewById(rootView, id);
            if (pictureToPicturePosition == null) {
                break missingId;
            }

            // If two views in the layout shared this id, the search would return whichever it
            // reaches first, and the other would never be bound.
            id = R.id.picture_to_picture_position_layout;
            ConstraintLayout pictureToPicturePositionLayout = ViewBindings.findChildViewById(rootView, id);
            if (pictureToPicturePositionLayout == null) {
                break missingId;
            }

            id = R.id.picture_to_picture_switch;
            SwitchCompat pictureToPictureSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pictureToPictureSwitch == null) {
                break missingId;
            }

            id = R.id.picture_to_picture_title_tv;
            AppCompatTextView pictureToPictureTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (pictureToPictureTitleTv == null) {
                break missingId;
            }

            id = R.id.rav_fun_arrow_right_img;
            AppCompatImageView ravFunArrowRightImg = ViewBindings.findChildViewById(rootView, id);
            if (ravFunArrowRightImg == null) {
                break missingId;
            }

            id = R.id.rav_fun_img;
            AppCompatImageView ravFunImg = ViewBindings.findChildViewById(rootView, id);
            if (ravFunImg == null) {
                break missingId;
            }

            id = R.id.rav_fun_mode_layout;
            ConstraintLayout ravFunModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (ravFunModeLayout == null) {
                break missingId;
            }

            id = R.id.rav_fun_mode_tv;
            AppCompatTextView ravFunModeTv = ViewBindings.findChildViewById(rootView, id);
            if (ravFunModeTv == null) {
                break missingId;
            }

            id = R.id.rav_fun_switch;
            SwitchCompat ravFunSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ravFunSwitch == null) {
                break missingId;
            }

            id = R.id.rav_fun_title_tv;
            AppCompatTextView ravFunTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (ravFunTitleTv == null) {
                break missingId;
            }

            id = R.id.version_content;
            AppCompatTextView versionContent = ViewBindings.findChildViewById(rootView, id);
            if (versionContent == null) {
                break missingId;
            }

            id = R.id.version_img;
            AppCompatImageView versionImg = ViewBindings.findChildViewById(rootView, id);
            if (versionImg == null) {
                break missingId;
            }

            // Last check; reaching the return below means that all 35 child lookups succeeded.
            id = R.id.version_title_tv;
            AppCompatTextView versionTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (versionTitleTv == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block. rootView is not cast until this
            // point, so a root that is not a ConstraintLayout passes every lookup and fails only
            // here. The argument order must mirror the constructor's parameter order.
            return new ActivitySettingsBinding((ConstraintLayout) rootView, calibrationContent, calibrationLayout,
                    calibrationSettingArrowRightImg, calibrationSettingImg, calibrationSettingTitleTv, contentLayout,
                    electronicCompassImg, electronicCompassSwitch, electronicCompassTitleTv,
                    hotspotTrackingImg, hotspotTrackingSwitch, hotspotTrackingTitleTv,
                    iconOcclusionImg, iconOcclusionSwitch, iconOcclusionTitleTv,
                    languageArrowRightImg, languageContent, languageImg,
                    languageLayout, languageTitleTv, pictureToPictureArrowRightImg,
                    pictureToPictureImg, pictureToPicturePosition, pictureToPicturePositionLayout,
                    pictureToPictureSwitch, pictureToPictureTitleTv, ravFunArrowRightImg,
                    ravFunImg, ravFunModeLayout, ravFunModeTv,
                    ravFunSwitch, ravFunTitleTv, versionContent,
                    versionImg, versionTitleTv);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full
        // package:type/entry form for the message, and it throws Resources.NotFoundException if
        // rootView's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports a layout that lacks a required view as a NullPointerException; callers see this
        // exception from bind and from both inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
