package us.zoom.net.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import us.zoom.video_sdk.LogUtil;

/**
 * Resolves names through the DNS servers of the device's active network.
 */
public class AndroidDnsServer {
    private static final String TAG = "AndroidDnsServer";

    /**
     * @return the records, an empty list if the name has none, or null if there is no server or
     * none of them answered
     */
    @Nullable
    public static List<Record> query(@NonNull Context context, @NonNull String domain, int type) {
        // Servers keep the order the network lists them in, and the resolver tries them in that
        // order.
        List<String> servers = getDnsServers(context);
        if (servers.isEmpty()) {
            LogUtil.warn(TAG, "query: no DNS server for %s", domain);
            // Null, not an empty list, so callers can tell "no server" from "name has no records".
            return null;
        }
        return new DnsUdpResolver(servers).resolve(domain, type);
    }

    @NonNull
    private static List<String> getDnsServers(@NonNull Context context) {
        List<String> servers = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return servers;
        }
        // Null when no network is connected, which leaves the server list empty.
        Network network = cm.getActiveNetwork();
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties == null) {
            return servers;
        }
        for (InetAddress address : properties.getDnsServers()) {
            // Stored as literal IPv4 or IPv6 text for the resolver to dial.
            servers.add(address.getHostAddress());
        }
        return servers;
    }
}
