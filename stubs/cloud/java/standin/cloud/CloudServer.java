/*
 * Stand-in of the cloud service and of the push server (servers that command cameras and sign
 * users in; not rebuilt here). It listens on this machine only (127.0.0.1, port 80, where the
 * hosts file stubs/hosts points the code's host names), answers each SOAP operation the app calls
 * from its in-memory data (CloudData), and the push server's two form posts.
 */
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class CloudServer {
	public static final Path HOME = Paths.get(System.getProperty("cloud.home", "stubs/cloud"));
	private static final String RUNNING_KEY = "standin.cloud.stopper";
	private static CloudServer running;

	public final CloudData data;
	private final Map<String, Operation> operations = new HashMap<>();
	private final HttpServer server;

	private CloudServer(CloudData data) throws IOException {
		this.data = data;
		UserOperations.install(this);
		AccountOperations.install(this);
		TimelineOperations.install(this);
		ZeroConfigOperations.install(this);
		SettingOperations.install(this);
		ClipOperations.install(this);
		MainPageOperations.install(this);
		TlsFront.start();
		server = HttpServer.create(new InetSocketAddress(System.getProperty("cloud.address", "127.0.0.1"), Integer.getInteger("cloud.port", 80)), 0);
		server.createContext("/services/", this::soap);
		server.createContext("/index.php/", this::push);
		server.createContext("/files/", this::file);
		server.start();
	}

	/**
	 * Starts the stand-in once for this JVM, from the seed file; later calls return it. Each
	 * Robolectric set-up loads this class anew: a server that another set-up's copy left running
	 * is stopped first (its stopper is kept in the JVM's system properties).
	 */
	public static synchronized CloudServer start() throws IOException {
		if (running == null) {
			Object other = System.getProperties().remove(RUNNING_KEY);
			if (other instanceof Runnable) {
				((Runnable) other).run();
			}
			running = new CloudServer(CloudData.load(HOME.resolve("seed.txt")));
			System.getProperties().put(RUNNING_KEY, (Runnable) CloudServer::stop);
		}
		return running;
	}

	/** Stops it (for a test of a server that does not answer); start() brings it back. */
	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
			TlsFront.stop();
		}
	}

	/** Starts it afresh from the seed file (for a test that needs the seed data as it was). */
	public static synchronized CloudServer restart() throws IOException {
		stop();
		return start();
	}

	public void register(String name, Operation operation) {
		operations.put(name, operation);
	}

	private void soap(HttpExchange exchange) throws IOException {
		String answer;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			Element body = firstChild(firstChildNamed(doc.getDocumentElement(), "Body"));
			Request request = new Request(body);
			Operation operation = operations.get(request.operation);
			if (operation == null) {
				throw new IllegalArgumentException("no operation " + request.operation);
			}
			StringBuilder out = new StringBuilder();
			for (Xml x : operation.answer(request, data)) {
				x.write(out);
			}
			answer = envelope("<ns:" + request.operation + "Response xmlns:ns=\"" + request.namespace + "\">"
					+ out + "</ns:" + request.operation + "Response>");
		} catch (Exception e) {
			status = 500;
			answer = envelope("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
					+ e.getMessage() + "</faultstring></soapenv:Fault>");
		}
		send(exchange, status, "text/xml; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
				+ " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + body
				+ "</soapenv:Body></soapenv:Envelope>";
	}

	private static Element firstChildNamed(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no " + localName);
	}

	private static Element firstChild(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty " + parent.getLocalName());
	}

	/** The push server: Addusertoken and delusertoken form posts, answered in JSON. */
	private void push(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath().toLowerCase();
		String userId = form.get("userid");
		String status = "success";
		String message = "";
		if (userId == null || userId.isEmpty()) {
			status = "fail";
			message = "no userid";
		} else if (path.contains("addusertoken")) {
			Map<String, String> old = data.first("token", "token", form.get("token"));
			if (old != null) {
				data.remove("token", old);
			}
			data.add("token", form);
		} else {
			List<Map<String, String>> tokens = data.where("token", "userid", userId);
			if (tokens.isEmpty()) {
				status = "fail";
				message = "no token for this user";
			}
			for (Map<String, String> t : tokens) {
				data.remove("token", t);
			}
		}
		String json = "{\"status\":\"" + status + "\",\"message\":\"" + message + "\"}";
		send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	/** Files the stand-in hands out by URL (snapshots, thumbnails, clips), from stubs/cloud/files. */
	private void file(HttpExchange exchange) throws IOException {
		Path base = HOME.resolve("files").toAbsolutePath().normalize();
		Path path = base.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
		if (!path.startsWith(base) || !Files.isRegularFile(path)) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		send(exchange, 200, Files.probeContentType(path) == null ? "application/octet-stream" : Files.probeContentType(path),
				Files.readAllBytes(path));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** Starts the stand-in on its own, for trying the app by hand. */
	public static void main(String[] args) throws IOException {
		start();
		System.out.println("cloud stand-in listening on " + System.getProperty("cloud.address", "127.0.0.1") + ":" + Integer.getInteger("cloud.port", 80));
	}
}
