package nu.brivotra.kino.plugin.google.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Google検索プラグインのActivatorクラスです。
 * <p />
 */
public class GooglePlugin extends AbstractUIPlugin {

	/** 共有インスタンス */
	private static GooglePlugin plugin;

	public GooglePlugin() {
		plugin = this;
	}

	/**
	 * 共有インスタンスを返します。
	 */
	public static GooglePlugin getDefault() {
		return plugin;
	}

	/**
	 * Writes an error status with the exception to the plugin's log, the Eclipse error log.
	 */
	public static void log(Throwable e) {
		getDefault().getLog().error(e.getMessage(), e);
	}
}
