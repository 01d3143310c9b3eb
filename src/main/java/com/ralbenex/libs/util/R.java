package com.ralbenex.libs.util;

public final class R {
	private R() {}

	public static final class drawable {
		public static int libs_util_permission_dialog_background = 2131230969;

		private drawable() {}
	}

	public static final class id {
		public static int btn_negative = 2131361898;
		public static int btn_positive = 2131361900;
		public static int icon_permission = 2131362123;
		public static int layout_permissions = 2131362179;
		public static int text_content = 2131362488;
		public static int text_permission = 2131362496;

		private id() {}
	}

	public static final class layout {
		public static int libs_util_permission_dialog = 2131558471;
		public static int libs_util_permission_item = 2131558472;

		private layout() {}
	}
}
