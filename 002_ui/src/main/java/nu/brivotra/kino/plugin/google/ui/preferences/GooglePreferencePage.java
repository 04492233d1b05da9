/*
 * Preference page that edits the key with one key field editor, reading and saving it in the
 * plugin's preference store.
 */
package nu.brivotra.kino.plugin.google.ui.preferences;

import nu.brivotra.kino.plugin.google.ui.GooglePlugin;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * 設定画面のクラスです。
 * <p />
 * 
 */
public class GooglePreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	/* (非 Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#FieldEditorPreferencePage(int)
	 */
	public GooglePreferencePage() {
		// GRID lays out each field editor as a row of label and controls.
		super(GRID);

		// This is the same store the initializer fills, so the page shows that default and saves
		// where the rest of the plugin reads.
		setPreferenceStore(GooglePlugin.getDefault().getPreferenceStore());
		setDescription("Google検索時のキーを設定します");
	}

	/**
	 * Creates the field editors. 
	 */
	protected void createFieldEditors() {
		addField(new GoogleKeyFieldEditor(PreferenceConstants.GOOGLE_KEY,
				"&Google Key:", getFieldEditorParent()));
	}

	public void init(IWorkbench workbench) {
	}
}
