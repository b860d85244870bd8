package com.mivaro.mm.callshow.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivaro.mm.callshow.util.CallShowHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

// TODO move to the shared ContentServerRule once it lands
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void download(String url) {
        Intent intent = new Intent(app, UpdateDownloadService.class);
        intent.putExtra("downloadUrl", url);
        Robolectric.buildIntentService(UpdateDownloadService.class, intent).create().handleIntent();
    }

    @Test
    public void downloadsIntoAppFolderAndStartsInstaller() throws Exception {
        byte[] apk = "apk 1.1.0".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mcall/api/download/app/1.1.0", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            download("http://service.example/mcall/api/download/app/9.9.9");
            assertNull(shadowOf(app).getNextStartedActivity());

            download("http://service.example/mcall/api/download/app/1.1.0");
        } finally {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(install.getData().getPath());
        assertEquals(CallShowHelper.getCacheDirectory(app), file.getParent());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
