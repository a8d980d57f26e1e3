package org.syvaria.studentapp.EventHandler;

import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The request key: SHA-1 of token + imei + sn as Base64, without % = + space /, made once a
 * session.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFactoryTest {

    @Test
    public void keyIsStrippedBase64OfSha1OfTokenImeiSn() throws Exception {
        DataFactory dataFactory = DataFactory.getInstance();
        dataFactory.clearAllMemoryData();
        // this token gives a digest with "+", "/" and "=" in it
        dataFactory.setToken("token-163");
        String digest = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest(("token-163" + dataFactory.getIMEI() + dataFactory.getSN()).getBytes("UTF-8")));
        String expected = digest.replace("=", "").replace("+", "").replace("/", "");
        assertEquals(expected, dataFactory.getKey());

        dataFactory.setToken("token-2");
        assertEquals(expected, dataFactory.getKey());
    }
}
