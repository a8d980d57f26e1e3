package org.syvaria.serverstub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.syvaria.server.StandInServer;

import privanor.Util.data.SHA1Util;

/**
 * The stand-in server's own rules that logging in and every later request rest on: a wrong
 * password is refused with a message, and a request's key must come from the session's token.
 */
public class StandInServerTest {
    private static String base;
    private final OkHttpClient client = new OkHttpClient();

    @BeforeClass
    public static void start() {
        base = "http://127.0.0.1:" + StandInServer.start(0) + "/ApiService";
    }

    @AfterClass
    public static void stop() {
        StandInServer.stop();
    }

    private Response login(String password) throws Exception {
        return client.newCall(new Request.Builder().url(base + "/login").post(new FormBody.Builder()
                .add("username", "xiaoming").add("password", password).add("usertype", "student")
                .add("imei", "imei1").add("sn", "sn1").build()).build()).execute();
    }

    private int studentStatus(String key) throws Exception {
        return client.newCall(new Request.Builder().url(base + "/student/1?key=" + key + "&").build()).execute().code();
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessage() throws Exception {
        Response response = login("654321");
        assertFalse(response.isSuccessful());
        assertEquals("用户名或密码错误", new JSONObject(response.body().string()).getJSONObject("state").getString("msg"));
    }

    @Test
    public void onlyTheKeyOfTheSessionTokenIsAccepted() throws Exception {
        Response response = login("123456");
        assertTrue(response.isSuccessful());
        String token = new JSONObject(response.body().string()).getJSONObject("result").getString("token");
        String key = SHA1Util.sha1(token + "imei1" + "sn1").replaceAll("[%=+ /]", "");
        assertEquals(200, studentStatus(key));
        assertEquals(401, studentStatus(SHA1Util.sha1(token + "imei2" + "sn1").replaceAll("[%=+ /]", "")));
    }
}
