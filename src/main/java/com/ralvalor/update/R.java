package com.ralvalor.update;

public final class R {
	private R() {
	}

	public static final class string {
		public static final int error_access_config = 2131886547;
		public static final int error_server_data_cannot_access = 2131886556;
		public static final int error_server_data_cannot_use = 2131886557;
		public static final int error_server_data_empty = 2131886558;
		public static final int error_server_request_param = 2131886559;
		public static final int error_unknown = 2131886560;
		public static final int error_update_request = 2131886562;
		
		private string() {
		}
	}
}
