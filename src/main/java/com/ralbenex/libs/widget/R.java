package com.ralbenex.libs.widget;

public final class R {
	private R() {}

	public static final class anim {
		public static int anim_in_down = 2130771980;
		public static int anim_in_right = 2130771981;
		public static int anim_out_right = 2130771982;
		public static int anim_out_up = 2130771983;

		private anim() {}
	}

	public static final class attr {
		public static int activeFocusThumbAlpha = 2130968614;
		public static int activeFocusThumbColor = 2130968615;
		public static int activeLabelColor = 2130968617;
		public static int activeLineColor = 2130968618;
		public static int activeLineThickness = 2130968619;
		public static int activeThumbColor = 2130968620;
		public static int activeThumbFocusRadius = 2130968621;
		public static int activeThumbLabelColor = 2130968622;
		public static int activeThumbRadius = 2130968623;
		public static int activeTickColor = 2130968624;
		public static int activeTickRadius = 2130968625;

		public static int bottom_left_radius = 2130968720;
		public static int bottom_right_radius = 2130968721;

		public static int count = 2130968941;

		public static int end = 2130969023;
		public static int endFixed = 2130969024;

		public static int fixSpace = 2130969080;
		public static int fixedLabelColor = 2130969081;
		public static int fixedLineColor = 2130969082;
		public static int fixedLineThickness = 2130969083;
		public static int fixedThumbColor = 2130969084;
		public static int fixedThumbLabelColor = 2130969085;
		public static int fixedThumbRadius = 2130969086;
		public static int fixedTickColor = 2130969087;
		public static int fixedTickRadius = 2130969088;

		public static int flow_equally = 2130969104;
		public static int flow_equally_count = 2130969105;
		public static int flow_fold = 2130969110;
		public static int flow_foldLines = 2130969111;
		public static int flow_gravity = 2130969112;
		public static int flow_horizontalSpacing = 2130969116;
		public static int flow_verticalSpacing = 2130969127;

		public static int image_border_color = 2130969190;
		public static int image_border_width = 2130969191;
		public static int image_press_alpha = 2130969192;
		public static int image_press_color = 2130969193;
		public static int image_radius = 2130969194;
		public static int image_shape_type = 2130969195;

		public static int innerRangePadding = 2130969204;
		public static int innerRangePaddingLeft = 2130969205;
		public static int innerRangePaddingRight = 2130969206;
		public static int isRange = 2130969212;

		public static int labelColor = 2130969249;
		public static int labelFontSize = 2130969250;
		public static int labelMarginBottom = 2130969251;
		public static int lineColor = 2130969334;
		public static int lineHeight = 2130969335;
		public static int lineThickness = 2130969337;

		public static int markerSpace = 2130969362;
		public static int markerText = 2130969363;
		public static int markerTextColor = 2130969364;
		public static int markerTextSize = 2130969365;

		public static int max = 2130969413;
		public static int maxDistance = 2130969418;
		public static int min = 2130969430;
		public static int minDistance = 2130969431;
		public static int minDistanceBetweenLabels = 2130969432;
		public static int mode = 2130969444;
		public static int movable = 2130969490;

		public static int radian = 2130969564;

		public static int sb_background = 2130969588;
		public static int sb_border_width = 2130969589;
		public static int sb_button_color = 2130969590;
		public static int sb_checked = 2130969591;
		public static int sb_checked_color = 2130969592;
		public static int sb_checkedbutton_color = 2130969593;
		public static int sb_checkline_color = 2130969594;
		public static int sb_checkline_width = 2130969595;
		public static int sb_effect_duration = 2130969596;
		public static int sb_enable_effect = 2130969597;
		public static int sb_shadow_color = 2130969598;
		public static int sb_shadow_effect = 2130969599;
		public static int sb_shadow_offset = 2130969600;
		public static int sb_shadow_radius = 2130969601;
		public static int sb_show_indicator = 2130969602;
		public static int sb_uncheck_color = 2130969603;
		public static int sb_uncheckbutton_color = 2130969604;
		public static int sb_uncheckcircle_color = 2130969605;
		public static int sb_uncheckcircle_radius = 2130969606;
		public static int sb_uncheckcircle_width = 2130969607;

		public static int shine_allow_random_color = 2130969640;
		public static int shine_animation_duration = 2130969641;
		public static int shine_big_shine_color = 2130969642;
		public static int shine_checked_color = 2130969643;
		public static int shine_checked_resource = 2130969644;
		public static int shine_click_animation_duration = 2130969645;
		public static int shine_count = 2130969646;
		public static int shine_distance_multiple = 2130969647;
		public static int shine_enable_flashing = 2130969648;
		public static int shine_sb_border_color = 2130969649;
		public static int shine_size = 2130969650;
		public static int shine_small_shine_color = 2130969651;
		public static int shine_small_shine_offset_angle = 2130969652;
		public static int shine_turn_angle = 2130969653;
		public static int shine_unchecked_color = 2130969654;
		public static int shine_unchecked_resource = 2130969655;
		public static int showActiveTicks = 2130969658;
		public static int showFixedLine = 2130969663;
		public static int showFixedTicks = 2130969664;
		public static int showLabels = 2130969665;
		public static int showTicks = 2130969669;
		public static int siShape = 2130969683;
		public static int start = 2130969711;
		public static int startFixed = 2130969712;
		public static int step = 2130969732;
		public static int stepper_background = 2130969733;
		public static int stepper_buttonBackground = 2130969734;
		public static int stepper_contentBackground = 2130969735;
		public static int stepper_contentTextColor = 2130969736;
		public static int stepper_contentTextSize = 2130969737;
		public static int stepper_leftButtonBackground = 2130969738;
		public static int stepper_leftButtonResources = 2130969739;
		public static int stepper_rightButtonBackground = 2130969740;
		public static int stepper_rightButtonResources = 2130969741;

		public static int text = 2130969798;
		public static int thumbColor = 2130969866;
		public static int thumbEndIndex = 2130969868;
		public static int thumbLineWidth = 2130969873;
		public static int thumbStartIndex = 2130969875;

		public static int tickColor = 2130969881;
		public static int tickCount = 2130969884;
		public static int tickEnd = 2130969885;
		public static int tickLineColor = 2130969886;
		public static int tickLineWidth = 2130969887;
		public static int tickRadius = 2130969891;
		public static int tickStart = 2130969894;
		public static int tickTextColor = 2130969895;
		public static int tickTextSize = 2130969896;

		public static int top_left_radius = 2130969927;
		public static int top_right_radius = 2130969928;

		public static int value = 2130969962;

		private attr() {}
	}

	public static final class color {

		public static int libs_widget_stepper_button_normal = 2131099768;
		public static int libs_widget_stepper_button_press = 2131099769;
		public static int libs_widget_stepper_text = 2131099770;
		public static int libs_widget_stepper_text_background = 2131099771;

		private color() {}
	}

	public static final class drawable {
		public static int libs_widget_stepper_button = 2131230971;
		public static int libs_widget_stepper_minus = 2131230972;
		public static int libs_widget_stepper_plus = 2131230973;

		private drawable() {}
	}

	public static final class id {

		public static int LEFT = 2131361797;
		public static int RIGHT = 2131361800;
		public static int auto = 2131361879;
		public static int custom = 2131361954;
		public static int ivStepperMinus = 2131362144;
		public static int ivStepperPlus = 2131362145;
		public static int none = 2131362291;
		public static int rectangle = 2131362376;

		public static int round = 2131362388;
		public static int tvStepperContent = 2131362530;

		private id() {}
	}

	public static final class layout {
		public static int libs_widget_stepper = 2131558475;

		private layout() {}
	}

	public static final class styleable {
		public static int[] FlowLayout = {
				attr.flow_equally,
				attr.flow_equally_count,
				attr.flow_fold,
				attr.flow_foldLines,
				attr.flow_gravity,
				attr.flow_horizontalSpacing,
				attr.flow_verticalSpacing,
				2130969234,
				2130969336,
		};
		public static int FlowLayout_flow_equally = 0;
		public static int FlowLayout_flow_equally_count = 1;
		public static int FlowLayout_flow_fold = 2;
		public static int FlowLayout_flow_foldLines = 3;
		public static int FlowLayout_flow_gravity = 4;
		public static int FlowLayout_flow_horizontalSpacing = 5;
		public static int FlowLayout_flow_verticalSpacing = 6;
		public static int FlowLayout_itemSpacing = 7;
		public static int FlowLayout_lineSpacing = 8;

		public static int[] PorterShapeImageView = {
				attr.siShape,
		};
		public static int PorterShapeImageView_siShape = 0;

		public static int[] RadiusCardView = {
				attr.bottom_left_radius,
				attr.bottom_right_radius,
				attr.top_left_radius,
				attr.top_right_radius
		};
		public static int RadiusCardView_bottom_left_radius = 0;
		public static int RadiusCardView_bottom_right_radius = 1;
		public static int RadiusCardView_top_left_radius = 2;
		public static int RadiusCardView_top_right_radius = 3;

		public static int[] RangeBarView = {
				attr.activeFocusThumbAlpha,
				attr.activeFocusThumbColor,
				attr.activeLabelColor,
				attr.activeLineColor,
				attr.activeLineThickness,
				attr.activeThumbColor,
				attr.activeThumbFocusRadius,
				attr.activeThumbLabelColor,
				attr.activeThumbRadius,
				attr.activeTickColor,
				attr.activeTickRadius,
				attr.count,
				attr.end,
				attr.endFixed,
				attr.fixedLabelColor,
				attr.fixedLineColor,
				attr.fixedLineThickness,
				attr.fixedThumbColor,
				attr.fixedThumbLabelColor,
				attr.fixedThumbRadius,
				attr.fixedTickColor,
				attr.fixedTickRadius,
				attr.innerRangePadding,
				attr.innerRangePaddingLeft,
				attr.innerRangePaddingRight,
				attr.isRange,
				attr.labelColor,
				attr.labelFontSize,
				attr.labelMarginBottom,
				attr.lineColor,
				attr.lineThickness,
				attr.maxDistance,
				attr.minDistance,
				attr.minDistanceBetweenLabels,
				attr.movable,
				attr.showActiveTicks,
				attr.showFixedLine,
				attr.showFixedTicks,
				attr.showLabels,
				attr.showTicks,
				attr.start,
				attr.startFixed,
				attr.tickColor,
				attr.tickRadius,
		};
		public static int RangeBarView_activeFocusThumbAlpha = 0;
		public static int RangeBarView_activeFocusThumbColor = 1;
		public static int RangeBarView_activeLabelColor = 2;
		public static int RangeBarView_activeLineColor = 3;
		public static int RangeBarView_activeLineThickness = 4;
		public static int RangeBarView_activeThumbColor = 5;
		public static int RangeBarView_activeThumbFocusRadius = 6;
		public static int RangeBarView_activeThumbLabelColor = 7;
		public static int RangeBarView_activeThumbRadius = 8;
		public static int RangeBarView_activeTickColor = 9;
		public static int RangeBarView_activeTickRadius = 10;
		public static int RangeBarView_count = 11;
		public static int RangeBarView_end = 12;
		public static int RangeBarView_endFixed = 13;
		public static int RangeBarView_fixedLabelColor = 14;
		public static int RangeBarView_fixedLineColor = 15;
		public static int RangeBarView_fixedLineThickness = 16;
		public static int RangeBarView_fixedThumbColor = 17;
		public static int RangeBarView_fixedThumbLabelColor = 18;
		public static int RangeBarView_fixedThumbRadius = 19;
		public static int RangeBarView_fixedTickColor = 20;
		public static int RangeBarView_fixedTickRadius = 21;
		public static int RangeBarView_innerRangePadding = 22;
		public static int RangeBarView_innerRangePaddingLeft = 23;
		public static int RangeBarView_innerRangePaddingRight = 24;
		public static int RangeBarView_isRange = 25;
		public static int RangeBarView_labelColor = 26;
		public static int RangeBarView_labelFontSize = 27;
		public static int RangeBarView_labelMarginBottom = 28;
		public static int RangeBarView_lineColor = 29;
		public static int RangeBarView_lineThickness = 30;
		public static int RangeBarView_maxDistance = 31;
		public static int RangeBarView_minDistance = 32;
		public static int RangeBarView_minDistanceBetweenLabels = 33;
		public static int RangeBarView_movable = 34;
		public static int RangeBarView_showActiveTicks = 35;
		public static int RangeBarView_showFixedLine = 36;
		public static int RangeBarView_showFixedTicks = 37;
		public static int RangeBarView_showLabels = 38;
		public static int RangeBarView_showTicks = 39;
		public static int RangeBarView_start = 40;
		public static int RangeBarView_startFixed = 41;
		public static int RangeBarView_tickColor = 42;
		public static int RangeBarView_tickRadius = 43;

		public static int[] RangeBox = {
				attr.thumbColor,
				attr.thumbEndIndex,
				attr.thumbLineWidth,
				attr.thumbStartIndex,
				attr.tickCount,
				attr.tickEnd,
				attr.tickLineColor,
				attr.tickLineWidth,
				attr.tickStart,
				attr.tickTextColor,
				attr.tickTextSize,
		};
		public static int RangeBox_thumbColor = 0;
		public static int RangeBox_thumbEndIndex = 1;
		public static int RangeBox_thumbLineWidth = 2;
		public static int RangeBox_thumbStartIndex = 3;
		public static int RangeBox_tickCount = 4;
		public static int RangeBox_tickEnd = 5;
		public static int RangeBox_tickLineColor = 6;
		public static int RangeBox_tickLineWidth = 7;
		public static int RangeBox_tickStart = 8;
		public static int RangeBox_tickTextColor = 9;
		public static int RangeBox_tickTextSize = 10;

		public static int[] ShineButton = {
				attr.shine_allow_random_color,
				attr.shine_animation_duration,
				attr.shine_big_shine_color,
				attr.shine_checked_color,
				attr.shine_checked_resource,
				attr.shine_click_animation_duration,
				attr.shine_count,
				attr.shine_distance_multiple,
				attr.shine_enable_flashing,
				attr.shine_sb_border_color,
				attr.shine_size,
				attr.shine_small_shine_color,
				attr.shine_small_shine_offset_angle,
				attr.shine_turn_angle,
				attr.shine_unchecked_color,
				attr.shine_unchecked_resource,
		};
		public static int ShineButton_shine_allow_random_color = 0;
		public static int ShineButton_shine_animation_duration = 1;
		public static int ShineButton_shine_big_shine_color = 2;
		public static int ShineButton_shine_checked_color = 3;
		public static int ShineButton_shine_checked_resource = 4;
		public static int ShineButton_shine_click_animation_duration = 5;
		public static int ShineButton_shine_count = 6;
		public static int ShineButton_shine_distance_multiple = 7;
		public static int ShineButton_shine_enable_flashing = 8;
		public static int ShineButton_shine_sb_border_color = 9;
		public static int ShineButton_shine_size = 10;
		public static int ShineButton_shine_small_shine_color = 11;
		public static int ShineButton_shine_small_shine_offset_angle = 12;
		public static int ShineButton_shine_turn_angle = 13;
		public static int ShineButton_shine_unchecked_color = 14;
		public static int ShineButton_shine_unchecked_resource = 15;

		public static int[] Stepper = {
				attr.max,
				attr.min,
				attr.mode,
				attr.step,
				attr.stepper_background,
				attr.stepper_buttonBackground,
				attr.stepper_contentBackground,
				attr.stepper_contentTextColor,
				attr.stepper_contentTextSize,
				attr.stepper_leftButtonBackground,
				attr.stepper_leftButtonResources,
				attr.stepper_rightButtonBackground,
				attr.stepper_rightButtonResources,
				attr.text,
				attr.value,
		};
		public static int Stepper_max = 0;
		public static int Stepper_min = 1;
		public static int Stepper_mode = 2;
		public static int Stepper_step = 3;
		public static int Stepper_stepper_background = 4;
		public static int Stepper_stepper_buttonBackground = 5;
		public static int Stepper_stepper_contentBackground = 6;
		public static int Stepper_stepper_contentTextColor = 7;
		public static int Stepper_stepper_contentTextSize = 8;
		public static int Stepper_stepper_leftButtonBackground = 9;
		public static int Stepper_stepper_leftButtonResources = 10;
		public static int Stepper_stepper_rightButtonBackground = 11;
		public static int Stepper_stepper_rightButtonResources = 12;
		public static int Stepper_text = 13;
		public static int Stepper_value = 14;

		public static int[] SwitchButton = {
				attr.sb_background,
				attr.sb_border_width,
				attr.sb_button_color,
				attr.sb_checked,
				attr.sb_checked_color,
				attr.sb_checkedbutton_color,
				attr.sb_checkline_color,
				attr.sb_checkline_width,
				attr.sb_effect_duration,
				attr.sb_enable_effect,
				attr.sb_shadow_color,
				attr.sb_shadow_effect,
				attr.sb_shadow_offset,
				attr.sb_shadow_radius,
				attr.sb_show_indicator,
				attr.sb_uncheck_color,
				attr.sb_uncheckbutton_color,
				attr.sb_uncheckcircle_color,
				attr.sb_uncheckcircle_radius,
				attr.sb_uncheckcircle_width,
		};
		public static int SwitchButton_sb_background = 0;
		public static int SwitchButton_sb_border_width = 1;
		public static int SwitchButton_sb_button_color = 2;
		public static int SwitchButton_sb_checked = 3;
		public static int SwitchButton_sb_checked_color = 4;
		public static int SwitchButton_sb_checkedbutton_color = 5;
		public static int SwitchButton_sb_checkline_color = 6;
		public static int SwitchButton_sb_checkline_width = 7;
		public static int SwitchButton_sb_effect_duration = 8;
		public static int SwitchButton_sb_enable_effect = 9;
		public static int SwitchButton_sb_shadow_color = 10;
		public static int SwitchButton_sb_shadow_effect = 11;
		public static int SwitchButton_sb_shadow_offset = 12;
		public static int SwitchButton_sb_shadow_radius = 13;
		public static int SwitchButton_sb_show_indicator = 14;
		public static int SwitchButton_sb_uncheck_color = 15;
		public static int SwitchButton_sb_uncheckbutton_color = 16;
		public static int SwitchButton_sb_uncheckcircle_color = 17;
		public static int SwitchButton_sb_uncheckcircle_radius = 18;
		public static int SwitchButton_sb_uncheckcircle_width = 19;

		public static int[] WaterMarkView = {
				android.R.attr.alpha,
				attr.fixSpace,
				attr.lineHeight,
				attr.markerSpace,
				attr.markerText,
				attr.markerTextColor,
				attr.markerTextSize,
				attr.radian,
		};
		public static int WaterMarkView_android_alpha = 0;
		public static int WaterMarkView_fixSpace = 1;
		public static int WaterMarkView_lineHeight = 2;
		public static int WaterMarkView_markerSpace = 3;
		public static int WaterMarkView_markerText = 4;
		public static int WaterMarkView_markerTextColor = 5;
		public static int WaterMarkView_markerTextSize = 6;
		public static int WaterMarkView_radian = 7;

		public static int[] RalbenexImageView = {
				attr.image_border_color,
				attr.image_border_width,
				attr.image_press_alpha,
				attr.image_press_color,
				attr.image_radius,
				attr.image_shape_type,
		};
		public static int RalbenexImageView_image_border_color = 0;
		public static int RalbenexImageView_image_border_width = 1;
		public static int RalbenexImageView_image_press_alpha = 2;
		public static int RalbenexImageView_image_press_color = 3;
		public static int RalbenexImageView_image_radius = 4;
		public static int RalbenexImageView_image_shape_type = 5;

		private styleable() {}
	}
}
