/*
 * Resolves a domain name for a record type through AndroidDnsServer and returns the record values
 * as strings in list order. A null name, a null application context or a null lookup result gives
 * an empty array, never null. The lookup and copy run while holding the AndroidDnsServer class
 * lock, so they are serialized with any other code synchronized on that class.
 */
package us.zoom.net.dns;

import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.internal.SDKApplication;
import us.zoom.video_sdk.LogUtil;

class AndroidDnsQuery {

    private static final String TAG = "AndroidDnsQuery";

    public static String[] query(@Nullable String dname, int rtype){

        LogUtil.logDebug(TAG, "AndroidDnsQuery: called from native %s--type=%d", dname, rtype);
        if(SDKApplication.getInstance().getApplicationContext() == null || dname == null)
            return new String[0];
        // The lock also covers reading the list, so it is copied before another synchronized query
        // can run.
        synchronized (AndroidDnsServer.class){
            List<Record> list = AndroidDnsServer.query(SDKApplication.getInstance().getApplicationContext(), dname, rtype);
            if (list == null)
                return  new String[0];

            String[] values = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                LogUtil.logDebug(TAG, "AndroidDnsQuery:%s-> %s", list.get(i).getDomain(), list.get(i).getValue());
                values[i] = list.get(i).getValue();
            }
            return values;
        }
    }
}
