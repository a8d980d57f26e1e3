/*
 * Static student-data helpers: an asynchronous fetch of achievement data, and a check of whether
 * the shared DataFactory still lacks a student or a user. The fetch hands its parsed result to the
 * caller's listener only when the response is successful.
 */
package org.syvaria.studentapp.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.View.study.bean.AchieveBean;

import privanor.Bean.Speech;
import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Util.data.GsonResolver;
import privanor.Util.http.OkHttpHandler;

public class StudentDataHelper {
    /**
     * The request path is built from the segments score, the user id and achieve. On a transport
     * failure only Speech.methodCatchException is called, with the method name, so successListener
     * never hears about failures.
     */
    public static void getAchieveData(int userid, final GsonResolver.OnObjectListener successListener) {
        OkHttpHandler
                .get()
                .url("http://app.example/ApiService")
                .tier("score")
                .tier(userid)
                .tier("achieve")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Speech.methodCatchException("getAchieveData");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String json = response.body().string();
                            AchieveBean achieveBean = GsonResolver.resolverNetObject(json, AchieveBean.class);
                            successListener.success(achieveBean);
                        } else {
                            // On a non-success status the body is closed and the listener is not
                            // called at all.
                            response.body().close();
                        }
                    }
                });
    }

    /**
     * Returns true when either the student or the user is null. Callers use it to start
     * UserData.initUserData before they read either object.
     */
    public static boolean shouldInitUserData() {
        DataFactory dataFactory = DataFactory.getInstance();
        Student student = dataFactory.getStudent();
        User user = dataFactory.getUser();
        return student == null || user == null;
    }
}
