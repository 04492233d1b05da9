package nu.brivotra.kino.log4j;

/**
 * 設定値を表す定数群。
 * 
 */
public class PreferenceConstants {
	/** Log4jの設定ファイルのパス */
	public static final String LOG4J_PATH = "log4jPath";
}
