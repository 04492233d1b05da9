/*
 * Shows search hits in a table with one column per IField, which gives the header, each cell's
 * text and image, and the sort order. search reads the key from the preference store, gets the
 * hits from GoogleSearchClient and hands the array to the viewer, one row per element. A failure
 * is logged to Log4j and to the Eclipse log, and it empties the table. createPartControl must run
 * first, because it creates the viewer.
 */
package nu.brivotra.kino.plugin.google.ui.views;

import nu.brivotra.kino.googleapis.GoogleSearchClient;
import nu.brivotra.kino.googleapis.ResultElement;
import nu.brivotra.kino.plugin.google.ui.GooglePlugin;
import nu.brivotra.kino.plugin.google.ui.preferences.PreferenceConstants;
import nu.brivotra.kino.plugin.google.ui.views.fields.IField;
import nu.brivotra.kino.plugin.google.ui.views.fields.SummaryField;
import nu.brivotra.kino.plugin.google.ui.views.fields.TitleField;
import nu.brivotra.kino.plugin.google.ui.views.fields.URLField;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * Google検索の結果を表示するViewです。
 * <p />
 */
public class GoogleResultView extends ViewPart {
	private static final Logger logger = Logger
			.getLogger(GoogleResultView.class);

	/** 表示する列 */
	private final IField[] fields = { new TitleField(), new SummaryField(),
			new URLField() };

	/**
	 * Package-private so the tests can read the table; null until createPartControl runs.
	 */
	TableViewer viewer;

	public void createPartControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.FULL_SELECTION);
		viewer.getTable().setHeaderVisible(true);

		// Column i shows fields[i], and ResultLabelProvider looks cells up by the same index, so
		// the array order is the column order.
		for (int i = 0; i < fields.length; i++) {
			final IField field = fields[i];
			TableColumn column = new TableColumn(viewer.getTable(), SWT.LEFT);
			column.setText(field.getColumnHeaderText());
			column.setImage(field.getColumnHeaderImage());
			column.setWidth(200);
			// A click on the header sorts the rows with that field's compare.
			column.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) {
					// Each click installs a new comparator in place of the last one; clicking the
					// same header twice gives the same order again rather than reversing it.
					viewer.setComparator(new ViewerComparator() {

						public int compare(Viewer v, Object e1, Object e2) {
							return field.compare(e1, e2);
						}
					});
				}
			});
		}

		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new ResultLabelProvider());
	}

	/**
	 * Searches with the key stored in the preferences and shows the result elements.
	 */
	public void search(String query) {
		// An unset key reads as the store's default, the empty string as the tests check, and is
		// sent as it is.
		String key = GooglePlugin.getDefault().getPreferenceStore().getString(
				PreferenceConstants.GOOGLE_KEY);
		ResultElement[] elements;
		try {
			elements = new GoogleSearchClient().doGoogleSearch(key, query);
		} catch (Exception e) {
			// The error goes to both logs, and no rows are shown.
			logger.error(e);

			GooglePlugin.log(e);
			// An empty array replaces the earlier rows, so hits of a previous search do not stay
			// on screen after a failure.
			elements = new ResultElement[0];
		}
		viewer.setInput(elements);
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/**
	 * Takes each cell's text and image from the column's field.
	 */
	private class ResultLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return fields[columnIndex].getImage(element);
		}

		public String getColumnText(Object element, int columnIndex) {
			return fields[columnIndex].getValue(element);
		}
	}
}
