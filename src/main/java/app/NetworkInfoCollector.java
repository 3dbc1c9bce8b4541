/*
 * Gathers a snapshot of the device's connection into a NetworkInfo2: connection state, network
 * kind, signal strength in dBm, SIM operator, a local IPv4 address and the DNS servers from
 * DnsResolver. collectNetworkInfo is the entry point. Every probe after the availability check
 * runs only when the network-state permission is held and a network is available. parseNetworkInfo
 * maps the platform network type to a category code: 1 for Wi-Fi, 2 to 5 by mobile generation, 0
 * for other mobile subtypes. getSignalStrength uses that code to choose between Wi-Fi RSSI and
 * cell info. Signal, cell ID and address probes return 0, -1 or null when a service, permission or
 * value is missing.
 */
package app;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * 网络信息收集器。
 */
public final class NetworkInfoCollector {

    /**
     * 收集网络信息。
     *
     * @param context Context
     * @return 网络信息
     */
    public static NetworkInfo2 collectNetworkInfo(Context context) {
        Context appContext = context.getApplicationContext();

        NetworkInfo2 networkInfo = new NetworkInfo2();
        // Without this permission no setter is called at all, so the result keeps whatever
        // defaults NetworkInfo2 has.
        boolean hasNetworkStatePermission = ContextCompat.checkSelfPermission(appContext, permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
        boolean connected = false;

        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (hasNetworkStatePermission) {
            if (cm != null) {
                // Passes the original context, not appContext; isNetworkAvailable fetches its own
                // ConnectivityManager from it.
                connected = isNetworkAvailable(context);
                // 2：已连接，1：未连接
                networkInfo.setNetworkType(connected ? 2 : 1);
            }
            // connected can only be true when cm was non-null, so cm is usable inside this block.
            if (connected) {
                // 网络明细
                NetworkDetail networkDetail = getActiveNetworkDetail(cm);
                networkInfo.setNetworkDetail(networkDetail);

                // 信号强度
                networkInfo.setSignalStrength(getSignalStrength(appContext, networkDetail));

                // SIM 卡运营商
                TelephonyManager tm = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE));
                if (tm != null) {
                    networkInfo.setSimOperator(getSimOperator(tm));
                }

                // 本机 IP 地址
                networkInfo.setLocalIpAddress(getLocalIpAddress());

                // 本机 DNS 服务器
                networkInfo.setDnsServers(DnsResolver.getDnsServers(context));
            }
        }

        return networkInfo;
    }

    /**
     * 获取网络是否已连接。
     *
     * @param context Context
     * @return 是否已连接
     */
    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when there is no connectivity service or no active network; otherwise it
        // returns the active network's isAvailable flag.
        ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (cm == null) {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return false;
        }

        return activeNetwork.isAvailable();
    }

    /**
     * 获取当前网络类别是否为 2G 流量网络。
     *
     * @param context Context
     * @return 是否为 2G
     */
    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (cm == null) {
            return false;
        }

        NetworkDetail networkDetail = getActiveNetworkDetail(cm);
        // Category 2 is what toNetworkCategory gives 2G subtypes, so Wi-Fi (category 1) or a 3G
        // link returns false.
        return networkDetail.getNetworkCategory() == 2;
    }

    /**
     * @param location 基站位置
     * @return 基站 ID，未知时为 -1
     */
    static int getCellId(CellLocation location) {
        // GSM locations give their cell ID and CDMA locations their base station ID, so the
        // number's meaning depends on the radio. A null location or any other type gives -1.
        if (location == null) {
            return -1;
        } else if (location instanceof GsmCellLocation) {
            return ((GsmCellLocation) location).getCid();
        } else if (location instanceof CdmaCellLocation) {
            return ((CdmaCellLocation) location).getBaseStationId();
        }

        return -1;
    }

    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    @NonNull
    private static NetworkDetail getActiveNetworkDetail(ConnectivityManager cm) {
        // A null active info still gives a non-null detail with no category set, so callers need
        // no null check.
        return parseNetworkInfo(cm.getActiveNetworkInfo());
    }

    @NonNull
    static NetworkDetail parseNetworkInfo(@Nullable NetworkInfo networkInfo) {
        // Subtype and category are set only for mobile networks, and only the category for Wi-Fi.
        // Every other type leaves the detail at its defaults.
        NetworkDetail networkDetail = new NetworkDetail();
        if (networkInfo != null) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    networkDetail.setSubtype(networkInfo.getSubtype());
                    networkDetail.setNetworkCategory(toNetworkCategory(networkInfo.getSubtype()));
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    networkDetail.setNetworkCategory(1);
                    break;
                default:
                    break;
            }
        }
        return networkDetail;
    }

    /**
     * 获取当前信号强度。
     *
     * @param context       Context
     * @param networkDetail 网络明细
     * @return 信号强度，单位 dBm
     */
    private static int getSignalStrength(@NonNull Context context, @NonNull NetworkDetail networkDetail) {
        context = context.getApplicationContext();

        // Category 1 reads the connected Wi-Fi RSSI and needs Wi-Fi state permission. Categories 2
        // to 5 read cell info and need coarse location. A missing permission, service or info
        // falls through to the 0 at the end.
        switch (networkDetail.getNetworkCategory()) {
            case 1: // Wi-Fi
                boolean hasPermission = ContextCompat.checkSelfPermission(context, permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        WifiInfo info = wifiManager.getConnectionInfo();
                        if (info != null) {
                            return info.getRssi();
                        }
                    }
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                hasPermission = ContextCompat.checkSelfPermission(context, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    if (tm != null) {
                        return getCellSignalStrength2(tm);
                    }
                }
                break;
            default:
                break;
        }

        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @RequiresPermission(permission.ACCESS_COARSE_LOCATION)
    private static int getCellSignalStrength2(TelephonyManager tm) {
        // getAllCellInfo exists only from API 17, so older releases report 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return 0;
        }

        List<CellInfo> cellInfos = tm.getAllCellInfo();
        if (cellInfos == null || cellInfos.size() == 0) {
            return 0;
        }

        // 尝试获取当前服务基站列表中 CellLocation.getCid 获取的基站
        CellInfo serving = findMatchingCellInfo(tm, cellInfos);
        if (serving == null) {
            // Falls back to the first reported cell when no entry matches the location's ID, e.g.
            // when getCellId gave -1 for an unsupported location type.
            serving = cellInfos.get(0);
        }

        if (serving instanceof CellInfoGsm) {
            return ((CellInfoGsm) serving).getCellSignalStrength().getDbm();
        } else if (serving instanceof CellInfoCdma) {
            return ((CellInfoCdma) serving).getCellSignalStrength().getDbm();
        } else if (serving instanceof CellInfoLte) {
            return ((CellInfoLte) serving).getCellSignalStrength().getDbm();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && serving instanceof CellInfoWcdma) {
            return ((CellInfoWcdma) serving).getCellSignalStrength().getDbm();
        }

        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @RequiresPermission(permission.ACCESS_COARSE_LOCATION)
    private static CellInfo findMatchingCellInfo(TelephonyManager tm, List<CellInfo> cellInfos) {
        // The legacy cell location supplies the ID to match. If it is null there is no match, and
        // the caller takes the first cell.
        CellLocation location = tm.getCellLocation();
        if (location == null) {
            return null;
        }

        int cellId = getCellId(location);
        // Returns the first entry whose identity equals cellId. GSM and WCDMA cell IDs, CDMA base
        // station IDs and LTE cell identities are all compared against the same number.
        for (CellInfo cellInfo : cellInfos) {
            if (cellInfo instanceof CellInfoGsm) {
                if (cellId == ((CellInfoGsm) cellInfo).getCellIdentity().getCid()) {
                    return cellInfo;
                }
            } else if (cellInfo instanceof CellInfoCdma) {
                if (cellId == ((CellInfoCdma) cellInfo).getCellIdentity().getBasestationId()) {
                    return cellInfo;
                }
            } else if (cellInfo instanceof CellInfoLte) {
                if (cellId == ((CellInfoLte) cellInfo).getCellIdentity().getCi()) {
                    return cellInfo;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cellInfo instanceof CellInfoWcdma) {
                if (cellId == ((CellInfoWcdma) cellInfo).getCellIdentity().getCid()) {
                    return cellInfo;
                }
            }
        }

        return null;
    }

    private static String getSimOperator(TelephonyManager tm) {
        return tm.getSimOperator();
    }

    private static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (null != interfaces) {
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();

                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();

                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address && !inetAddress.isLinkLocalAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // 无法获取网卡列表
        }

        return null;
    }

    /**
     * 按移动网络子类型划分类别：2G 为 2，3G 为 3，4G 为 4，5G 为 5，其余为 0。
     */
    private static int toNetworkCategory(int subtype) {
        // Subtypes not listed, including unknown ones and newer constants other than 20, map to 0,
        // and getSignalStrength then reads no signal for them.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;

            case 20: // NR
                return 5;

            default:
                return 0;
        }
    }
}
