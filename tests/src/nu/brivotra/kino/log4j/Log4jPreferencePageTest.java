/*
 * Checks the Log4j preference page end to end: a path to a missing file makes it invalid, a real
 * XML file makes it valid, and OK applies that file so that a logger of the Google plugin writes
 * into it. GoogleTest's helpers build the page and find its text field.
 */
package nu.brivotra.kino.log4j;

import static nu.brivotra.kino.plugin.google.ui.views.GoogleTest.find;
import static nu.brivotra.kino.plugin.google.ui.views.GoogleTest.preferencePage;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import nu.brivotra.kino.plugin.google.ui.views.GoogleResultView;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Log4jPreferencePageTest {

	@Test
	void okConfiguresLog4jFromTheChosenFile(@TempDir Path dir) throws Exception {
		Path log = dir.resolve("kino.log");
		// Sends loggers under nu.brivotra.kino at info and above to a FileAppender on kino.log,
		// whose SimpleLayout writes each line as the level, a dash and the message.
		Path xml = Files.writeString(dir.resolve("log4j.xml"),
				"<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">"
						+ "<appender name=\"f\" class=\"org.apache.log4j.FileAppender\">"
						+ "<param name=\"File\" value=\"" + log + "\"/>"
						+ "<layout class=\"org.apache.log4j.SimpleLayout\"/></appender>"
						+ "<logger name=\"nu.brivotra.kino\"><level value=\"info\"/>"
						+ "<appender-ref ref=\"f\"/></logger></log4j:configuration>");
		PreferencePage page = preferencePage("nu.brivotra.kino.log4j.ui.preferencepages.Log4jPreferencePage");
		Text path = find(page.getControl(), Text.class);

		// The field checks what was typed when it loses the focus.
		path.setText(dir.resolve("missing.xml").toString());
		path.notifyListeners(SWT.FocusOut, null);
		assertFalse(page.isValid());

		path.setText(xml.toString());
		path.notifyListeners(SWT.FocusOut, null);
		assertTrue(page.isValid());
		page.performOk();

		// A logger of the Google plugin writes as the chosen file says.
		Logger.getLogger(GoogleResultView.class).info("configured");
		// The logger's name is the class name, which lies under nu.brivotra.kino, so the logger
		// inherits that appender and writes INFO - configured.
		assertTrue(Files.readString(log).contains("INFO - configured"));
	}
}
