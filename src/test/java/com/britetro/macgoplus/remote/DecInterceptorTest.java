package com.britetro.macgoplus.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The XOR with the native key is its own inverse (what the server stand-in relies on to read the json field).
@RunWith(RobolectricTestRunner.class)
public class DecInterceptorTest {

    @Test
    public void xorRoundTrip() {
        String json = "{\"mode\":\"channels\",\"code\":\"12345678\"}";
        String encoded = DecInterceptor.decrypt(json);
        assertNotEquals(json, encoded);
        assertEquals(json, DecInterceptor.decrypt(encoded));
    }
}
