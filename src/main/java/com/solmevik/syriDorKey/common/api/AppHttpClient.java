/*
 * send hands the request to a shared thread pool and posts its text or failure message back to the
 * main looper, where the listener gets onSuccess or onFailure and then onFinish. onStart runs at
 * once on the thread that calls send. The returned client carries only the cancelled flag, which
 * cancel may set from any thread and which is read only in that posted step. request opens one
 * connection, writes the body if there is one, and turns any status outside 200–299 into an
 * IOException, so HTTP errors reach onFailure just as network errors do.
 */
package com.solmevik.syriDorKey.common.api;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP request, made off the main thread; its answer reaches the listener on the main thread.
 */
public class AppHttpClient {

    /**
     * A cached pool makes threads as needed and reuses idle ones, so concurrent requests don't
     * wait for each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Volatile because it is written by cancel on one thread and read in the main-thread callback.
     */
    private volatile boolean cancelled = false;

    /**
     * POSTs body as JSON when it is not null, else GETs.
     */
    public static AppHttpClient send(final String url, final String body, final OnResultListener<?> listener) {
        final AppHttpClient client = new AppHttpClient();
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String failure = null;
                try {
                    result = client.request(url, body);
                } catch (IOException | RuntimeException e) {
                    // An exception without a message still yields non-null text; a null error
                    // would be taken for success below.
                    failure = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final String success = result, error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancelled request gets neither its result nor onFinish.
                        if (client.cancelled) return;
                        if (error == null) listener.onSuccess(success);
                        else listener.onFailure(error);
                        listener.onFinish();
                    }
                });
            }
        });
        return client;
    }

    /**
     * The answer, if any, is dropped; the request itself may still reach the server.
     */
    public void cancel() {
        cancelled = true;
    }

    private String request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = connection.getResponseCode();
            // For example, status 404 gives 404 / 100 = 4, not 2, so it throws "HTTP 404" followed
            // by the url.
            if (status / 100 != 2) throw new IOException("HTTP " + status + " " + url);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
