// Stand-in for the issue tracker the bug report talks to (feedback/bugreport/manager/HttpHelper and BugReportApi, host
// bugtracker.example): the JDK's HttpsServer on this machine. start() points the JVM's standard proxy settings
// (https.proxyHost/https.proxyPort) at a tunnel that hands CONNECT requests to it, so the code keeps its own host name and
// its requests reach this machine (local addresses, such as the stand-in server's, stay direct). The server shows a
// certificate for bugtracker.example made at start, which the JVM trusts while the stand-in runs. It checks Basic sign-in against the accounts added with
// addAccount, answers GET paths from <data folder>/<path>.json, creates issues (POST /rest/api/2/issue/) in a project of
// rest/api/2/project.json with ids and keys of their own, and keeps the files posted to an issue's attachments.
package ctrip.android.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class IssueTrackerStandIn {

    private static final String ISSUE = "/rest/api/2/issue/";
    private static final Pattern ATTACHMENTS = Pattern.compile("/rest/api/2/issue/([^/]+)/attachments/?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";\\r\\n]+)\"?");

    private static final String HOST = "bugtracker.example";
    private static final char[] STORE_PASSWORD = "standin".toCharArray();
    private static final String[] TLS_PROPERTIES = {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private final ExecutorService executor;
    private final File dataDir;
    private HttpsServer server;
    private ServerSocket tunnel;
    private SSLSocketFactory previousSocketFactory;
    private final Map<String, String> previousProperties = new HashMap<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, JSONObject> issues = new LinkedHashMap<>();
    private final Map<String, List<String>> attachments = new HashMap<>();
    private final Map<String, Integer> projectCounts = new HashMap<>();

    private IssueTrackerStandIn(ExecutorService executor, File dataDir) {
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** Starts the tracker on 127.0.0.1:port (0: any free port) with its data folder, and points the proxy setting at it. */
    public static IssueTrackerStandIn start(File dataDir, int port) {
        try {
            IssueTrackerStandIn tracker = new IssueTrackerStandIn(Executors.newCachedThreadPool(), dataDir.getAbsoluteFile());
            tracker.startTls(port);
            return tracker;
        } catch (IOException e) {
            throw new IllegalStateException("issue tracker stand-in could not start on port " + port, e);
        }
    }

    public void stop() {
        for (String key : TLS_PROPERTIES) {
            if (previousProperties.get(key) == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, previousProperties.get(key));
            }
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(previousSocketFactory);
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // closed already
        }
        executor.shutdownNow();
    }

    /**
     * A key and certificate for bugtracker.example (keytool, in a temporary folder), the HttpsServer
     * showing them, the CONNECT tunnel to it as the https proxy, and the certificate trusted by HttpsURLConnection and by
     * clients that read the JVM's trust store settings (OkHttp).
     */
    private void startTls(int port) throws IOException {
        try {
            File folder = Files.createTempDirectory("tracker-tls").toFile();
            folder.deleteOnExit();
            File keys = new File(folder, "keys.p12");
            keys.deleteOnExit();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", HOST, "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=" + HOST,
                    "-ext", "SAN=dns:" + HOST, "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                    "-storepass", new String(STORE_PASSWORD), "-keypass", new String(STORE_PASSWORD))
                    .redirectErrorStream(true).start();
            readAll(keytool.getInputStream());
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the tracker's certificate");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys.toPath())) {
                keyStore.load(in, STORE_PASSWORD);
            }
            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry(HOST, keyStore.getCertificate(HOST));
            File trusted = new File(folder, "trusted.p12");
            trusted.deleteOnExit();
            try (OutputStream out = Files.newOutputStream(trusted.toPath())) {
                trustStore.store(out, STORE_PASSWORD);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, STORE_PASSWORD);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trustStore);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);

            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", exchange -> answer(exchange));
            server.setExecutor(executor);
            server.start();
            tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            final int httpsPort = server.getAddress().getPort();
            executor.execute(() -> {
                while (!tunnel.isClosed()) {
                    try {
                        final Socket client = tunnel.accept();
                        executor.execute(() -> relay(client, httpsPort));
                    } catch (Exception e) {
                        return;
                    }
                }
            });

            for (String key : TLS_PROPERTIES) {
                previousProperties.put(key, System.getProperty(key));
            }
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
            System.setProperty("javax.net.ssl.trustStore", trusted.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            previousSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("the tracker's HTTPS server could not start", e);
        }
    }

    /** Answers a CONNECT request and then passes the bytes both ways between the client and the HttpsServer. */
    private void relay(Socket client, int httpsPort) {
        Socket target = null;
        try {
            // the request's head ends with an empty line
            InputStream in = client.getInputStream();
            String end = "\r\n\r\n";
            int matched = 0;
            while (matched < end.length()) {
                int b = in.read();
                if (b < 0) {
                    throw new IOException("tunnel request ended early");
                }
                matched = b == end.charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            target = new Socket(InetAddress.getLoopbackAddress(), httpsPort);
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            client.getOutputStream().flush();
            final Socket server = target;
            executor.execute(() -> pump(server, client));
            pump(client, target);
        } catch (Exception e) {
            closeQuietly(client);
            if (target != null) {
                closeQuietly(target);
            }
        }
    }

    /** Copies until one side ends, then closes both. */
    private static void pump(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // closed already
        }
    }

    /** An account that may sign in. */
    public synchronized void addAccount(String user, String password) {
        accounts.put(user, password);
    }

    /** The issues created so far, oldest first: {"id", "key", "fields"}. */
    public synchronized List<JSONObject> issues() {
        return new ArrayList<>(issues.values());
    }

    /** The names of the files attached to an issue. */
    public synchronized List<String> attachments(String issueKey) {
        List<String> names = attachments.get(issueKey);
        return names == null ? new ArrayList<String>() : new ArrayList<>(names);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (!signedIn(exchange.getRequestHeaders().getFirst("Authorization"))) {
                send(exchange, 401, "{\"errorMessages\":[\"sign-in failed\"]}");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                Matcher attachment = ATTACHMENTS.matcher(path);
                if (attachment.matches()) {
                    attach(exchange, attachment.group(1), body);
                } else if (ISSUE.equals(path) || ISSUE.equals(path + "/")) {
                    createIssue(exchange, new String(body, StandardCharsets.UTF_8));
                } else {
                    send(exchange, 404, "{\"errorMessages\":[\"not found\"]}");
                }
                return;
            }
            File file = dataFile(path);
            if (file == null) {
                send(exchange, 404, "{\"errorMessages\":[\"not found\"]}");
                return;
            }
            send(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized boolean signedIn(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        int colon = pair.indexOf(':');
        return colon > 0 && pair.substring(colon + 1).equals(accounts.get(pair.substring(0, colon)));
    }

    private void createIssue(HttpExchange exchange, String body) throws IOException {
        JSONObject fields;
        try {
            fields = JSON.parseObject(body).getJSONObject("fields");
        } catch (Exception e) {
            fields = null;
        }
        JSONObject project = fields == null ? null : fields.getJSONObject("project");
        String projectKey = project == null ? null : project.getString("key");
        if (projectKey == null || !projectExists(projectKey)) {
            send(exchange, 400, "{\"errors\":{\"project\":\"project is required\"}}");
            return;
        }
        if (fields.getString("summary") == null || fields.getString("summary").trim().isEmpty()) {
            send(exchange, 400, "{\"errors\":{\"summary\":\"You must specify a summary of the issue.\"}}");
            return;
        }
        JSONObject created = new JSONObject();
        synchronized (this) {
            int number = projectCounts.containsKey(projectKey) ? projectCounts.get(projectKey) + 1 : 1;
            projectCounts.put(projectKey, number);
            created.put("id", String.valueOf(10000 + issues.size() + 1));
            created.put("key", projectKey + "-" + number);
            created.put("self", "https://" + HOST + ISSUE + created.getString("id"));
            JSONObject stored = new JSONObject(created);
            stored.put("fields", fields);
            issues.put(created.getString("key"), stored);
        }
        send(exchange, 201, created.toJSONString());
    }

    private boolean projectExists(String key) throws IOException {
        File file = dataFile("/rest/api/2/project");
        if (file == null) {
            return false;
        }
        JSONArray projects = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < projects.size(); i++) {
            if (key.equals(projects.getJSONObject(i).getString("key"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uploads are accepted with no header checked but Authorization, unlike the real tracker API,
     * which blocks a multipart attachment upload that lacks its no-check XSRF token header.
     */
    private void attach(HttpExchange exchange, String issueKey, byte[] body) throws IOException {
        synchronized (this) {
            if (!issues.containsKey(issueKey)) {
                send(exchange, 404, "{\"errorMessages\":[\"Issue does not exist\"]}");
                return;
            }
        }
        JSONArray answer = new JSONArray();
        List<String> names = new ArrayList<>();
        // each part's headers end with an empty line; the parts with a file name are the attachments
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("\r\n--")) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = FILENAME.matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (name.find()) {
                // Each attachment entry here holds only filename and size, while the real API's
                // answer also gives each attachment its id, self link, author, creation time, MIME
                // type and content link.
                JSONObject file = new JSONObject();
                file.put("filename", name.group(1).trim());
                file.put("size", part.length() - headerEnd - 4);
                answer.add(file);
                names.add(name.group(1).trim());
            }
        }
        synchronized (this) {
            List<String> kept = attachments.get(issueKey);
            if (kept == null) {
                kept = new ArrayList<>();
                attachments.put(issueKey, kept);
            }
            kept.addAll(names);
        }
        send(exchange, 200, answer.toJSONString());
    }

    private File dataFile(String path) throws IOException {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (path.isEmpty()) {
            return null;
        }
        File file = new File(dataDir, path + ".json");
        // only files inside the data folder
        if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
            return file;
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
