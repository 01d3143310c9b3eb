/*
 * Binds the dialog_settings layout, a NestedScrollView root, to eighteen typed public fields:
 * seven text views, two RadioGroups, five radio buttons, a RecyclerView and three LinearLayout
 * rows. Either inflate overload builds the view tree and delegates to bind, which resolves every
 * child by ID before the private constructor runs, so an instance exists only when all fields are
 * non-null. A layout missing any of these IDs therefore fails at bind time with the resource name
 * in the message, not later where the field is used.
 */
package com.lorvono.zxx.a22x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvono.zxx.a22x.R;

public final class DialogSettingsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView distanceTitle;

  /**
   * The two groups and five radio buttons are all bound as separate fields; bind finds each button
   * by ID alone and does not check which group contains it.
   */
  @NonNull
  public final RadioGroup groupDistanceMode;

  @NonNull
  public final RadioGroup groupDistanceUnit;

  /**
   * Unlike the list in DialogLanguageBinding, this RecyclerView is a child found under
   * R.id.language_list, not the root, so its absence makes bind throw.
   */
  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final AppCompatTextView languageTitle;

  @NonNull
  public final LinearLayout layoutDistanceModeSingle;

  @NonNull
  public final LinearLayout layoutSearchDevice;

  @NonNull
  public final LinearLayout layoutVersion;

  @NonNull
  public final AppCompatRadioButton radioDistanceModeClose;

  @NonNull
  public final AppCompatRadioButton radioDistanceModeScan;

  @NonNull
  public final AppCompatRadioButton radioDistanceModeSingle;

  @NonNull
  public final AppCompatRadioButton radioDistanceUnitFoot;

  @NonNull
  public final AppCompatRadioButton radioDistanceUnitMeter;

  @NonNull
  public final AppCompatTextView titleDistanceMode;

  @NonNull
  public final AppCompatTextView titleDistanceModeSingle;

  @NonNull
  public final AppCompatTextView titleDistanceUnit;

  @NonNull
  public final AppCompatTextView titleSearchDevice;

  @NonNull
  public final AppCompatTextView titleVersion;

  private DialogSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView distanceTitle, @NonNull RadioGroup groupDistanceMode,
      @NonNull RadioGroup groupDistanceUnit, @NonNull RecyclerView languageList,
      @NonNull AppCompatTextView languageTitle,
      @NonNull LinearLayout layoutDistanceModeSingle, @NonNull LinearLayout layoutSearchDevice,
      @NonNull LinearLayout layoutVersion, @NonNull AppCompatRadioButton radioDistanceModeClose,
      @NonNull AppCompatRadioButton radioDistanceModeScan,
      @NonNull AppCompatRadioButton radioDistanceModeSingle,
      @NonNull AppCompatRadioButton radioDistanceUnitFoot,
      @NonNull AppCompatRadioButton radioDistanceUnitMeter,
      @NonNull AppCompatTextView titleDistanceMode,
      @NonNull AppCompatTextView titleDistanceModeSingle,
      @NonNull AppCompatTextView titleDistanceUnit, @NonNull AppCompatTextView titleSearchDevice,
      @NonNull AppCompatTextView titleVersion) {
    this.rootView = rootView;
    this.distanceTitle = distanceTitle;
    this.groupDistanceMode = groupDistanceMode;
    this.groupDistanceUnit = groupDistanceUnit;
    this.languageList = languageList;
    this.languageTitle = languageTitle;
    this.layoutDistanceModeSingle = layoutDistanceModeSingle;
    this.layoutSearchDevice = layoutSearchDevice;
    this.layoutVersion = layoutVersion;
    this.radioDistanceModeClose = radioDistanceModeClose;
    this.radioDistanceModeScan = radioDistanceModeScan;
    this.radioDistanceModeSingle = radioDistanceModeSingle;
    this.radioDistanceUnitFoot = radioDistanceUnitFoot;
    this.radioDistanceUnitMeter = radioDistanceUnitMeter;
    this.titleDistanceMode = titleDistanceMode;
    this.titleDistanceModeSingle = titleDistanceModeSingle;
    this.titleDistanceUnit = titleDistanceUnit;
    this.titleSearchDevice = titleSearchDevice;
    this.titleVersion = titleVersion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and stays
   * detached.
   */
  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it without
    // adding the view; the add happens below, so attachToParent true with a null parent fails at
    // parent.addView with a NullPointerException before any binding.
    View root = inflater.inflate(R.layout.dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed; the
    // block itself ends in a return, so the code after it runs only on a failed lookup.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several IDs are
      // missing only the earliest, such as distance_title over title_version, is named.
      id = R.id.distance_title;
      AppCompatTextView distanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceTitle == null) {
        break missingId;
      }

      id = R.id.group_distance_mode;
      // findChildViewById is generic, so the assignment casts to RadioGroup; a view under this ID
      // of another type throws ClassCastException instead of taking the missing-view path.
      RadioGroup groupDistanceMode = ViewBindings.findChildViewById(rootView, id);
      if (groupDistanceMode == null) {
        break missingId;
      }

      id = R.id.group_distance_unit;
      RadioGroup groupDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (groupDistanceUnit == null) {
        break missingId;
      }

      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.language_title;
      AppCompatTextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.layout_distance_mode_single;
      LinearLayout layoutDistanceModeSingle = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistanceModeSingle == null) {
        break missingId;
      }

      id = R.id.layout_search_device;
      LinearLayout layoutSearchDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchDevice == null) {
        break missingId;
      }

      id = R.id.layout_version;
      LinearLayout layoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersion == null) {
        break missingId;
      }

      // The five radio buttons are checked one by one like the other children; a layout that drops
      // any single button fails binding even if its group is present.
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

      id = R.id.radio_distance_unit_foot;
      AppCompatRadioButton radioDistanceUnitFoot = ViewBindings.findChildViewById(rootView, id);
      if (radioDistanceUnitFoot == null) {
        break missingId;
      }

      id = R.id.radio_distance_unit_meter;
      AppCompatRadioButton radioDistanceUnitMeter = ViewBindings.findChildViewById(rootView, id);
      if (radioDistanceUnitMeter == null) {
        break missingId;
      }

      id = R.id.title_distance_mode;
      AppCompatTextView titleDistanceMode = ViewBindings.findChildViewById(rootView, id);
      if (titleDistanceMode == null) {
        break missingId;
      }

      id = R.id.title_distance_mode_single;
      AppCompatTextView titleDistanceModeSingle = ViewBindings.findChildViewById(rootView, id);
      if (titleDistanceModeSingle == null) {
        break missingId;
      }

      id = R.id.title_distance_unit;
      AppCompatTextView titleDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (titleDistanceUnit == null) {
        break missingId;
      }

      id = R.id.title_search_device;
      AppCompatTextView titleSearchDevice = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchDevice == null) {
        break missingId;
      }

      id = R.id.title_version;
      AppCompatTextView titleVersion = ViewBindings.findChildViewById(rootView, id);
      if (titleVersion == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of the wrong type throws
      // ClassCastException only once every child was found, not the missing-view message.
      return new DialogSettingsBinding((NestedScrollView) rootView, distanceTitle,
          groupDistanceMode, groupDistanceUnit, languageList, languageTitle,
          layoutDistanceModeSingle, layoutSearchDevice, layoutVersion, radioDistanceModeClose,
          radioDistanceModeScan, radioDistanceModeSingle, radioDistanceUnitFoot,
          radioDistanceUnitMeter, titleDistanceMode, titleDistanceModeSingle, titleDistanceUnit,
          titleSearchDevice, titleVersion);
    }
    // The full resource name reads package:type/entry; a missing title_version reports
    // "com.lorvono.zxx.a22x:id/title_version".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a binding-specific exception type, with the text
    // "Missing required view with ID: " followed by the full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
