package com.pridatia.user.utils;

import android.content.Context;
import android.provider.Settings;

import com.pridatia.user.App;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device id and local address helpers.
 */
public class NetUtil {
    private static final String DEVICE_ID = "device_id";

    /**
     * A stable device id (sent as device_id): ANDROID_ID, or else an id made once and kept in the
     * preferences. The phone's IMEI needs a permission apps no longer get.
     */
    public static String getIMEI() {
        String id = Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty, and then the stored random id is used.
        if (id == null || id.isEmpty()) {
            id = (String) SPUtil.getParam(DEVICE_ID, "");
            if (id.isEmpty()) {
                // 32 hex characters without dashes. It is stored so later calls return the same
                // id.
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtil.put(DEVICE_ID, id);
            }
        }
        return id;
    }

    /**
     * The first non-loopback IPv4 address of the device, or "127.0.0.1".
     */
    public static String getLocalIpAddress(Context context) {
        try {
            // The first match in system order wins, so with several networks up any of them may be
            // returned. A null interface list throws and is caught below.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // falls through to the loopback address
        }
        return "127.0.0.1";
    }
}
