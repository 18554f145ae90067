/*
 * Produces a device identifier in MAC form: the wlan0 hardware address when the system reports
 * one, otherwise a random address.
 */
package util;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public final class DeviceUtils {

    public static String getUniqueId() {
        // The six bytes are the low bytes of a random UUID's high half, least significant first,
        // so each call gives a new value.
        long bits = UUID.randomUUID().getMostSignificantBits();
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) (bits >>> (8 * i));
        }
        // Sets the locally administered bit and clears the multicast bit of the first byte; for
        // example 0x01 becomes 0x03 and then 0x02.
        mac[0] = (byte) ((mac[0] | 2) & 0xFE);
        return format(mac);
    }

    public static String getMacAddress() {
        try {
            // Any exception while listing interfaces, such as a null list, is ignored and leads to
            // the random fallback.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if ("wlan0".equals(networkInterface.getName()) && mac != null) {
                    return format(mac);
                }
            }
        } catch (Exception ignored) {
        }
        return getUniqueId();
    }

    private static String format(byte[] mac) {
        StringBuilder builder = new StringBuilder();
        for (byte b : mac) {
            // %02X writes a negative byte as unsigned, so -1 gives FF, and the bytes are joined
            // with colons.
            builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
