package com.britetro.macgoplus.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import iptvserver.IptvServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The XOR with the native key is its own inverse, and the server stand-in decodes what the app encodes.
@RunWith(RobolectricTestRunner.class)
public class DecInterceptorTest {

    /**
     * Applying decrypt twice returns the input, and IptvServer.xor undoes a single application.
     */
    @Test
    public void xorRoundTrip() {
        String json = "{\"mode\":\"channels\",\"code\":\"12345678\"}";
        String encoded = DecInterceptor.decrypt(json);
        assertNotEquals(json, encoded);
        assertEquals(json, DecInterceptor.decrypt(encoded));
        assertEquals(json, IptvServer.xor(encoded));
    }
}
