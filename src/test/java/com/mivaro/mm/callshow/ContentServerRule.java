package com.mivaro.mm.callshow;

import org.junit.rules.ExternalResource;

import java.io.File;

import stub.ContentServer;

/**
 * Starts the content server stand-in on a free port and points the code's fixed hosts at it
 * (http.proxyHost/http.proxyPort) for the time of a test.
 */
public class ContentServerRule extends ExternalResource {

    private final File dataDir;
    private ContentServer server;

    public ContentServerRule() {
        this(new File("stubs/server/data"));
    }

    public ContentServerRule(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    protected void before() throws Throwable {
        server = ContentServer.start(dataDir, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        stopServer();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** the setting stays, so requests now fail to connect */
    public void stopServer() {
        server.stop();
    }
}
