// Stands in for the app's content server (lists, downloads, thumbnails, version check, login).
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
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
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves everything from a data folder: one folder per kind (themes, pics, buttons, gavatars),
 * one sub-folder per item id with info.json, thumb.png and the item file; versions/NAME/ with
 * info.json and app.apk. HTTP on one port; HTTPS on another, reached as a proxy (CONNECT) and
 * spoken with the certificate in a PKCS12 key store (password "weibostub") for the code's hosts.
 * Run: java stubs/server/ContentServer.java stubs/server/data 8080 8444 stubs/server/weibo.p12
 */
public class ContentServer implements HttpHandler {

    private static final String API = "/mcall/api/";

    private final File dataDir;
    private final HttpServer server;
    private final HttpsServer httpsServer;
    private final ServerSocket tunnels;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, String> balances = new ConcurrentHashMap<>();
    private final Set<String> securePaths = ConcurrentHashMap.newKeySet();

    private ContentServer(File dataDir, int port, int tlsPort, File keyStore) throws Exception {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(serverContext(keyStore)));
        httpsServer.createContext("/", this);
        httpsServer.setExecutor(executor);
        httpsServer.start();
        tunnels = new ServerSocket(tlsPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptTunnels, "ContentServer tunnels");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** port 0 takes a free port; tlsPort is the one for https.proxyPort */
    public static ContentServer start(File dataDir, int port, int tlsPort, File keyStore) throws Exception {
        return new ContentServer(dataDir, port, tlsPort, keyStore);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public int getTlsPort() {
        return tunnels.getLocalPort();
    }

    /** whether a request for this path came over HTTPS */
    public boolean servedSecurely(String path) {
        return securePaths.contains(path);
    }

    public void stop() {
        server.stop(0);
        httpsServer.stop(0);
        try {
            tunnels.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ContentServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080,
                args.length > 2 ? Integer.parseInt(args[2]) : 8444,
                new File(args.length > 3 ? args[3] : "stubs/server/weibo.p12"));
        System.out.println("ContentServer on 127.0.0.1:" + s.getPort() + " (HTTPS proxy " + s.getTlsPort()
                + ") serving " + args[0]);
    }

    private static SSLContext serverContext(File keyStore) throws Exception {
        char[] password = "weibostub".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void acceptTunnels() {
        while (!tunnels.isClosed()) {
            try {
                Socket client = tunnels.accept();
                Thread tunnel = new Thread(() -> tunnel(client));
                tunnel.setDaemon(true);
                tunnel.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    // answers a CONNECT for any host, then carries the bytes both ways to the HTTPS side
    private void tunnel(Socket client) {
        try (Socket c = client; Socket https = new Socket("127.0.0.1", httpsServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            int b;
            String head = "";
            while (!head.endsWith("\r\n\r\n") && (b = in.read()) != -1) {
                head += (char) b;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
            Thread back = new Thread(() -> copy(https, c));
            back.setDaemon(true);
            back.start();
            copy(c, https);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex instanceof HttpsExchange) {
                securePaths.add(path);
            }
            String[] p = path.startsWith(API) ? path.substring(API.length()).split("/") : new String[0];
            // the host the app asked for (through the proxy setting) or this server's address
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + API;
            if (p.length == 1 && Arrays.asList("themes", "pics", "buttons", "gavatars").contains(p[0])) {
                send(ex, 200, "application/json; charset=utf-8", list(p[0], base));
            } else if (p.length == 3 && p[0].equals("download")) {
                File file = p[1].equals("app") ? new File(dataDir, "versions/" + p[2] + "/app.apk")
                        : itemFile(new File(dataDir, p[1] + "s/" + p[2]));
                sendFile(ex, file, "application/octet-stream");
            } else if (p.length == 3 && p[0].equals("thumb")) {
                sendFile(ex, new File(dataDir, p[1] + "/" + p[2] + "/thumb.png"), "image/png");
            } else if (p.length == 1 && p[0].equals("upgrade")) {
                send(ex, 200, "application/json; charset=utf-8", upgrade(ex.getRequestURI().getQuery(), base));
            } else if (p.length == 1 && p[0].equals("login") && ex.getRequestMethod().equals("POST")) {
                login(ex);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } finally {
            ex.close();
        }
    }

    private byte[] list(String kind, String base) throws IOException {
        StringBuilder sb = new StringBuilder("[");
        File[] items = new File(dataDir, kind).listFiles(File::isDirectory);
        if (items == null) {
            items = new File[0];
        }
        Arrays.sort(items);
        for (File item : items) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            String id = item.getName();
            sb.append(withKeys(new File(item, "info.json"), "\"id\":\"" + id + "\",\"size\":" + itemFile(item).length()
                    + ",\"thumb\":\"" + base + "thumb/" + kind + "/" + id + "\""));
        }
        return sb.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    // the one file of an item folder that is neither info.json nor thumb.png
    private static File itemFile(File item) {
        File[] files = item.listFiles((d, n) -> !n.equals("info.json") && !n.equals("thumb.png"));
        return files == null || files.length == 0 ? null : files[0];
    }

    // an info.json object with more "key":value pairs added
    private static String withKeys(File infoJson, String keys) throws IOException {
        String info = new String(Files.readAllBytes(infoJson.toPath()), StandardCharsets.UTF_8).trim();
        return info.substring(0, info.length() - 1).trim() + (info.matches("\\{\\s*}") ? "" : ",") + keys + "}";
    }

    private byte[] upgrade(String query, String base) throws IOException {
        String ver = query == null ? "" : query.replaceAll("(^|.*&)ver=([^&]*).*", "$2");
        File newest = null;
        File[] versions = new File(dataDir, "versions").listFiles(File::isDirectory);
        for (File v : versions == null ? new File[0] : versions) {
            if (newest == null || compare(v.getName(), newest.getName()) > 0) {
                newest = v;
            }
        }
        if (newest == null) {
            return "{\"hasNew\":false}".getBytes();
        }
        String name = newest.getName();
        String info = withKeys(new File(newest, "info.json"),
                "\"name\":\"" + name + "\",\"url\":\"" + base + "download/app/" + name + "\"");
        return ("{\"hasNew\":" + (compare(name, ver) > 0) + ",\"info\":" + info + "}").getBytes(StandardCharsets.UTF_8);
    }

    // compares dotted version names number by number
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }

    // accounts live in memory; a new uid starts with balance 0
    private void login(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"uid\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        if (!m.find()) {
            send(ex, 400, "text/plain", "no uid".getBytes());
            return;
        }
        String uid = m.group(1);
        String balance = balances.computeIfAbsent(uid, k -> "0");
        send(ex, 200, "application/json; charset=utf-8",
                ("{\"uid\":\"" + uid + "\",\"balance\":\"" + balance + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, File file, String type) throws IOException {
        if (file == null || !file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes());
        } else {
            send(ex, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
