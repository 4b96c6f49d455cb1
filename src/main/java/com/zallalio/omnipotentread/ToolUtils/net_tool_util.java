/*
 * Does HTTP GET requests with HttpURLConnection and checks connectivity through
 * ConnectivityManager. get_data_by_get makes one attempt through get_bytes_by_get and decodes the
 * body as UTF-8, returning null on any failure. get_bytes_by_get retries, encodes the URL with
 * to_ascii_url first, and throws the last error once all attempts fail. Timeouts for every request
 * come from web_request_config.time_out, read in seconds.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 功能：网络请求（GET）与网络状态判断
 */

public class net_tool_util {

    // GET请求，返回内容；任何失败返回null
    public String get_data_by_get(String url) {
        try {
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return new String(get_bytes_by_get(url, 1), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // GET请求，返回字节；最多尝试try_count次
    public byte[] get_bytes_by_get(String url, int try_count) throws Exception {
        // Holds the most recent failure so it can be thrown after the last attempt.
        Exception last = null;
        // Math.max makes a try_count of 0 or below still run one attempt.
        for (int i = 0; i < Math.max(1, try_count); i++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(to_ascii_url(url)).openConnection();
                connection.setRequestMethod("GET");
                // time_out is in seconds. The connection timeout and read timeout both get it
                // times 1000 in milliseconds.
                connection.setConnectTimeout(web_request_config.time_out * 1000);
                connection.setReadTimeout(web_request_config.time_out * 1000);
                // Any status other than 200, including redirects and 204, counts as a failed
                // attempt and is retried.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("HTTP " + connection.getResponseCode());
                }
                // The whole body is read into memory in 8192-byte chunks until read returns -1.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    return out.toByteArray();
                }
            } catch (Exception e) {
                last = e;
            } finally {
                // Each attempt disconnects its own connection, whether it succeeded or failed.
                if (connection != null) connection.disconnect();
            }
        }
        // This line is reached only after every attempt has thrown, so last holds the final
        // attempt's error.
        throw last;
    }

    // 与安卓的网络库一样，把网址中的空格、引号和中文等字符按UTF-8转为%XX，已有的%XX不变
    private static String to_ascii_url(String url) {
        // The URL is handled byte by byte in its UTF-8 form. Printable ASCII is kept except for
        // the listed characters, and everything else becomes %XX. For example, a space becomes
        // "%20", "中" becomes "%E4%B8%AD" and "|" becomes "%7C". "%" itself is kept, so an existing
        // "%20" passes through unchanged.
        StringBuilder builder = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) builder.append((char) c);
            else builder.append(String.format("%%%02X", c));
        }
        return builder.toString();
    }

    // 判断网络是否连接
    public boolean is_network_connected(Context context) {
        // Returns false when there is no connectivity service, no active network, or the active
        // network is not connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
