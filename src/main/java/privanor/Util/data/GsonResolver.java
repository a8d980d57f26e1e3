package privanor.Util.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import privanor.Bean.party.Poster;

/**
 * Gson helpers. The resolverNetObject readers unwrap the response envelope and parse result.data;
 * like JsonResponseUtil they give null when the body cannot be read.
 */
public class GsonResolver {

    public static Type stringList = new TypeToken<ArrayList<String>>() {}.getType();

    public static <T> T resolver(Gson gson, String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T resolver(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T resolverNetObject(String json, Class<T> clazz) {
        return resolverNetObject(json, (Type) clazz, null);
    }

    public static <T> T resolverNetObject(String json, Type type) {
        return resolverNetObject(json, type, null);
    }

    /**
     * @param deserializer registers its deserializer for its class, or null
     */
    public static <T> T resolverNetObject(String json, Type type, ClassJsonDeserializer deserializer) {
        T t = null;
        try {
            String data = new JSONObject(json).getJSONObject("result").getString("data");
            GsonBuilder builder = new GsonBuilder();
            if (deserializer != null) {
                builder.registerTypeAdapter(deserializer.clazz, deserializer.deserializer);
            }
            t = builder.create().fromJson(data, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * A JSON array of urls, as stored in records; null or unreadable gives an empty array.
     */
    public static String[] resolverJson2Urls(String json) {
        try {
            ArrayList<String> urls = new Gson().fromJson(json, stringList);
            if (urls != null) {
                return urls.toArray(new String[urls.size()]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    public static String resolverObj2Json(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * A deserializer to use for one class while parsing.
     */
    public static class ClassJsonDeserializer {
        private Class<?> clazz;
        private JsonDeserializer deserializer;

        public ClassJsonDeserializer(Class<?> clazz, JsonDeserializer deserializer) {
            this.clazz = clazz;
            this.deserializer = deserializer;
        }
    }

    public interface OnObjectListener<T> {
        void success(T t);
    }

    public interface OnArrayListListener {
        void success(ArrayList list);
    }

    public interface OnLinkHashMapListener {
        void success(LinkedHashMap<String, ArrayList<Poster>> map);
    }

    public interface OnStringListener {
        void success(String string);
    }

    public interface OnSuccessListener {
        void success();
    }

    /**
     * The request failed.
     */
    public interface OnFailListener {
        void fail();
    }

    /**
     * The server answered with an error.
     */
    public interface OnServiceFailListener {
        void fail();
    }

    /**
     * The server could not be reached.
     */
    public interface OnServiceExceptionListener {
        void fail();
    }
}
