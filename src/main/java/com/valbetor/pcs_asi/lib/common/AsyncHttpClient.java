/*
 * Sends one POST of a JSON body per instance as an AsyncTask. doInBackground sends the body as
 * UTF-8, reads the reply and stores the HTTP status in responseCode; onPostExecute then passes
 * both to the subclass's onFinished. Error replies are read too, so a subclass can tell success
 * from failure only by the status.
 */
package com.valbetor.pcs_asi.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON body to url off the main thread and hands the answer's text and HTTP status to
 * onFinished on the main thread. When the server can't be reached, the text is the error and the
 * status is -1.
 */
public abstract class AsyncHttpClient extends AsyncTask<Void, Void, String> {
    private final String url;
    private final String jsonBody;
    /**
     * Starts at -1 and changes only when getResponseCode returns, so onFinished sees -1 for any
     * failure that comes before a status line.
     */
    private int responseCode = -1;

    public AsyncHttpClient(Context context, String url, String jsonBody) {
        this.url = url;
        this.jsonBody = jsonBody;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 10 seconds to connect and up to 30 seconds between reads; running out
            // throws an IOException, which is handled below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
            responseCode = connection.getResponseCode();
            // A status of 400 or more is read from the error stream, which can be null; the body
            // is then left empty.
            InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            // Decoded as UTF-8, whatever charset the server names.
            return body.toString("UTF-8");
        } catch (IOException e) {
            responseCode = -1;
            // The exception's text becomes the result, paired with status -1.
            return e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        onFinished(result, responseCode);
    }

    protected abstract void onFinished(String result, int responseCode);
}
