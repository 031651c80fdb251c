package lib.base.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import lib.base.core.network.request.RequestOptions;
import lib.base.core.network.request.RequestOptionsBuilder;

/**
 * The shared HTTP client and the connectivity check.
 */
public class NetworkUtils {
    private static final NetworkUtils instance = new NetworkUtils();
    private RequestOptions options = new RequestOptionsBuilder().build();

    public static NetworkUtils getInstance() {
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setOptions(RequestOptions options) {
        this.options = options;
    }

    /**
     * GETs the address and returns the body, or null when the request fails or does not answer 200.
     */
    public String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(options.connectTimeout);
            connection.setReadTimeout(options.readTimeout);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
