/*
 * Resolves a host name into a DnsResult and reads the DNS server addresses of the active network.
 * lookupDomain blocks on InetAddress.getAllByName and times that call in wall-clock milliseconds.
 * Lookup failures become short error codes in the result instead of exceptions; only an empty name
 * throws. getDnsServers checks the API level, the permission and the active connection, picks the
 * matching Network, and hands it to collectDnsServers, which turns the link's DNS servers into
 * strings.
 */
package app;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * DNS 工具。
 */
public final class DnsResolver {

    /**
     * Never returns null. success stays false and addresses stay null unless at least one address
     * comes back. Example: a name that cannot be resolved gives success=false, error "unknownHost"
     * and costTime 0.
     */
    @NonNull
    public static DnsResult lookupDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            throw new IllegalArgumentException("domain is empty.");
        }

        DnsResult result = new DnsResult();
        result.setDomain(domain);

        try {
            long startTime = System.currentTimeMillis();
            InetAddress[] addresses = InetAddress.getAllByName(domain);
            long endTime = System.currentTimeMillis();

            if (addresses == null || addresses.length == 0) {
                result.setError("noResult");
            } else {
                result.setSuccess(true);
                result.setCostTime(endTime - startTime);

                // The array is installed first and then filled in place through getAddresses, so
                // each textual address sits at the same index as its InetAddress.
                result.setAddresses(new String[addresses.length]);
                for (int i = 0; i < addresses.length; ++i) {
                    result.getAddresses()[i] = addresses[i].getHostAddress();
                }
            }
        } catch (UnknownHostException e) {
            result.setError("unknownHost");
        } catch (SecurityException e) {
            result.setError("security");
        }

        return result;
    }

    /**
     * Returns null below Lollipop, without the permission, without the service, with no active
     * network, or when no network matches. An empty list means a network was found but its link
     * lists no DNS servers.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    static List<String> getDnsServers(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        // 无权限则无法访问网络信息
        if (ContextCompat.checkSelfPermission(context, permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (cm == null) {
            return null;
        }

        // 未连接到网络
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return null;
        }

        // From Marshmallow the active Network is read directly. Before that, the loop takes the
        // first network whose type and subtype equal the active one's, so two networks of the same
        // kind resolve to whichever is listed first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return collectDnsServers(cm, cm.getActiveNetwork());
        } else {
            Network[] networks = cm.getAllNetworks();
            if (networks != null) {
                for (Network network : networks) {
                    //noinspection deprecation
                    NetworkInfo info = cm.getNetworkInfo(network);
                    if (info != null && info.getType() == activeNetwork.getType()
                            && info.getSubtype() == activeNetwork.getSubtype()) {
                        return collectDnsServers(cm, network);
                    }
                }
            }
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    private static List<String> collectDnsServers(ConnectivityManager cm, Network network) {
        List<String> result = new ArrayList<>();
        LinkProperties linkProperties = cm.getLinkProperties(network);
        if (linkProperties != null) {
            List<InetAddress> dnsServers = linkProperties.getDnsServers();
            if (dnsServers != null) {
                for (InetAddress dnsServer : dnsServers) {
                    result.add(dnsServer.getHostAddress());
                }
            }
        }
        return result;
    }
}
