/*
 * Stand-in for the retired Google Web APIs SOAP search service (doGoogleSearch, urn:GoogleSearch).
 * On localhost it searches the .txt and .html files of a folder: a file matches when it holds every
 * word of the query, case-insensitively. A key other than its own gets a SOAP fault.
 *
 * Start: java stubs/GoogleSearchStub.java <port> <folder> <key>   (port 0 takes a free one)
 */
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

public class GoogleSearchStub {

	private static final Pattern TITLE = Pattern.compile("(?is)<title>(.*?)</title>");

	public static void main(String[] args) throws IOException {
		Path folder = Path.of(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			int status = 200;
			String body;
			try {
				Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(exchange.getRequestBody());
				if (!args[2].equals(value(request, "key"))) {
					throw new IllegalArgumentException("Invalid authorization key: " + value(request, "key"));
				}
				// This stub fills only resultElements, each item with just title, snippet and URL,
				// and ignores start, filter and safeSearch; the Google service's answer also
				// carried fields such as the estimated total result count and the search time.
				body = "<ns1:doGoogleSearchResponse xmlns:ns1=\"urn:GoogleSearch\"><return><resultElements>"
						+ search(folder, value(request, "q"), Integer.parseInt(value(request, "maxResults")))
						+ "</resultElements></return></ns1:doGoogleSearchResponse>";
			} catch (Exception e) {
				status = 500;
				body = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Server</faultcode><faultstring>"
						+ escape(e.getMessage()) + "</faultstring></SOAP-ENV:Fault>";
			}
			byte[] answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope"
					+ " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>" + body
					+ "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		System.out.println("GoogleSearchStub listening on http://localhost:" + server.getAddress().getPort()
				+ "/search/beta2");
	}

	private static String value(Document request, String name) {
		return request.getElementsByTagName(name).item(0).getTextContent();
	}

	/** The result elements of the files that hold every word of q, at most maxResults. */
	private static String search(Path folder, String q, int maxResults) throws IOException {
		List<Path> files;
		try (Stream<Path> walk = Files.walk(folder)) {
			files = walk.filter(p -> p.toString().matches("(?i).*\\.(txt|html?)")).sorted().toList();
		}
		String[] words = q.trim().toLowerCase().split("\\s+");
		StringBuilder items = new StringBuilder();
		int count = 0;
		for (Path file : files) {
			if (count == maxResults) {
				break;
			}
			String text = new String(Files.readAllBytes(file), "UTF-8");
			String lower = text.toLowerCase();
			int first = text.length();
			for (String word : words) {
				int at = lower.indexOf(word);
				first = at < 0 || first < 0 ? -1 : Math.min(first, at);
			}
			if (first < 0) {
				continue;
			}
			Matcher title = TITLE.matcher(text);
			String snippet = text.substring(Math.max(0, first - 40), Math.min(text.length(), first + 80));
			items.append("<item><title>").append(escape(title.find() ? title.group(1).trim() : file.getFileName().toString()))
					.append("</title><snippet>").append(escape(snippet.replaceAll("\\s+", " ").trim()))
					.append("</snippet><URL>").append(escape(file.toUri().toString())).append("</URL></item>");
			count++;
		}
		return items.toString();
	}

	private static String escape(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;");
	}
}
