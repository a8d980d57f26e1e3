/*
 * Fetches a student's class groups over HTTP and hands them to a caller's onClasses listener.
 * classes builds the request from the student id and the key held by StuInfoUserData. Its callback
 * passes the response text to classgrounps, which takes result.data out of the JSON envelope and
 * has Gson turn it into a list. The listener gets null when the request fails or when the JSON
 * lacks the expected fields.
 */
package com.syvaria.studentinfolibrary.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import privanor.Bean.Classgrounp;
import privanor.Util.http.OkHttpHandler;

public class DataNetUtil {

    /**
     * An anonymous TypeToken subclass keeps the generic argument, so Gson builds Classgrounp
     * elements rather than untyped maps.
     */
    private static Type classlist = new TypeToken<ArrayList<Classgrounp>>(){}.getType();

    public static void classes(final onClasses listener, int studentid){

    OkHttpHandler.get().url("http://app.example/ApiService")
                .tier("student")
                .tier(studentid)
                .tier("classes")
                .addParam("key", StuInfoUserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        // A network failure reaches the listener as null, the same value a parse
                        // failure in classgrounps yields, so callers must handle null either way.
                        listener.onSucces(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ArrayList<Classgrounp> classgrounps =  classgrounps(response.body().string());
                        listener.onSucces(classgrounps);
                    }
                });

    }

    private static ArrayList<Classgrounp> classgrounps(String json){
        ArrayList<Classgrounp> classgrounps = null;
        try {
            JSONObject body = new JSONObject(json);
            JSONObject result = body.getJSONObject("result");
            String data = result.getString("data");
            classgrounps = new Gson().fromJson(data, classlist);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return classgrounps;
    }

    public interface onClasses{
        void onSucces(ArrayList<Classgrounp> classes);
    }
}
