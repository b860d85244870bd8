/*
 * Sends one HTTP request on a shared four-thread pool, parses the body as JSON and posts either
 * the result or an ApiError to the main thread. Work starts only when a LifecycleManager registers
 * the request. Unregistering sets a flag that drops any later delivery; it doesn't stop the
 * network call. Subclasses change only parse to get a different result type.
 */
package com.mivaro.mm.callshow.net.request;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.mm.callshow.lifecycle.LifecycleListener;
import com.mivaro.mm.callshow.net.ApiError;
import com.mivaro.mm.callshow.net.ErrorCallback;
import com.mivaro.mm.callshow.net.NetworkError;
import com.mivaro.mm.callshow.net.ParseError;
import com.mivaro.mm.callshow.net.RemoteCallback;
import com.mivaro.mm.callshow.net.ServerError;
import com.mivaro.mm.callshow.net.TimeoutError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 返回JSONObject的请求，注册后在后台线程发送，结果回调到主线程；所属组件销毁后不再回调
 */
public class ApiRequest implements LifecycleListener {

    public static final int GET = 0;
    public static final int POST = 1;

    private static final int TIMEOUT = 10000;
    /**
     * Shared by all requests, so a fifth concurrent request waits for a free thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    private final int method;
    private final String url;
    private final String body;
    private final RemoteCallback callback;
    private final ErrorCallback errorCallback;
    private Object owner;
    /**
     * Volatile because it is written by whichever thread unregisters and read on the main thread
     * in deliver.
     */
    private volatile boolean cancelled;

    public ApiRequest(int method, String url, String body, RemoteCallback callback, ErrorCallback errorCallback) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    /**
     * POST json
     */
    public ApiRequest(String url, String jsonBody, RemoteCallback callback, ErrorCallback errorCallback) {
        this(POST, url, jsonBody, callback, errorCallback);
    }

    @Override
    public void setOwner(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object getOwner() {
        return owner;
    }

    @Override
    public void onRegister() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    // Failures become the result itself, so deliver receives a single object
                    // whether the request succeeded or failed.
                    result = parseOrFail(fetch());
                } catch (ApiError e) {
                    result = e;
                }
                deliver(result);
            }
        });
    }

    @Override
    public void onUnregister() {
        cancelled = true;
    }

    /**
     * Override point: AvatarsRequest returns a JSONArray instead.
     */
    protected Object parse(String text) throws JSONException {
        return new JSONObject(text);
    }

    private Object parseOrFail(String text) throws ParseError {
        try {
            return parse(text);
        } catch (JSONException e) {
            throw new ParseError(e);
        }
    }

    private String fetch() throws ApiError {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Only POST writes a body; a null body is sent as zero bytes with the JSON content
            // type.
            if (method == POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body == null ? new byte[0] : body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status outside 200–299 becomes a ServerError before the body is read; for
            // example, 500 gives "HTTP 500".
            if (code < 200 || code > 299) {
                throw new ServerError(code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered first and then decoded as UTF-8 in one step, so multibyte
            // characters split across reads stay intact.
            return bytes.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException and must be caught first, or
            // timeouts would be reported as NetworkError.
            throw new TimeoutError(e);
        } catch (IOException e) {
            throw new NetworkError(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // 主线程回调，已注销则丢弃
    private void deliver(final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time, so a request unregistered after its
                // fetch finished still gets no callback.
                if (cancelled) {
                    return;
                }
                if (result instanceof ApiError) {
                    errorCallback.onError((ApiError) result);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
