/*
 * Column that shows each search result's URL as its cell text, with the header label "URL", no
 * images, and sorting by the URL string.
 */
package nu.brivotra.kino.plugin.google.ui.views.fields;

import nu.brivotra.kino.googleapis.ResultElement;

import org.eclipse.swt.graphics.Image;

public class URLField implements IField {

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * nu.brivotra.kino.plugin.google.ui.views.fields.IField#getColumnHeaderText
	 * ()
	 */
	public String getColumnHeaderText() {
		return "URL";
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * nu.brivotra.kino.plugin.google.ui.views.fields.IField#getColumnHeaderImage
	 * ()
	 */
	public Image getColumnHeaderImage() {
		return null;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * nu.brivotra.kino.plugin.google.ui.views.fields.IField#getValue(java.lang
	 * .Object)
	 */
	public String getValue(Object obj) {
		ResultElement element = (ResultElement) obj;
		// The cell shows the string exactly as the result element returns it.
		return element.getURL();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * nu.brivotra.kino.plugin.google.ui.views.fields.IField#getImage(java.lang
	 * .Object)
	 */
	public Image getImage(Object obj) {
		return null;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see nu.brivotra.kino.plugin.google.ui.views.fields.IField#compare(java.lang.Object,
	 *      java.lang.Object)
	 */
	public int compare(Object obj1, Object obj2) {
		// A null on either side yields 0, so the pair counts as equal.
		if (obj1 == null || obj2 == null) {
			return 0;
		}

		ResultElement element1 = (ResultElement) obj1;
		ResultElement element2 = (ResultElement) obj2;

		// The URL strings are compared lexicographically, and when one string is a prefix of the
		// other the shorter sorts first: "abc" against "abcd" returns 3 - 4 = -1.
		return element1.getURL().compareTo(element2.getURL());

	}

}
