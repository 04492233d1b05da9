package nu.brivotra.kino.plugin.google.ui.preferences;

/**
 *
 * Constant definitions for plug-in preferences
 */


public class PreferenceConstants {

	/**
	 * Values are saved under this string, so changing it loses keys already stored.
	 */
	public static final String GOOGLE_KEY = "stringPreference";
}
