// Stands in for Weibo's user call https://api.weibo.com/2/users/show.json, reached as an HTTPS proxy.
package stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers CONNECT like a proxy (https.proxyHost/https.proxyPort), then speaks TLS itself with the
 * self-signed certificate for api.weibo.com in weibo.p12 (password "weibostub"), which the client must
 * trust (javax.net.ssl.trustStore). users/show.json answers the accounts given with addUser, any
 * other token gets HTTP 400. Run: java stubs/server/WeiboApi.java stubs/server/weibo.p12 8443 TOKEN UID NAME LOCATION
 */
public class WeiboApi {

    public static final char[] PASSWORD = "weibostub".toCharArray();

    private final ServerSocket serverSocket;
    private final SSLContext ssl;
    // access token -> {uid, name, location}
    private final Map<String, String[]> users = new ConcurrentHashMap<>();

    private WeiboApi(File keyStore, int port) throws Exception {
        ssl = context(keyStore, true);
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, "WeiboApi");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** port 0 takes a free port */
    public static WeiboApi start(File keyStore, int port) throws Exception {
        return new WeiboApi(keyStore, port);
    }

    /** a TLS context that serves (withKey) or trusts the certificate in keyStore */
    public static SSLContext context(File keyStore, boolean withKey) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD);
        }
        SSLContext context = SSLContext.getInstance("TLS");
        if (withKey) {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            context.init(kmf.getKeyManagers(), null, null);
        } else {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            context.init(null, tmf.getTrustManagers(), null);
        }
        return context;
    }

    public void addUser(String token, String uid, String name, String location) {
        users.put(token, new String[]{uid, name, location});
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        WeiboApi api = start(new File(args[0]), Integer.parseInt(args[1]));
        if (args.length > 5) {
            api.addUser(args[2], args[3], args[4], args[5]);
        }
        System.out.println("WeiboApi on 127.0.0.1:" + api.getPort());
        Thread.currentThread().join(); // the acceptor is a daemon: serve until the command is stopped
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            String[] connect = readHead(s.getInputStream()).split(" ");
            if (!connect[0].equals("CONNECT")) {
                s.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes());
                return;
            }
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
            String host = connect[1].split(":")[0];
            try (SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(s, host, 443, true)) {
                tls.setUseClientMode(false);
                URI uri = URI.create(readHead(tls.getInputStream()).split(" ")[1]);
                answer(tls.getOutputStream(), host + uri.getPath(), uri.getQuery());
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void answer(OutputStream out, String url, String query) throws IOException {
        String token = param(query, "access_token");
        String[] user = token == null ? null : users.get(token);
        int code = 200;
        String body;
        if (!url.equals("api.weibo.com/2/users/show.json")) {
            code = 404;
            body = "{\"error\":\"not found\"}";
        } else if (user == null || !user[0].equals(param(query, "uid"))) {
            code = 400;
            body = "{\"error\":\"invalid_access_token\"}";
        } else {
            // This answers only id, name and location, while Weibo's users/show.json returns a
            // fuller user object with screen_name, profile_image_url and more.
            body = "{\"id\":" + user[0] + ",\"name\":\"" + user[1] + "\",\"location\":\"" + user[2] + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + code + " X\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    // the request line; the headers after it are read and dropped
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            String text = head.toString("ISO-8859-1");
            if (text.endsWith("\r\n\r\n")) {
                return text.substring(0, text.indexOf("\r\n"));
            }
        }
        throw new IOException("connection closed");
    }
}
