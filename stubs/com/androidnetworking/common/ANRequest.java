// Stand-in for the Fast Android Networking library's request and its builders, in one class:
// a real HTTP GET or file download on a background thread, every callback delivered on the main
// thread, and any failure (bad status, no connection, unwritable file) sent to onError.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ANRequest {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url, dirPath, fileName;
    private DownloadProgressListener progressListener;

    public ANRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * The tag is dropped here, so no request can be cancelled by tag, unlike the library, which
     * keeps it for AndroidNetworking.cancel.
     */
    public ANRequest setTag(Object tag) {
        return this;
    }

    public ANRequest setPriority(Priority priority) {
        return this;
    }

    public ANRequest build() {
        return this;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        new Thread(() -> {
            try (InputStream in = open().getInputStream()) {
                JSONObject response = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                main.post(() -> listener.onResponse(response));
            } catch (IOException | JSONException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }
        }).start();
    }

    public void startDownload(DownloadListener listener) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = open();
                long total = connection.getContentLengthLong(), done = 0;
                new File(dirPath).mkdirs();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        progress(done, total);
                    }
                }
                if (total >= 0 && done != total) {
                    throw new IOException("Connection closed after " + done + " of " + total + " bytes");
                }
                if (total < 0) progress(done, done);
                main.post(listener::onDownloadComplete);
            } catch (IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }
        }).start();
    }

    private void progress(long done, long total) {
        if (progressListener != null) main.post(() -> progressListener.onProgress(done, total));
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection;
    }
}
