/*
 * Parses server responses of the form {"result": {"data": ...}} into typed lists with Gson;
 * ruleUsers reads "otherData" instead of "data". Each method returns null when the text is not
 * valid JSON or the expected keys are missing, because JSONException is caught and printed. Gson's
 * own parse errors are not caught here.
 */
package msgapp.sorcelibrary.Util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import msgapp.sorcelibrary.Bean.Behavior;
import msgapp.sorcelibrary.Bean.Rule;
import msgapp.sorcelibrary.Bean.RuleUser;

import org.json.JSONException;
import org.json.JSONObject;

import privanor.Bean.Credit;

public class JsonAnalyseUtil {
    /**
     * The anonymous TypeToken subclass keeps the generic element type that Gson needs, and it is
     * built once per class load.
     */
    private static Type behaviorListType = new TypeToken<ArrayList<Behavior>>() {
    }.getType();
    private static Type ruleListType = new TypeToken<ArrayList<Rule>>() {
    }.getType();
    private static Type creditListType = new TypeToken<ArrayList<Credit>>() {
    }.getType();
    private static Type ruleUserListType = new TypeToken<ArrayList<RuleUser>>() {
    }.getType();

    public static ArrayList<Behavior> behaviors(String info) {
        ArrayList<Behavior> result = null;
        try {
            JSONObject jo = new JSONObject(info);
            // getJSONObject throws when "result" is absent or not an object, which leaves the
            // returned list null.
            jo = jo.getJSONObject("result");
            // getString yields the data value as JSON text, which Gson then parses again into the
            // list.
            String sub = jo.getString("data");
            result = new Gson().fromJson(sub, behaviorListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ArrayList<Rule> rules(String info) {
        ArrayList<Rule> result = null;
        try {
            JSONObject jo = new JSONObject(info);
            jo = jo.getJSONObject("result");
            String sub = jo.getString("data");
            result = new Gson().fromJson(sub, ruleListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ArrayList<Credit> credits(String info) {
        ArrayList<Credit> result = null;
        try {
            JSONObject jo = new JSONObject(info);
            jo = jo.getJSONObject("result");
            String sub = jo.getString("data");
            result = new Gson().fromJson(sub, creditListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static ArrayList<RuleUser> ruleUsers(String info) {
        ArrayList<RuleUser> result = null;
        try {
            JSONObject jo = new JSONObject(info);
            jo = jo.getJSONObject("result");
            // Rule-user records come from "otherData", not "data", in the same response shape.
            String sub = jo.getString("otherData");
            result = new Gson().fromJson(sub, ruleUserListType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
