package com.obrinex.crosspromofs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int backgroundColor = 2130837557;

		public static final int circleProgressBarStyle = 2130837584;

		public static final int progressColor = 2130837774;

		public static final int progressStartDegree = 2130837775;

		public static final int progressStrokeWidth = 2130837776;

		public static final int progressTimerStyle = 2130837777;

		public static final int textColor = 2130837825;

		public static final int widthOfTimerLine = 2130837862;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int close_btn = 2131099766;

		public static final int progress_bar = 2131099848;

		public static final int rounded_button = 2131099852;

		public static final int round = 2131099851;
	}

	public static final class font {
		private font() {
		}

		public static final int sf_pro_display_regular = 2131165188;
	}

	public static final class id {
		private id() {
		}

		public static final int activity_player = 2131230782;

		public static final int background_layout = 2131230793;

		public static final int circularProgressbar = 2131230820;

		public static final int cr = 2131230828;

		public static final int close = 2131230824;

		public static final int mywebview = 2131230914;

		public static final int progress = 2131230943;

		public static final int progress_timer = 2131230946;

		public static final int textView = 2131231025;
	}

	public static final class layout {
		private layout() {
		}

		public static final int offer_activity = 2131427383;

		public static final int progress_timer = 2131427384;

		public static final int second_ssd_activity = 2131427385;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131623966;

		public static final int progress_timer_description = 2131623994;
	}

	public static final class style {
		private style() {
		}

		public static final int Widget_CircularProgressBar = 2131689837;

		public static final int Widget_ProgressTimer = 2131689840;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] CircularProgressBar = { 2130837774, 2130837775, 2130837776 };

		public static final int CircularProgressBar_progressColor = 0;

		public static final int CircularProgressBar_progressStartDegree = 1;

		public static final int CircularProgressBar_progressStrokeWidth = 2;

		public static final int[] ProgressTimer = { 16842901, 16843062, 16843063, 16843087, 2130837557, 2130837774,
				2130837825, 2130837862 };

		public static final int ProgressTimer_android_max = 1;

		public static final int ProgressTimer_android_progress = 2;

		public static final int ProgressTimer_android_text = 3;

		public static final int ProgressTimer_android_textSize = 0;

		public static final int ProgressTimer_backgroundColor = 4;

		public static final int ProgressTimer_progressColor = 5;

		public static final int ProgressTimer_textColor = 6;

		public static final int ProgressTimer_widthOfTimerLine = 7;
	}
}
