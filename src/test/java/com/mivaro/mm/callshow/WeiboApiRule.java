/*
 * Runs the WeiboApi server for the length of one test and undoes everything afterwards. before()
 * starts the server, sends HTTPS through it as a proxy and makes its key store's context the
 * default HTTPS socket factory. after() puts back the saved factory, clears the proxy properties
 * and stops the server. Tests reach the running server through api() to register users.
 */
package com.mivaro.mm.callshow;

import org.junit.rules.ExternalResource;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import stub.WeiboApi;

/**
 * Starts the Weibo user-call stand-in and points https://api.weibo.com at it for the time of a test:
 * https.proxyHost/https.proxyPort, and its certificate trusted as HTTPS's default (the JVM fixes the
 * trust of javax.net.ssl.trustStore at its first HTTPS use, which may come before this rule).
 */
public class WeiboApiRule extends ExternalResource {

    private static final File KEY_STORE = new File("stubs/server/weibo.p12");

    private WeiboApi api;
    private SSLSocketFactory defaultFactory;

    @Override
    protected void before() throws Throwable {
        // The port is not fixed here; whatever port the server ends up on is read back with
        // getPort() and used as the proxy port.
        api = WeiboApi.start(KEY_STORE, 0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(api.getPort()));
        // The previous factory is saved before it is replaced, so after() can restore it; without
        // that, later tests in the same JVM would keep trusting this key store.
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(WeiboApi.context(KEY_STORE, false).getSocketFactory());
    }

    @Override
    protected void after() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        // Stopping comes last and any failure is swallowed, so the factory and proxy properties
        // are already reset and a stop error never hides the test's own outcome.
        try {
            api.stop();
        } catch (Exception ignored) {
        }
    }

    public WeiboApi api() {
        return api;
    }
}
