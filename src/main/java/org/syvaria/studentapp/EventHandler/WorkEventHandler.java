/*
 * Uploads homework answers for the current student and handles two WorkEvent types. SUBMIT_WORK
 * posts a work's answers, with accuracy, time spent and day id, to
 * work/{workId}/student/{studentId}/submit; CORRECT_WORK posts corrected answers to
 * student/{studentId}/correct. Both serialise the event's WorkSubmitBean list to JSON with Gson.
 * On success both delete those same beans from DataFactory, report success and post
 * InitDataEvent(4). Submission also posts a SUBMIT_WORK behavior event, and it treats a server
 * reply flagged as a repeat submission as success. Every callback path ends with unLoading.
 */
package org.syvaria.studentapp.EventHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import privanor.Bean.WorkSubmitBean;
import privanor.Event.BehaviorEvent;
import privanor.Event.InitDataEvent;
import privanor.Event.WorkEvent;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PostCallback;
import privanor.Util.view.LogUtil;

public class WorkEventHandler {

    public static void workEventHandler(final WorkEvent workEvent) {
        // The student id and key are read once before branching, so the request uses the values
        // current when the event is handled.
        final DataFactory dataFactory = DataFactory.getInstance();
        final int studentId = dataFactory.getStudentId();
        String key = dataFactory.getKey();
        if (workEvent.getType() == WorkEvent.SUBMIT_WORK) {
            final int workId = workEvent.getWorkId();
            final int dayId = workEvent.getDayId();
            long workSpentTime = workEvent.getWorkSpentTime();
            int accuracy = workEvent.getAccuracy();
            // Only the ArrayList part of the cast is checked at run time; data of any other type
            // throws ClassCastException here, before any request is sent.
            final ArrayList<WorkSubmitBean> workSubmitBeans = (ArrayList<WorkSubmitBean>) workEvent.getData();
            // The TypeToken supplies the full generic list type, so Gson writes each element as a
            // WorkSubmitBean; an empty list serialises as [].
            String strWorkSubmitBeans = new Gson().toJson(workSubmitBeans, new TypeToken<ArrayList<WorkSubmitBean>>() {
            }.getType());

            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("work").tier(String.valueOf(workId))
                    .tier("student").tier(String.valueOf(studentId))
                    .tier("submit")
                    .addParam("key", key)
                    .addParam("accuracy", String.valueOf(accuracy))
                    .addParam("spendtime", String.valueOf(workSpentTime))
                    .addParam("submitbeans", strWorkSubmitBeans)
                    .addParam("dayid", String.valueOf(dayId))
                    .build().execute(new PostCallback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // On a transport error the IOException itself is handed to actionFailed, while
                    // a rejected response hands over the event instead.
                    workEvent.getIuIhandler().actionFailed(e);
                    workEvent.unLoading();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read before the status check because isRepeatSubmit must parse
                    // it even when the status is an error.
                    String responseStr = response.body().string();
                    // a repeated submission counts as success
                    if (response.isSuccessful() || isRepeatSubmit(responseStr)) {
                        // The exact list that was sent is removed from DataFactory, so answers are
                        // deleted only once the server has accepted them or reports already having
                        // them.
                        dataFactory.delSubmitBeans(workSubmitBeans);
                        workEvent.getIuIhandler().actionSuc(workEvent);
                        EventBus.getDefault().post(new InitDataEvent(4));
                        EventBus.getDefault().post(BehaviorEvent.SUBMIT_WORK);
                    } else {
                        workEvent.getIuIhandler().actionFailed(workEvent);
                    }
                    workEvent.unLoading();
                }
            });
        } else if (workEvent.getType() == WorkEvent.CORRECT_WORK) {
            final ArrayList<WorkSubmitBean> workSubmitBeans = (ArrayList<WorkSubmitBean>) workEvent.getData();
            // Logging the size dereferences the list, so a null data value fails here before any
            // request is built.
            LogUtil.log("网络 更正错题:" + workSubmitBeans.size());
            String strWorkSubmitBeans = new Gson().toJson(workSubmitBeans, new TypeToken<ArrayList<WorkSubmitBean>>() {
            }.getType());
            LogUtil.log("更正错题 submitBeans " + strWorkSubmitBeans);
            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("student").tier(studentId)
                    .tier("correct")
                    .addParam("key", key)
                    .addParam("submitbeans", strWorkSubmitBeans)
                    .build().execute(new PostCallback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    LogUtil.log("更正错题 onFailure");
                    workEvent.getIuIhandler().actionFailed(e);
                    workEvent.unLoading();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.log("更正错题 onResponse");
                    if (response.isSuccessful()) {
                        // Unlike submission, no repeat-submit check is made here; any
                        // non-successful status keeps the beans and reports failure.
                        dataFactory.delSubmitBeans(workSubmitBeans);
                        workEvent.getIuIhandler().actionSuc(workEvent);
                        EventBus.getDefault().post(new InitDataEvent(4));
                    } else {
                        workEvent.getIuIhandler().actionFailed(workEvent);
                    }
                    workEvent.unLoading();
                }
            });
        }
    }


    /**
     * Returns true only when the body is a JSON object whose state object holds an integer code of
     * 20601. Malformed JSON, a missing state or code field, or any other code yields false, and a
     * parse error is also logged.
     */
    private static boolean isRepeatSubmit(String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject state = jsonObject.getJSONObject("state");
            int code = state.getInt("code");
            if (code == 20601) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.log("code20601异常");
            return false;
        }
        return false;
    }

}
