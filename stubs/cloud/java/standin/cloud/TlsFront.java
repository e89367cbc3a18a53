/*
 * Part of the stand-in of the cloud service: its https endpoint. It listens on port 443 of the
 * stand-in's address with the self-signed certificate of stubs/cloud/tls/cloud.p12 (which the
 * app's JVM is told to trust) and hands each request on, unchanged, to the plain http stand-in
 * (CloudServer), whose answer it returns. CloudServer starts it and stops it with itself.
 */
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class TlsFront {
	private static final char[] PASSWORD = "standin".toCharArray();
	private static HttpsServer server;

	private TlsFront() {
	}

	static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = java.nio.file.Files.newInputStream(CloudServer.HOME.resolve("tls/cloud.p12"))) {
				keys.load(in, PASSWORD);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, PASSWORD);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			String address = System.getProperty("cloud.address", "127.0.0.1");
			HttpsServer https = HttpsServer.create(new InetSocketAddress(address, Integer.getInteger("cloud.tls.port", 443)), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			https.createContext("/", TlsFront::forward);
			https.start();
			server = https;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("cannot start the https stand-in", e);
		}
	}

	private static void forward(HttpExchange exchange) throws IOException {
		URL target = new URL("http", System.getProperty("cloud.address", "127.0.0.1"), Integer.getInteger("cloud.port", 80),
				exchange.getRequestURI().toString());
		HttpURLConnection connection = (HttpURLConnection) target.openConnection();
		connection.setRequestMethod(exchange.getRequestMethod());
		for (String header : new String[] {"Content-Type", "SOAPAction"}) {
			String value = exchange.getRequestHeaders().getFirst(header);
			if (value != null) {
				connection.setRequestProperty(header, value);
			}
		}
		if ("POST".equals(exchange.getRequestMethod())) {
			connection.setDoOutput(true);
			try (InputStream in = exchange.getRequestBody(); OutputStream out = connection.getOutputStream()) {
				in.transferTo(out);
			}
		}
		int status = connection.getResponseCode();
		InputStream answer = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		byte[] bytes = answer == null ? new byte[0] : answer.readAllBytes();
		String type = connection.getContentType();
		if (type != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
