/*
 * View with a text box and a button. Pressing the button opens the result view in the active
 * workbench page and hands it the typed text to search. The toolbar and menu setup steps run after
 * the controls are built.
 */
package nu.brivotra.kino.plugin.google.ui.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class SearchView extends ViewPart {

	/**
	 * The button's listener reads this when the button is pressed, so the search uses whatever
	 * text is typed at that moment.
	 */
	Text text;

	/* (非 Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		// Two columns put the text box and the button side by side on one row.
		gridLayout.numColumns = 2;
		container.setLayout(gridLayout);

		text = new Text(container, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Button button = new Button(container, SWT.NONE);
		button.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				IWorkbench workbench = PlatformUI.getWorkbench();
				// The page is looked up from the active window at each press, not from this view's
				// site.
				IWorkbenchPage workbenchPage = workbench
						.getActiveWorkbenchWindow().getActivePage();

				try {
					GoogleResultView view = (GoogleResultView) workbenchPage
							.showView("nu.brivotra.kino.plugin.google.ui.views.GoogleResultView");

					view.search(text.getText());
				} catch (PartInitException ee) {
					// On failure the stack trace goes to standard error and nothing is searched.
					ee.printStackTrace();
				}
			}

		});
		button.setText("button");

		createActions();
		initializeToolBar();
		initializeMenu();
	}

	/**
	 * Create the actions
	 */
	private void createActions() {
	}

	/**
	 * Initialize the toolbar
	 */
	private void initializeToolBar() {
		getViewSite().getActionBars().getToolBarManager();
	}

	/**
	 * Initialize the menu
	 */
	private void initializeMenu() {
		getViewSite().getActionBars().getMenuManager();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
	}
}
