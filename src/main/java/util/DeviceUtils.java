package util;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** A MAC-formatted id made from a random UUID, for systems that no longer hand out the hardware MAC. */
    public static String getUniqueId() {
        UUID uuid = UUID.randomUUID();
        long bits = uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits();
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) (bits >>> (8 * i));
        }
        // locally administered, unicast
        mac[0] = (byte) ((mac[0] | 0x02) & 0xFE);
        return format(mac);
    }

    /** The MAC of wlan0 (or of the first interface that has one); a unique id when none can be read. */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            byte[] fallback = null;
            for (NetworkInterface networkInterface : interfaces) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length != 6) {
                    continue;
                }
                if ("wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    return format(mac);
                }
                if (fallback == null) {
                    fallback = mac;
                }
            }
            if (fallback != null) {
                return format(fallback);
            }
        } catch (Exception ignored) {
        }
        return getUniqueId();
    }

    private static String format(byte[] mac) {
        StringBuilder builder = new StringBuilder();
        for (byte b : mac) {
            if (builder.length() > 0) {
                builder.append(':');
            }
            builder.append(String.format(Locale.US, "%02X", b));
        }
        return builder.toString();
    }
}
