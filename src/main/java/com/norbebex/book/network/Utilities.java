/*
 * Network helpers with no shared state. One checks whether the device has a connected active
 * network. The other sends a URL-encoded form by POST and reads the whole response body back as a
 * UTF-8 string.
 */
package com.norbebex.book.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utilities {

    /**
     * Returns false when the connectivity service is unavailable or no network is active;
     * otherwise returns the active network's connected state.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Blocks the calling thread until the whole body is read. Any exception gives null, including
     * an HTTP error status, because getInputStream throws for 4xx and 5xx answers.
     */
    public static String postParamsAndfindJSON(String url, String params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(params.getBytes("UTF-8"));
            // The body has to be written and closed before getInputStream is called, because that
            // call sends the request and waits for the answer.
            os.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            conn.disconnect();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
