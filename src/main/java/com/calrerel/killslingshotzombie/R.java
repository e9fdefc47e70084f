package com.calrerel.killslingshotzombie;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 2130771968;
	}

	public static final class raw {

		public static final int bgm = 2130837504;
		public static final int e_shoot = 2130837505;
		public static final int rocket = 2130837506;
		public static final int slingsho_streched = 2130837507;
		public static final int zombie_die = 2130837508;
	}

	public static final class string {
		public static final int app_name = 2130903040;
		public static final int title_activity_sling_shot_zombie = 2130903041;
	}
}
