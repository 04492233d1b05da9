package nu.brivotra.kino.log4j;

import org.apache.log4j.xml.DOMConfigurator;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Log4jプラグインのActivatorクラス。
 * 
 */
public class Log4jPlugin extends AbstractUIPlugin {
    /** 共有インスタンス */
    private static Log4jPlugin plugin;

    /**
     * コンストラクタ。
     */
    public Log4jPlugin() {
        plugin = this;
    }

    /**
     * {@inheritDoc}
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);

        // The stored file takes effect when the plugin starts with the IDE.
        configure();
    }

    /**
     * 共有インスタンスを返す。
     * 
     * @return 共有インスタンス
     */
    public static Log4jPlugin getDefault() {
        return plugin;
    }

    /**
     * Configures Log4j from the XML file whose path the preference store holds, if one is set.
     */
    public void configure() {
        String path = getPreferenceStore().getString(
                PreferenceConstants.LOG4J_PATH);
        if (path.length() > 0) {
            DOMConfigurator.configure(path);
        }
    }
}
