/* Stand-in for the game engine's platform layer, which is not rebuilt here: the project id and device id. */
package com.google.extra.platform;

public class Utils {
	public static String get_prjid() {
		return "0";
	}

	public static String get_imei() {
		return "000000000000000";
	}
}
