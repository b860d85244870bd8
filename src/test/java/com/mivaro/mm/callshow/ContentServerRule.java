/*
 * A JUnit rule whose before() starts ContentServer and replaces two JVM-wide defaults, the proxy
 * selector and the HTTPS socket factory. Its after() stops the server and puts both defaults back.
 * The replaced defaults are kept in fields so that after() restores exactly what before() swapped
 * out.
 */
package com.mivaro.mm.callshow;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import stub.ContentServer;
import stub.WeiboApi;

/**
 * Starts the content server stand-in on free ports and points the code's fixed hosts at it for the
 * time of a test: http:// to its HTTP port and https:// to its HTTPS proxy port, by a proxy selector
 * that leaves every other host to the one before it (so WeiboApiRule's https.proxyHost still holds),
 * and its certificate trusted as HTTPS's default.
 */
public class ContentServerRule extends ExternalResource {

    static final File KEY_STORE = new File("stubs/server/weibo.p12");
    private static final List<String> HOSTS = Arrays.asList("service.example", "api.example", "avatars.example", "mengmengxiu.com");

    private final File dataDir;
    private ContentServer server;
    private ProxySelector defaultSelector;
    private SSLSocketFactory defaultFactory;

    public ContentServerRule() {
        this(new File("stubs/server/data"));
    }

    public ContentServerRule(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    protected void before() throws Throwable {
        // Passing port 0 lets the server choose free ports, which getPort and getTlsPort read back
        // each time a request is routed.
        server = ContentServer.start(dataDir, 0, 0, KEY_STORE);
        defaultSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!HOSTS.contains(uri.getHost())) {
                    return defaultSelector.select(uri);
                }
                int port = "https".equals(uri.getScheme()) ? server.getTlsPort() : server.getPort();
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Connections that use the default factory then accept the server's certificate from the
        // same key store.
        HttpsURLConnection.setDefaultSSLSocketFactory(WeiboApi.context(KEY_STORE, false).getSocketFactory());
    }

    @Override
    protected void after() {
        stopServer();
        ProxySelector.setDefault(defaultSelector);
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
    }

    /** the setting stays, so requests now fail to connect */
    public void stopServer() {
        server.stop();
    }

    /** whether the app asked for this path over HTTPS */
    public boolean servedSecurely(String path) {
        return server.servedSecurely(path);
    }
}
