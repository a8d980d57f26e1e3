/*
 * Registers a student account over HTTP. The handler reads device identifiers from the DataFactory
 * singleton, posts the credentials and an optional invite code to the register endpoint, and
 * reports back through the event's UI handler. On success the response body is parsed for a token,
 * a user and a student record, which are stored via initData. Success is then reported and a
 * REGISTER behavior event is broadcast on the default EventBus. The transport-failure, success and
 * error-status paths each end by calling unLoading on the event.
 */
package org.syvaria.studentapp.EventHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Event.BehaviorEvent;
import privanor.Event.RegisterEvent;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.RequestBuilder;

public class RegisterEventHandler {

    public static void registerEventHandler(final RegisterEvent registerEvent) {
        final DataFactory dataFactory = DataFactory.getInstance();
        User user = registerEvent.getUser();
        // Device identifiers come from the shared DataFactory and are sent as the imei and sn
        // parameters, so they must already be set there before registration.
        String IMEI = dataFactory.getIMEI();
        String SN = dataFactory.getSN();

        RequestBuilder builder = OkHttpHandler.post().url("https://app.service.example/ApiService").tier("register")
                .addParam("username", user.getUsername()).addParam("password", user.getPassword())
                .addParam("realname", "用户名").addParam("usertype", "student")
                .addParam("imei", IMEI).addParam("sn", SN);
        // The invitecode parameter is added only when a code is present; null or an empty string
        // leaves it out of the request entirely.
        String inviteCode = registerEvent.getInviteCode();
        if (inviteCode != null && !inviteCode.equals("")) {
            builder.addParam("invitecode", inviteCode);
        }
        builder.build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure reports a fixed network-error message to the UI
                        // handler, not the exception text.
                        registerEvent.getIuIhandler().actionFailed("网络错误");
                        registerEvent.unLoading();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // The body is read once into a string, and the token, user and student
                            // are all parsed from that same string, because an OkHttp response
                            // body can be consumed only once.
                            String responseStr = response.body().string();
                            String key = JsonResponseUtil.token(responseStr);
                            User userData = JsonResponseUtil.user(responseStr);
                            Student studentData = JsonResponseUtil.student(responseStr);

                            // initData runs before actionSuc and the REGISTER broadcast, so
                            // anything reacting to either already finds the new key and user data
                            // stored.
                            dataFactory.initData(key, userData, studentData);
                            registerEvent.getIuIhandler().actionSuc("注册成功");
                            EventBus.getDefault().post(BehaviorEvent.REGISTER);
                        } else {
                            // A non-successful status still carries a body; wrongMessage extracts
                            // its error text, which becomes the failure message passed to the UI
                            // handler.
                            String responseStr = response.body().string();
                            String message = JsonResponseUtil.wrongMessage(responseStr);
                            registerEvent.getIuIhandler().actionFailed(message);
                        }
                        registerEvent.unLoading();
                    }
                });
    }

}
