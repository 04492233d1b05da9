/*
 * Runs the Google plugin's UI tests inside the workbench against GoogleSearchStub. The stub is
 * started once as a separate Java process over three temporary files, and the endpoint property
 * points GoogleSearchClient at it. Each test first puts the stub's key back in the preference
 * store. It then drives the key page, the search view, header sorting, the Java editor's action or
 * a refused key, and reads the rows GoogleResultView shows.
 */
package nu.brivotra.kino.plugin.google.ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nu.brivotra.kino.googleapis.GoogleSearchClient;
import nu.brivotra.kino.plugin.google.ui.GooglePlugin;
import nu.brivotra.kino.plugin.google.ui.popup.actions.CompilationUnitEditorContextAction;
import nu.brivotra.kino.plugin.google.ui.preferences.PreferenceConstants;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class GoogleTest {
	private static final String KEY = "stub-key";

	private static Process stub;

	/** Starts the stand-in service over three files, on a free local port. */
	@BeforeAll
	static void startStub(@TempDir Path dir) throws Exception {
		// For the query eclipse plugin, a.txt and b.html each hold both words in some case, and
		// c.txt never matches; the stub lists hits in path order, so a.txt comes first.
		Files.writeString(dir.resolve("a.txt"), "An Eclipse plugin");
		Files.writeString(dir.resolve("b.html"),
				"<html><title>Beta</title><body>eclipse plugin search</body></html>");
		Files.writeString(dir.resolve("c.txt"), "unrelated");
		// Runs the stub with this JVM's own java command; the stub system property must name its
		// source file, and port 0 lets it take a free port.
		stub = new ProcessBuilder(ProcessHandle.current().info().command().get(),
				System.getProperty("stub"), "0", dir.toString(), KEY).start();
		String line = stub.inputReader().readLine();
		System.setProperty(GoogleSearchClient.ENDPOINT_PROPERTY, line.substring(line.indexOf("http")));
	}

	@AfterAll
	static void stopStub() {
		stub.destroy();
	}

	@BeforeEach
	void setKey() {
		// Other tests change the key, so each test starts again from the one the stub accepts.
		GooglePlugin.getDefault().getPreferenceStore().setValue(PreferenceConstants.GOOGLE_KEY, KEY);
	}

	@Test
	void preferencePageStoresTheKey() {
		assertEquals("", GooglePlugin.getDefault().getPreferenceStore().getDefaultString(PreferenceConstants.GOOGLE_KEY));

		PreferencePage page = preferencePage("nu.brivotra.kino.plugin.google.ui.preferences.GooglePreferencePage");
		find(page.getControl(), Text.class).setText("typed-key");
		page.performOk();

		assertEquals("typed-key", GooglePlugin.getDefault().getPreferenceStore().getString(PreferenceConstants.GOOGLE_KEY));
	}

	@Test
	void searchViewFillsTheResultView() throws Exception {
		SearchView view = (SearchView) page().showView("nu.brivotra.kino.plugin.google.ui.views.SearchView");
		view.text.setText("eclipse PLUGIN");
		find(view.text.getParent(), Button.class).notifyListeners(SWT.Selection, null);

		assertEquals(List.of("a.txt", "Beta"), column(0));
		// Traced through the stub: eclipse is first found at index 3, so the snippet spans max(0,
		// 3 - 40) = 0 to min(17, 3 + 80) = 17, which is the whole 17-character file.
		assertEquals("An Eclipse plugin", column(1).get(0));
		assertTrue(column(2).get(1).matches("file:/.*/b.html"));
	}

	@Test
	void headerClickSortsByThatColumn() throws Exception {
		resultView().search("plugin");
		// Both files hold plugin. A click on the title column puts Beta before a.txt, and a click
		// on the URL column orders the rows by file path, a.txt first.
		resultView().viewer.getTable().getColumn(0).notifyListeners(SWT.Selection, null);
		assertEquals(List.of("Beta", "a.txt"), column(0));

		resultView().viewer.getTable().getColumn(2).notifyListeners(SWT.Selection, null);
		assertEquals(List.of("a.txt", "Beta"), column(0));
	}

	@Test
	void editorActionSearchesTheSelection() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("p");
		project.create(null);
		project.open(null);
		IFile file = project.getFile("A.java");
		// Only b.html holds both beta and search, so exactly one row, Beta, is expected.
		String source = "class A { /* beta SEARCH */ }";
		file.create(new ByteArrayInputStream(source.getBytes()), true, null);
		AbstractTextEditor editor = (AbstractTextEditor) IDE.openEditor(page(), file);
		assertEquals("org.eclipse.jdt.ui.CompilationUnitEditor", editor.getSite().getId());
		editor.selectAndReveal(source.indexOf("beta"), "beta SEARCH".length());

		CompilationUnitEditorContextAction action = new CompilationUnitEditorContextAction();
		action.setActiveEditor(null, editor);
		action.selectionChanged(null, editor.getSelectionProvider().getSelection());
		action.run(null);

		assertEquals(List.of("Beta"), column(0));
	}

	@Test
	void refusedKeyIsLoggedAndShowsNoRows() throws Exception {
		// A good search fills rows first, so the empty table afterwards shows that the failed
		// search cleared them.
		resultView().search("plugin");
		GooglePlugin.getDefault().getPreferenceStore().setValue(PreferenceConstants.GOOGLE_KEY, "wrong");
		List<IStatus> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> logged.add(status);
		GooglePlugin.getDefault().getLog().addLogListener(listener);
		resultView().search("plugin");
		GooglePlugin.getDefault().getLog().removeLogListener(listener);

		assertEquals(0, column(0).size());
		assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
		// The stub's fault string reaches here through the client's IOException and
		// GooglePlugin.log.
		assertEquals("Invalid authorization key: wrong", logged.get(0).getException().getMessage());
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	private static GoogleResultView resultView() throws Exception {
		return (GoogleResultView) page().showView("nu.brivotra.kino.plugin.google.ui.views.GoogleResultView");
	}

	private static List<String> column(int index) throws Exception {
		// Texts in the table's current row order; showView returns the view already open, so each
		// call reads the same table.
		return Arrays.stream(resultView().viewer.getTable().getItems()).map(item -> item.getText(index)).toList();
	}

	/** Creates the registered preference page with its controls. */
	public static PreferencePage preferencePage(String id) {
		var node = PlatformUI.getWorkbench().getPreferenceManager().find(id);
		node.createPage();
		PreferencePage page = (PreferencePage) node.getPage();
		page.createControl(new Shell());
		return page;
	}

	/** The first control of the type under the given one. */
	public static <T> T find(Control control, Class<T> type) {
		// Searches depth-first in child order, testing a control before its children; returns null
		// when none matches.
		if (type.isInstance(control)) {
			return type.cast(control);
		}
		if (control instanceof Composite composite) {
			for (Control child : composite.getChildren()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
