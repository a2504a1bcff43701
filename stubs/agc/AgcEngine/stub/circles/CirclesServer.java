/*
 * Stand-in for the app-circles web service that CirclesWebService (AWebService) calls; the real
 * server is not available. A small HTTP server on 127.0.0.1 that answers GetCirclesData and
 * GetSNData from its own data file (circles.xml beside this file) and serves the icons in icons/.
 */
package agc.AgcEngine.stub.circles;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CirclesServer {
	/** The port that the LWPCirclesWSUrl* strings and the icon addresses in circles.xml name. */
	public static final int PORT = 18089;
	/** Relative to the project folder, where the README command and the tests run. */
	public static final File DIR = new File("stubs/agc/AgcEngine/stub/circles");

	private final Document data;

	private CirclesServer(Document data) {
		this.data = data;
	}

	public static HttpServer start() throws Exception {
		CirclesServer circles = new CirclesServer(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(DIR, "circles.xml")));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", circles::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("app-circles stand-in on http://127.0.0.1:" + PORT + "/ (Ctrl-C stops it)");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] out;
		if (path.startsWith("/icons/")) {
			File icon = new File(DIR, "icons/" + new File(path).getName());
			if (!icon.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			out = Files.readAllBytes(icon.toPath());
		} else {
			String answer;
			try {
				answer = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), exchange.getRequestHeaders().getFirst("Content-Type"));
			} catch (Exception e) {
				answer = "<Response><ResponseHeader rc=\"SERVER_ERROR\"/></Response>";
			}
			exchange.getResponseHeaders().set("Content-Type", "application/xml;charset=UTF-8");
			out = answer.getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	/**
	 * Reads either form the client sends (a form post of doSimpleRequest, or the XML Request of
	 * request() with its parameters in the header's and the body's Parameters) and looks the
	 * answer up in the data.
	 */
	private String answer(String request, String contentType) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		if (contentType != null && contentType.startsWith("application/xml")) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(request))).getDocumentElement();
			Element header = (Element) root.getElementsByTagName("RequestHeader").item(0);
			Element body = (Element) root.getElementsByTagName("Body").item(0);
			if (body != null && "RPCRequest".equals(body.getAttribute("class"))) {
				return error(1, "No remote calls here: " + body.getAttribute("c") + "." + body.getAttribute("m"));
			}
			params.put("a", header.getAttribute("a"));
			NodeList pairs = root.getElementsByTagName("p");
			for (int i = 0; i < pairs.getLength(); i++) {
				Element pair = (Element) pairs.item(i);
				params.put(pair.getAttribute("n"), pair.getAttribute("v"));
			}
		} else {
			for (String pair : request.split("&")) {
				String[] nv = pair.split("=", 2);
				params.put(URLDecoder.decode(nv[0], "UTF-8"), nv.length > 1 ? URLDecoder.decode(nv[1], "UTF-8") : null);
			}
		}

		String action = params.get("a");
		String tag = "GetCirclesData".equals(action) ? "AppsCirclesData" : "GetSNData".equals(action) ? "SNData" : null;
		if (tag == null) {
			return error(1, "Unknown action: " + action);
		}
		Element app = null;
		NodeList apps = data.getElementsByTagName("App");
		for (int i = 0; i < apps.getLength(); i++) {
			Element e = (Element) apps.item(i);
			if (e.getAttribute("id").equals(params.get("app-id")) && e.getAttribute("market").equals(params.get("market"))) {
				app = e;
			}
		}
		if (app == null) {
			return error(2, "Unknown app: " + params.get("app-id") + " in " + params.get("market"));
		}
		NodeList found = app.getElementsByTagName(tag);
		for (int i = 0; i < found.getLength(); i++) {
			Element e = (Element) found.item(i);
			if (tag.equals("SNData") || e.getAttribute("key").equals(params.get("key"))) {
				return ok(e);
			}
		}
		return error(3, "Unknown key: " + params.get("key"));
	}

	/** The data element becomes the Body, its name the class XStream reads it as. */
	private String ok(Element found) throws Exception {
		Document doc = response("OK");
		Element body = (Element) doc.renameNode(doc.importNode(found, true), null, "Body");
		body.removeAttribute("key");
		body.setAttribute("class", found.getTagName());
		doc.getDocumentElement().appendChild(body);
		return toXml(doc);
	}

	private String error(int code, String message) throws Exception {
		Document doc = response("ERROR");
		Element header = (Element) doc.getElementsByTagName("ResponseHeader").item(0);
		header.setAttribute("ec", String.valueOf(code));
		header.setAttribute("em", message);
		return toXml(doc);
	}

	private Document response(String resultCode) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Node root = doc.appendChild(doc.createElement("Response"));
		Element header = (Element) root.appendChild(doc.createElement("ResponseHeader"));
		header.setAttribute("rc", resultCode);
		return doc;
	}

	private String toXml(Document doc) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter out = new StringWriter();
		transformer.transform(new DOMSource(doc), new StreamResult(out));
		return out.toString();
	}
}
