// Stand-in for the xUtils HTTP client: sends a multipart/form-data request with HttpURLConnection
// on a new thread; a 2xx answer calls onSuccess, any other status or an IOException onFailure.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HttpUtils {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /**
     * Returns nothing and calls the callback on its own new thread, unlike xUtils, whose send
     * returns an HttpHandler and delivers callbacks on the main thread.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url,
                         final RequestParams params, final RequestCallBack<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(method, url, params, callback);
            }
        }, "HttpUtils-send").start();
    }

    @SuppressWarnings("unchecked")
    private <T> void execute(HttpRequest.HttpMethod method, String url, RequestParams params,
                             RequestCallBack<T> callback) {
        int code;
        String body;
        HttpURLConnection conn = null;
        try {
            String boundary = "----Boundary" + UUID.randomUUID().toString().replace("-", "");
            byte[] requestBody = buildMultipart(params, boundary);

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod(method.name());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(requestBody.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(requestBody);
            } finally {
                out.close();
            }

            code = conn.getResponseCode();
            InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
            body = readString(in);
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(new HttpException(String.valueOf(e.getMessage()), e), e.getMessage());
            }
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (callback == null) {
            return;
        }
        if (code >= 200 && code < 300) {
            callback.onSuccess(new ResponseInfo<T>(code, (T) body));
        } else {
            String msg = "HTTP " + code + (body.isEmpty() ? "" : ": " + body);
            callback.onFailure(new HttpException(msg), msg);
        }
    }

    private static byte[] buildMultipart(RequestParams params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (RequestParams.FileParam part : params.getFileParams()) {
                byte[] data = readBytes(new FileInputStream(part.file));
                String head = "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + quote(part.name)
                        + "\"; filename=\"" + quote(part.file.getName()) + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.UTF_8));
                out.write(data);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static String quote(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "").replace("\n", "");
    }

    private static String readString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }
}
