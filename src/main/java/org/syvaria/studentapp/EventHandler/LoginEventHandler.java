package org.syvaria.studentapp.EventHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Event.BehaviorEvent;
import privanor.Event.LoginEvent;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;

public class LoginEventHandler {

    /**
     * Type 0 logs in with the event's user name and password, or with the QQ or WeChat openid that a
     * social sign-in put there: on success the returned token, user
     * and student are stored before the UI hears of it, as at registration. Type 1 logs out: the
     * session is dropped from memory and from the cache, so the next start opens the login screen.
     */
    public static void loginEventHandler(final LoginEvent loginEvent) {
        final DataFactory dataFactory = DataFactory.getInstance();
        if (loginEvent.getType() == 0) {
            User user = loginEvent.getUser();
            OkHttpHandler.post().url("https://app.service.example/ApiService").tier("login")
                    .addParam("username", user.getUsername()).addParam("password", user.getPassword())
                    .addParam("qqopenid", user.getQq_openid()).addParam("wxopenid", user.getWx_openid())
                    .addParam("usertype", "student")
                    .addParam("imei", dataFactory.getIMEI()).addParam("sn", dataFactory.getSN())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            loginEvent.unLoading();
                            loginEvent.getIuIhandler().actionFailed("网络连接失败");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String responseStr = response.body().string();
                            User userData = null;
                            Student studentData = null;
                            if (response.isSuccessful()) {
                                userData = JsonResponseUtil.user(responseStr);
                                studentData = JsonResponseUtil.student(responseStr);
                            }
                            loginEvent.unLoading();
                            if (userData != null && studentData != null) {
                                dataFactory.initData(JsonResponseUtil.token(responseStr), userData, studentData);
                                loginEvent.getIuIhandler().actionSuc("登录成功");
                                EventBus.getDefault().post(BehaviorEvent.LOGIN);
                            } else {
                                String message = JsonResponseUtil.wrongMessage(responseStr);
                                loginEvent.getIuIhandler().actionFailed(message == null ? "登录失败" : message);
                            }
                        }
                    });
        } else if (loginEvent.getType() == 1) {
            dataFactory.clearAllMemoryData();
            dataFactory.clearAllCacheData();
            loginEvent.getIuIhandler().actionSuc("已退出登录");
        }
    }
}
