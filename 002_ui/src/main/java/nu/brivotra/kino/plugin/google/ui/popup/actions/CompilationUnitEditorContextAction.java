/*
 * Editor context action that runs a search on the text the user has selected. The workbench passes
 * it the active editor and the current selection through two setter callbacks, and run uses both.
 * It opens or activates the result view in the editor's page and hands the selected text to that
 * view's search.
 */
package nu.brivotra.kino.plugin.google.ui.popup.actions;

import nu.brivotra.kino.plugin.google.ui.GooglePlugin;
import nu.brivotra.kino.plugin.google.ui.views.GoogleResultView;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Google検索プラグインのActionクラスです。
 * <p />
 */
public class CompilationUnitEditorContextAction implements
		IEditorActionDelegate {
	private static final Logger logger = Logger
			.getLogger(CompilationUnitEditorContextAction.class);

	/** 選択範囲  */
	private ISelection selection;

	/** エディタ */
	private IEditorPart editorPart;

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.IEditorActionDelegate#setActiveEditor(org.eclipse.jface.action.IAction,
	 *      org.eclipse.ui.IEditorPart)
	 */
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// Kept for run, which takes the workbench page from this editor's site, so this must be
		// set before the action fires.
		editorPart = targetEditor;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
	 *      org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Only the latest selection is kept, and run reads it when the action fires.
		this.selection = selection;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		logger.debug("run(IAction) - start");

		// The cast assumes the selection is a text selection.
		ITextSelection textSelection = (ITextSelection) selection;

		logger.debug("選択されている文字列は" + textSelection.getText());

		IWorkbenchPage workbenchPage = editorPart.getSite().getPage();

		try {
			// Googleからの結果を表示するたの画面を取得する
			logger.debug("Viewを取得します");

			// showView opens the view if needed and brings it forward, and the id must name the
			// result view so that the cast holds.
			GoogleResultView view = (GoogleResultView) workbenchPage
					.showView("nu.brivotra.kino.plugin.google.ui.views.GoogleResultView");

			logger.debug("Viewを取得しました");
			logger.debug(view);

			// 検索の実行
			view.search(textSelection.getText());
		} catch (PartInitException e) {
			// On failure no search runs, and the error goes to both the class logger and the
			// plugin's log.
			logger.error(e);

			GooglePlugin.log(e);
		}

		logger.debug("run(IAction) - end");
	}

}
