/*
 * Stand-in for the guide server that the app reads from (http://guide.example/rest/getData,
 * /rest/getcat, /rest/getMusic and the images that the data names), which can't be had here.
 * It serves the files of a data folder under their request paths, and 404 for what the folder
 * doesn't hold. The app's URLs stay as they are: the JVM's http.proxyHost and http.proxyPort,
 * naming this server, point them at it.
 *
 * java guide.GuideServer [port] [data folder]     (defaults: 8080, stubs/guide-data)
 */
package guide;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class GuideServer {

	private final HttpServer server;

	public GuideServer(int port, final File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// A proxied request names the whole URL; its path picks the file.
				File file = new File(folder, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File folder = new File(args.length > 1 ? args[1] : "stubs/guide-data");
		GuideServer server = new GuideServer(port, folder);
		System.out.println("Guide server on localhost:" + server.getPort() + ", serving " + folder);
	}
}
