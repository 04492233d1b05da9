/*
 * Lets the user choose a Log4j XML configuration file and saves its path in the plugin's
 * preference store under the LOG4J_PATH key. Pressing OK saves the field and then reconfigures
 * Log4j through the plugin.
 */
package nu.brivotra.kino.log4j.ui.preferencepages;

import nu.brivotra.kino.log4j.Log4jPlugin;
import nu.brivotra.kino.log4j.PreferenceConstants;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Log4jの設定用プリファレンスページクラス。
 * 
 */
public class Log4jPreferencePage extends FieldEditorPreferencePage implements
        IWorkbenchPreferencePage {

    /**
     * コンストラクタ。
     */
    public Log4jPreferencePage() {
        super(GRID);

        // The store must be set here, before the field editors are created, because they load and
        // save the path through it.
        setPreferenceStore(Log4jPlugin.getDefault().getPreferenceStore());
        setDescription("Log4jの設定ファイル(XML形式)を指定してください。");
    }

    /**
     * {@inheritDoc}
     */
    protected void createFieldEditors() {
        // 設定ファイルのエディタを作成。
        addField(new FileFieldEditor(PreferenceConstants.LOG4J_PATH,
                "&設定ファイル:", getFieldEditorParent()));
    }

    /**
     * {@inheritDoc}
     */
    public void init(IWorkbench workbench) {
    }

    /**
     * {@inheritDoc}
     */
    public boolean performOk() {
        // The new path is written to the store before configure runs.
        boolean ok = super.performOk();

        // Log4jの設定を更新。
        Log4jPlugin.getDefault().configure();

        // The result of the save is returned, whatever configure does.
        return ok;
    }
}
