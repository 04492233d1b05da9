/*
 * Holds one search hit's title, snippet and URL, which GoogleSearchClient reads from an item
 * element of the answer; GoogleResultView shows arrays of them as rows.
 */
package nu.brivotra.kino.googleapis;

/**
 * One result element of the doGoogleSearch answer.
 */
public class ResultElement {

	private final String title;

	private final String snippet;

	private final String URL;

	public ResultElement(String title, String snippet, String URL) {
		this.title = title;
		this.snippet = snippet;
		this.URL = URL;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getURL() {
		return URL;
	}
}
