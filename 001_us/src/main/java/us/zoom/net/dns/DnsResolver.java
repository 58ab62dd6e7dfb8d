package us.zoom.net.dns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.video_sdk.LogUtil;

/**
 * Base of the resolvers: asks each server in turn until one gives a usable answer.
 */
public abstract class DnsResolver {
    private static final String TAG = "DnsResolver";

    /** Seconds a server has to answer. */
    protected int timeout = 5;

    @NonNull
    private final String[] servers;

    /**
     * Null becomes an empty array, so resolve returns null at once.
     */
    protected DnsResolver(String[] servers) {
        this.servers = servers == null ? new String[0] : servers;
    }

    DnsResolver(List<String> servers) {
        this(servers == null ? null : servers.toArray(new String[0]));
    }

    /**
     * Resolves a name. Returns the answer records of the asked type (all of them for
     * {@link Record#TYPE_ANY}), an empty list when the name or its records do not exist, and
     * null when no server gave a usable answer.
     */
    @Nullable
    public List<Record> resolve(@NonNull String domain, int type) {
        for (String server : servers) {
            DnsResponse response = request(server, domain, type);
            // No reply or an unparsable one; move on to the next server.
            if (response == null) {
                continue;
            }
            int rcode = response.getRcode();
            // NXDOMAIN says the name does not exist, so no other server is asked.
            if (rcode == DnsResponse.RCODE_NXDOMAIN) {
                LogUtil.logDebug(TAG, "resolve: %s does not exist (server %s)", domain, server);
                return new ArrayList<>();
            }
            // Any other failure code, such as SERVFAIL, counts as no answer from this server.
            if (rcode != DnsResponse.RCODE_NOERROR) {
                LogUtil.warn(TAG, "resolve: server %s answered rcode %d for %s", server, rcode, domain);
                continue;
            }
            // A truncated answer is still used, with only the records that arrived whole.
            if (response.isTruncated()) {
                LogUtil.warn(TAG, "resolve: truncated answer from %s for %s", server, domain);
            }
            List<Record> records = new ArrayList<>();
            for (Record record : response.getAnswers()) {
                // CNAME and other records of a different type are dropped unless TYPE_ANY was
                // asked.
                if (type == Record.TYPE_ANY || record.getType() == type) {
                    records.add(record);
                }
            }
            return records;
        }
        // Reached only when no server was listed or every one failed.
        return null;
    }

    @Nullable
    protected abstract DnsResponse request(@NonNull String serverIp, @NonNull String domain, int type);
}
