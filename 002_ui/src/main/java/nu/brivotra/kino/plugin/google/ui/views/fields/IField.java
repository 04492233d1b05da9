/*
 * Describes one result table column: its header text and image, a row's cell text and image, and
 * how two rows compare.
 */
package nu.brivotra.kino.plugin.google.ui.views.fields;

import org.eclipse.swt.graphics.Image;

public interface IField {

	public String getColumnHeaderText();

	public Image getColumnHeaderImage();

	public String getValue(Object obj);

	public Image getImage(Object obj);

	public int compare(Object obj1, Object obj2);
}
