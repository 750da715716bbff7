// Stand-in server for the app's service gateway, download and config hosts: the JDK's HttpServer answering every
// request (GET or POST, body ignored) with the file <data folder>/<request path>, else <data folder>/<request path>.json,
// else 404. Every HTTP stand-in sends to baseUrl().
package ctrip.android.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final String PROPERTY = "standin.server";
    public static final String ENVIRONMENT = "STANDIN_SERVER";
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final Set<String> missed = ConcurrentHashMap.newKeySet();

    private StandInServer(HttpServer server, ExecutorService executor, File dataDir) {
        this.server = server;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** The base address every HTTP stand-in sends to. */
    public static String baseUrl() {
        String url = System.getProperty(PROPERTY);
        if (url == null || url.isEmpty()) {
            url = System.getenv(ENVIRONMENT);
        }
        if (url == null || url.isEmpty()) {
            url = "http://127.0.0.1:" + DEFAULT_PORT;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** Starts serving dataDir on 127.0.0.1:port (0: any free port) and points the base address setting at it. */
    public static StandInServer start(File dataDir, int port) {
        try {
            HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool();
            final StandInServer standIn = new StandInServer(httpServer, executor, dataDir.getAbsoluteFile());
            httpServer.createContext("/", exchange -> standIn.answer(exchange));
            httpServer.setExecutor(executor);
            httpServer.start();
            System.setProperty(PROPERTY, "http://127.0.0.1:" + standIn.port());
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The request paths answered 404 so far (no file in the data folder). */
    public Set<String> missed() {
        return missed;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            // the request body is ignored
            exchange.getRequestBody().close();
            File file = find(exchange.getRequestURI());
            if (file == null) {
                missed.add(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private File find(URI uri) throws IOException {
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.isEmpty()) {
            return null;
        }
        String root = dataDir.getCanonicalPath();
        for (String candidate : new String[]{path, path + ".json"}) {
            File file = new File(dataDir, candidate);
            // only files inside the data folder
            if (file.isFile() && file.getCanonicalPath().startsWith(root + File.separator)) {
                return file;
            }
        }
        return null;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    /** Args: data folder, optional port (default 18080). */
    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: StandInServer <data folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        StandInServer server = start(new File(args[0]), port);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port() + " serving " + server.dataDir);
    }
}
