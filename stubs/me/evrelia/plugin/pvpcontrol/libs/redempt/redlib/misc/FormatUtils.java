package me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.misc;

/** Replaces the command-manager library's text helpers. */
public class FormatUtils {

	/** Turns & colour codes into § codes */
	public static String color(String text) {
		return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
	}

}
