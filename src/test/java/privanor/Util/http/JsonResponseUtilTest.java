/*
 * Each test passes a raw response string to the static readers. One test uses a successful login
 * envelope and a class list, and the other uses an error envelope that carries only a state.
 */
package privanor.Util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The envelope readers: {"state":{code,msg},"result":{data,token,user,otherData}}.
 */
public class JsonResponseUtilTest {

    @Test
    public void readsTheResultOfASuccessfulEnvelope() {
        String login = "{\"state\":{\"code\":200,\"msg\":\"\"},\"result\":{\"token\":\"t1\","
                + "\"user\":{\"id\":7,\"username\":\"lilei\"},\"data\":{\"id\":3,\"realname\":\"李雷\"},"
                + "\"otherData\":\"4:12\"}}";
        assertEquals("t1", JsonResponseUtil.token(login));
        assertEquals(7, JsonResponseUtil.user(login).getId());
        assertEquals("李雷", JsonResponseUtil.student(login).getRealname());
        // otherData "4:12" is split at the colon: 4 is the day count and 12 is the exercise count.
        assertEquals(4, JsonResponseUtil.dayNum(login));
        assertEquals(12, JsonResponseUtil.dayExerciseNum(login));

        String classes = TestServer.envelope("[{\"id\":1,\"classname\":\"一班\"},{\"id\":2,\"classname\":\"二班\"}]");
        assertEquals(2, JsonResponseUtil.classes(classes).size());
        assertEquals("二班", JsonResponseUtil.classes(classes).get(1).getClassname());
        // integer reads result.data as a number.
        assertEquals(5, (int) JsonResponseUtil.integer(TestServer.envelope("5")));
    }

    @Test
    public void errorEnvelopeGivesStateAndNoData() {
        String error = "{\"state\":{\"code\":20601,\"msg\":\"作业已提交\"}}";
        assertEquals(20601, JsonResponseUtil.state(error).getCode());
        assertEquals("作业已提交", JsonResponseUtil.wrongMessage(error));
        // With no result object, the list and token readers return null, while integer returns 0
        // rather than null.
        assertNull(JsonResponseUtil.classes(error));
        assertNull(JsonResponseUtil.token(error));
        assertEquals(0, (int) JsonResponseUtil.integer(error));
    }
}
