/*
 * Supplies the byte source that the image loader reads from.
 */
package com.mivaro.mm.callshow.imageloader;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloaderFactory {

    /**
     * file://从本地读取，其他地址通过HttpURLConnection下载
     */
    static Downloader createDownloader(Context context) {
        return new Downloader() {
            @Override
            public InputStream load(Uri uri) throws IOException {
                if ("file".equals(uri.getScheme())) {
                    return new FileInputStream(uri.getPath());
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                // Allows fifteen seconds to connect and twenty to read; a timeout is an
                // IOException, so it reaches Dispatcher.hunt as a failed batch.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(20000);
                int code = conn.getResponseCode();
                // Any status outside 200–299 disconnects and throws, so the batch fails instead of
                // decoding a response body that isn't an image.
                if (code < 200 || code >= 300) {
                    conn.disconnect();
                    throw new IOException("HTTP " + code + " " + uri);
                }
                return conn.getInputStream();
            }
        };
    }
}
