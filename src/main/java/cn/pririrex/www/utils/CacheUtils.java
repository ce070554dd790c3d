package cn.pririrex.www.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.pririrex.www.entities.ServerUrls;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;

public class CacheUtils {

    /**
     * "wifi", "mobile" or "none", as the web pages ask for it.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * Looks the servers' host up again, so that the next request finds it in the DNS cache.
     */
    public static void resolveHost() throws UnknownHostException {
        InetAddress.getAllByName(URI.create(ServerUrls.BASE).getHost());
    }
}
