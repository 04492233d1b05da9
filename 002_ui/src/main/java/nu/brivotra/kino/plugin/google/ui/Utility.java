package nu.brivotra.kino.plugin.google.ui;

import org.eclipse.swt.program.Program;

/**
 * ユーティリティクラスです。
 * <p />
 */
public class Utility {

	/**
	 * Opens the system's web browser at the given address.
	 */
	public static void executeBrowser(String url) {
		Program.launch(url);
	}
}
