/*
 * Fetches class and homework data from the API service and turns each JSON reply into a list of
 * beans for a callback. Each public method builds a path from tiers plus the user key parameter
 * and runs the request. On success it reads the whole body and hands it to a private parser of the
 * same kind. Every parser reads the top-level result object, takes its data field as text and lets
 * Gson decode it with one of the stored list types; a JSON error yields null. Network failures
 * also reach the callback as null, so listeners must handle null lists.
 */
package com.syvaria.statisticslibrary.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Bean.WorkIssueStudent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import privanor.Bean.ClassStudent;
import privanor.Bean.Classgrounp;
import privanor.Bean.WorkStudent;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PageCallback;
import privanor.Util.view.LogUtil;

/**
 * 数据网络帮助类
 */

public class DataNetHelper {

    /**
     * TypeToken captures the generic list type so Gson builds lists of the right element class;
     * each is built once and reused by the parsers.
     */
    private static Type studentList = new TypeToken<ArrayList<ClassStudent>>(){}.getType();//班级学生
    private static Type exerciseList = new TypeToken<ArrayList<Exercise>>(){}.getType();//作业练习
    private static Type workIssueStudentList = new TypeToken<ArrayList<WorkIssueStudent>>(){}.getType();//作业题目学生

    private static Type workStudentList = new TypeToken<ArrayList<WorkStudent>>(){}.getType();

    /**
     * 班级学生回调接口
     */
    public interface ClassStudentsListener {
        void onSuccess(ArrayList<ClassStudent> classStudents);
    }

    /**
     * 处理班级学生数据
     */
    public static void onClassStudents(Classgrounp classgrounp, final OnPageListener listener) {
        // Unlike the other requests, this one uses PageCallback, which splits success into refresh
        // and load-more. It reports through an OnPageListener with a request code: 1 for refresh,
        // 2 for load more, 4 for failure. classgrounp must be non-null since its id is read for
        // the path.
        OkHttpHandler.get()
                .url("http://app.example/ApiService")
                .tier("classgrounp")
                .tier(String.valueOf(classgrounp.getId()))
                .tier("students")
                .addParam("key", StatisticsUserData.getKey())
                .build()
                .execute(new PageCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据失败");
                        // The code 4 lets the listener tell a network failure apart from a refresh
                        // or load-more whose reply parsed to null.
                        listener.onResponse(null, 4);//失败
                    }

                    @Override
                    public void onRefresh(Call call, Response response) throws IOException {
                        getClassStudents(response, listener, 1);//刷新
                    }

                    @Override
                    public void onLoadMore(Call call, Response response) throws IOException {
                        getClassStudents(response, listener, 2);//加载更多
                    }
                });
    }

    private static void getClassStudents(Response response, OnPageListener listener, int requestCode) throws IOException {
        // An OkHttp body can be read only once, so it is read here and the text passed on.
        String json = response.body().string();
        ArrayList<ClassStudent> classStudents = classstudents(json);
        // A parse error reaches the listener as null with the same request code 1 or 2.
        listener.onResponse(classStudents,requestCode);//回调数据
    }

    // 练习列表回调接口
    public interface OnExercisesListener{
        void onSuccess(ArrayList<Exercise> exercises);
    }
    /**
     * 作业练习数据处理器
     */
    public static void workDayExercises(int workid, int dayid, final OnExercisesListener listener) {
        // Uses a plain OkHttp Callback with a single success path; both a network failure and an
        // unparsable reply call onSuccess with null.
        OkHttpHandler.get()
                .url("http://app.example/ApiService")
                .tier("exercise")
                .tier("work")
                .tier(workid)
                .tier("day")
                .tier(dayid)
                .addParam("key", StatisticsUserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        ArrayList<Exercise> exercises = exercises(json);
                        listener.onSuccess(exercises);
                    }
                });
    }

    /**
     * 作业题目练习学生回调接口
     */
    public interface OnWorkIssueStudentListener{
        void onSuccess(ArrayList<WorkIssueStudent> workIssueStudents);
    }
    /**
     * 作业每个练习题目作答学生数据处理
     */
    public static void workStudentIssues(int workid, int dayid, String ident, final OnWorkIssueStudentListener listener) {
        // Same pattern as workDayExercises, with the issue ident as an extra path segment;
        // listeners get null on network failure or bad JSON.
        OkHttpHandler.get()
                .url("http://app.example/ApiService")
                .tier("work")
                .tier(workid)
                .tier("day")
                .tier(dayid)
                .tier("issue")
                .tier(ident)
                .tier("students")
                .addParam("key", StatisticsUserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        ArrayList<WorkIssueStudent> workIssueStudents = workissuestudents(json);
                        listener.onSuccess(workIssueStudents);
                    }
                });
    }



    public interface OnWorkStudentsListener{
        void onSuccess(ArrayList<WorkStudent> workStudents);
    }

    /**
     * 作业学生数据处理
     */
    public static void workStudents(int workid, final OnWorkStudentsListener listener) {
        // Listeners get the parsed list, or null on a network failure or bad JSON. This overload
        // takes an int id and sends the request, while the private one of the same name parses.
        OkHttpHandler.get()
                .url("http://app.example/ApiService")
                .tier("work")
                .tier(workid)
                .tier("students")
                .addParam("key", StatisticsUserData.getKey())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("获取数据异常");
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        // The String argument makes this call resolve to the private parser, not
                        // back to the request method.
                        ArrayList<WorkStudent> workStudents = workStudents(json);
                        listener.onSuccess(workStudents);
                    }
                });
    }

    private static ArrayList<ClassStudent> classstudents(String json) {
        try {
            // Example: a reply whose result object has a data array gives the list decoded from
            // that array; a reply missing result or data throws JSONException, and null is
            // returned.
            JSONObject result = new JSONObject(json);
            JSONObject results = result.getJSONObject("result");
            String data = results.getString("data");
            Gson gson = new Gson();
            return gson.fromJson(data,studentList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 作业练习数据解析器
     */
    private static ArrayList<Exercise> exercises(String json) {
        try {
            JSONObject result = new JSONObject(json);
            JSONObject results = result.getJSONObject("result");
            String data = results.getString("data");
            Gson gson = new Gson();
            return gson.fromJson(data,exerciseList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析器
     */
    private static ArrayList<WorkIssueStudent> workissuestudents(String json) {
        try {
            JSONObject result = new JSONObject(json);
            JSONObject results = result.getJSONObject("result");
            String data = results.getString("data");
            Gson gson = new Gson();
            return gson.fromJson(data,workIssueStudentList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The String overload that parses; it follows the same steps as the other parsers with the
     * work student list type.
     */
    private static ArrayList<WorkStudent> workStudents(String json) {
        try {
            JSONObject result = new JSONObject(json);
            JSONObject results = result.getJSONObject("result");
            String data = results.getString("data");
            Gson gson = new Gson();
            return gson.fromJson(data,workStudentList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
