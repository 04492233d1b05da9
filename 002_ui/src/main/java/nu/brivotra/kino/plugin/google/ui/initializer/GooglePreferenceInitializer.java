/*
 * Sets the default for the key preference in the plugin's preference store, which the preference
 * page edits. The single method writes that default and then logs the store and the value read
 * back.
 */
package nu.brivotra.kino.plugin.google.ui.initializer;

import nu.brivotra.kino.plugin.google.ui.GooglePlugin;
import nu.brivotra.kino.plugin.google.ui.preferences.PreferenceConstants;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class GooglePreferenceInitializer extends AbstractPreferenceInitializer {
	private static final Logger logger = Logger
			.getLogger(GooglePreferenceInitializer.class);

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		logger.debug("initializeDefaultPreferences() - start");

		IPreferenceStore store = GooglePlugin.getDefault().getPreferenceStore();
		logger.debug(store);
		// Only the default layer is written here, so a value the user has saved stays in effect,
		// and getString falls back to this default while none is saved.
		store.setDefault(PreferenceConstants.GOOGLE_KEY, "");
		logger.debug(GooglePlugin.getDefault().getPreferenceStore().getString(
				PreferenceConstants.GOOGLE_KEY));

		logger.debug("initializeDefaultPreferences() - end");

	}
}
