/*
 * Text field for the key with an extra button that opens a web browser on the page where a key can
 * be obtained, rather than picking a value.
 */
package nu.brivotra.kino.plugin.google.ui.preferences;

import nu.brivotra.kino.plugin.google.ui.Utility;

import org.eclipse.jface.preference.StringButtonFieldEditor;
import org.eclipse.swt.widgets.Composite;

public class GoogleKeyFieldEditor extends StringButtonFieldEditor {

	public GoogleKeyFieldEditor(String name, String labelText, Composite parent) {
		super(name, labelText, parent);

		// Keyを取得するためのボタン文字列を設定する
		setChangeButtonText("Key 取得");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.StringButtonFieldEditor#changePressed()
	 */
	protected String changePressed() {
		Utility.executeBrowser("http://www.google.com/apis/");
		// Returning null tells the field editor to keep the typed text unchanged.
		return null;
	}

}
