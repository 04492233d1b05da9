package nu.brivotra.kino.googleapis;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Client of the Google Web APIs' SOAP search service (doGoogleSearch, namespace urn:GoogleSearch).
 */
public class GoogleSearchClient {

	/** The system property naming the endpoint. */
	public static final String ENDPOINT_PROPERTY = "nu.brivotra.kino.googleapis.endpoint";

	/** The service's original address. */
	private static final String DEFAULT_ENDPOINT = "http://api.google.com/search/beta2";

	/** The service answers at most ten result elements a call. */
	private static final int MAX_RESULTS = 10;

	/**
	 * Sends doGoogleSearch with the key and the query, and returns the result elements.
	 * 
	 * @throws IOException
	 *             with the fault string when the service answers a SOAP fault
	 */
	public ResultElement[] doGoogleSearch(String key, String q) throws Exception {
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<SOAP-ENV:Body><ns1:doGoogleSearch xmlns:ns1=\"urn:GoogleSearch\">"
				+ "<key>" + escape(key) + "</key><q>" + escape(q) + "</q>"
				+ "<start>0</start><maxResults>" + MAX_RESULTS + "</maxResults>"
				+ "<filter>false</filter><restrict/><safeSearch>false</safeSearch>"
				+ "<lr/><ie>UTF-8</ie><oe>UTF-8</oe>"
				+ "</ns1:doGoogleSearch></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		HttpRequest request = HttpRequest.newBuilder(
				URI.create(System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT)))
				.header("Content-Type", "text/xml; charset=utf-8")
				.header("SOAPAction", "urn:GoogleSearchAction")
				.POST(HttpRequest.BodyPublishers.ofString(body)).build();

		Document document;
		try (HttpClient client = HttpClient.newHttpClient()) {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
					client.send(request, HttpResponse.BodyHandlers.ofInputStream()).body());
		}

		NodeList fault = document.getElementsByTagName("faultstring");
		if (fault.getLength() > 0) {
			throw new IOException(fault.item(0).getTextContent());
		}

		NodeList items = document.getElementsByTagName("item");
		ResultElement[] elements = new ResultElement[items.getLength()];
		for (int i = 0; i < elements.length; i++) {
			Element item = (Element) items.item(i);
			elements[i] = new ResultElement(text(item, "title"), text(item, "snippet"),
					text(item, "URL"));
		}
		return elements;
	}

	private static String text(Element item, String name) {
		return item.getElementsByTagName(name).item(0).getTextContent();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;");
	}
}
