/*
 * Stand-in for the vendor's side, which can't be had here: one small HTTP server on 127.0.0.1.
 * /WebService.asmx is the activation (licence) service; its CodeGenerate always refuses with a
 * SOAP fault. Every other path is the reciters' audio host, serving the files of a given folder
 * (404 for what is absent). The app reaches it through the JVM's http.proxyHost/http.proxyPort,
 * so the URLs in the code stay as written.
 */
package vendorstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VendorServer {
	static final String FAULT = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
			+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
			+ "<soap:Fault><faultcode>soap:Client</faultcode>"
			+ "<faultstring>Activation refused: this stand-in issues no activation codes.</faultstring>"
			+ "</soap:Fault></soap:Body></soap:Envelope>";

	final HttpServer server;
	final File audioRoot;

	public VendorServer(File audioRoot) throws IOException {
		this.audioRoot = audioRoot;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/WebService.asmx", this::codeGenerate);
		server.createContext("/", this::audio);
		server.start();
	}

	/** Points the JVM's http proxy at this server. */
	public VendorServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	void codeGenerate(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		send(exchange, 500, FAULT.getBytes(StandardCharsets.UTF_8));
	}

	void audio(HttpExchange exchange) throws IOException {
		File file = new File(audioRoot, exchange.getRequestURI().getPath());
		if (file.isFile())
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		else
			send(exchange, 404, new byte[0]);
	}

	static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
