package ctrip.android.publicproduct.home.view;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.http.StandInServer;

/**
 * A stand-in server that keeps the bodies sent to one path, for the rules that only show in a request
 * (radius, business type, region). It answers a path with the body put for it, else 404.
 */
class RecordingServer {

    final List<String> bodies = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    private final String recorded;

    /** Keeps the bodies sent to path. */
    RecordingServer(String path) throws IOException {
        recorded = path;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                // only the recorded path: a request left over from an earlier test (an image, a check) is not counted
                if (exchange.getRequestURI().getPath().equals("/" + recorded)) {
                    bodies.add(body.toString(StandardCharsets.UTF_8.name()));
                }
            }
            byte[] answer = answers.get(exchange.getRequestURI().getPath());
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Answers path with the test file destination/path.json. */
    void answer(String path) throws IOException {
        answers.put("/" + path, Files.readAllBytes(Paths.get("src/test/resources/destination/" + path + ".json")));
    }

    /** Answers path with the given body. */
    void answer(String path, String body) {
        answers.put("/" + path, body.getBytes(StandardCharsets.UTF_8));
    }

    void stop() {
        server.stop(0);
    }
}
