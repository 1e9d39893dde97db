package com.sollenix.radioapp.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends form fields as a multipart/form-data POST. The constructor opens the connection, each
 * addFormField writes one part, and finish closes the body and returns the server's answer.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";
    private static final String CHARSET = "UTF-8";
    private static final int TIMEOUT_MILLIS = 60 * 1000;

    private final String boundary;
    private HttpURLConnection httpConn;
    private OutputStream outputStream;
    private PrintWriter writer;

    public MultipartUtility(String requestURL) throws IOException {
        this(requestURL, null);
    }

    /**
     * A non-empty accessToken is sent as the header "Authorization: Bearer accessToken".
     */
    public MultipartUtility(String requestURL, String accessToken) throws IOException {
        boundary = "===" + System.currentTimeMillis() + "===";

        URL url = new URL(requestURL);
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setConnectTimeout(TIMEOUT_MILLIS);
        httpConn.setReadTimeout(TIMEOUT_MILLIS);
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (accessToken != null && !accessToken.isEmpty()) {
            httpConn.setRequestProperty("Authorization", "Bearer " + accessToken);
        }
        // Connects here, so an unreachable server throws from the constructor.
        outputStream = httpConn.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, CHARSET), true);
    }

    /**
     * A null value is sent as an empty field.
     */
    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value == null ? "" : value).append(LINE_FEED);
        writer.flush();
    }

    /**
     * Ends the body and returns the response text. A status other than 200 throws IOException.
     */
    public String finish() throws IOException {
        try {
            writer.append("--").append(boundary).append("--").append(LINE_FEED);
            writer.close();

            int status = httpConn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned non-OK status: " + status);
            }
            InputStream in = httpConn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                return body.toString(CHARSET);
            } finally {
                in.close();
            }
        } finally {
            httpConn.disconnect();
        }
    }
}
