package msgapp.exerciselibrary.Util;

import com.google.gson.Gson;

import privanor.Util.view.LogUtil;

public class GsonResolver {

    /**
     * Null when the JSON is null or does not parse.
     */
    public static <T> T gsonResolver(Gson gson, Class<T> clazz, String json) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.log(e);
            return null;
        }
    }
}
