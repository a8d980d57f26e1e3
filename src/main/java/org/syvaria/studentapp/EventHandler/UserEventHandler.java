/*
 * Sends one profile-update request per UserEvent, choosing the endpoint and parameter from the
 * event's type code. Types 1, 7, 8, 2 and 3 update realname, nickname, phone, sex and school;
 * types 4 and 6 bind the qqopenid and wxopenid values; type 5 changes the password. Each request
 * carries the session key from the shared DataFactory and reports the event itself back through
 * its UI handler. After a successful update an InitDataEvent(2) is posted on the default EventBus,
 * and the two binding types post a matching BehaviorEvent first. Any other type code sends
 * nothing.
 */
package org.syvaria.studentapp.EventHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import privanor.Event.BehaviorEvent;
import privanor.Event.InitDataEvent;
import privanor.Event.UserEvent;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.PostCallback;
import privanor.Util.view.LogUtil;

public class UserEventHandler {
    /**
     * Fetched once when the class is initialised and shared by every branch; getKey is called as
     * each request is built, so each request sends the key current at that moment.
     */
    private static DataFactory dataFactory = DataFactory.getInstance();

    /**
     * Every branch follows one pattern: on a transport error or a non-successful status the event
     * itself goes to actionFailed, and on success it goes to actionSuc followed by an
     * InitDataEvent(2) post. No branch reads the response body.
     */
    public static void userEvnetHandler(final UserEvent userEvent) {
        if (userEvent.getType() == 1) {
            // Type 1 posts the event's user name as the realname parameter to user/realname.
            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("user").tier("realname").addParam("key", dataFactory.getKey())
                    .addParam("realname", userEvent.getUserName()).build().execute(new PostCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    userEvent.getIuIhandler().actionFailed(userEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only the status code decides the outcome: isSuccessful is true for codes 200
                    // through 299, and the body is never inspected.
                    if (response.isSuccessful()) {
                        userEvent.getIuIhandler().actionSuc(userEvent);
                        // This is posted after actionSuc, so the UI learns of success before any
                        // reload that InitDataEvent listeners start.
                        EventBus.getDefault().post(new InitDataEvent(2));
                    } else {
                        userEvent.getIuIhandler().actionFailed(userEvent);
                    }
                }
            });
        } else if (userEvent.getType() == 7) {
            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("user").tier("nickname").addParam("key", dataFactory.getKey())
                    .addParam("nickname", userEvent.getNickname()).build().execute(new PostCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    userEvent.getIuIhandler().actionFailed(userEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        userEvent.getIuIhandler().actionSuc(userEvent);
                        EventBus.getDefault().post(new InitDataEvent(2));
                    } else {
                        userEvent.getIuIhandler().actionFailed(userEvent);
                    }
                }
            });

        } else if (userEvent.getType() == 8) {
            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("user").tier("phone").addParam("key", dataFactory.getKey())
                    .addParam("phone", userEvent.getPhone()).build().execute(new PostCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    userEvent.getIuIhandler().actionFailed(userEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        userEvent.getIuIhandler().actionSuc(userEvent);
                        EventBus.getDefault().post(new InitDataEvent(2));
                    } else {
                        userEvent.getIuIhandler().actionFailed(userEvent);
                    }
                }
            });
        } else if (userEvent.getType() == 2) {
            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("user").tier("sex").addParam("key", dataFactory.getKey())
                    .addParam("sex", userEvent.getSex()).build().execute(new PostCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    userEvent.getIuIhandler().actionFailed(userEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        userEvent.getIuIhandler().actionSuc(userEvent);
                        EventBus.getDefault().post(new InitDataEvent(2));
                    } else {
                        userEvent.getIuIhandler().actionFailed(userEvent);
                    }
                }
            });
        } else if (userEvent.getType() == 3) {
            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("user").tier("school").addParam("key", dataFactory.getKey())
                    .addParam("school", userEvent.getSchool()).build().execute(new PostCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    userEvent.getIuIhandler().actionFailed(userEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        userEvent.getIuIhandler().actionSuc(userEvent);
                        EventBus.getDefault().post(new InitDataEvent(2));
                    } else {
                        userEvent.getIuIhandler().actionFailed(userEvent);
                    }
                }
            });
        } else if (userEvent.getType() == 4) {
            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("user").tier("qq").addParam("qqopenid", userEvent.getQq_openid())
                    .addParam("key", dataFactory.getKey()).build().execute(new PostCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.log("绑定QQ失败 onFailure");
                    userEvent.getIuIhandler().actionFailed(userEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        userEvent.getIuIhandler().actionSuc(userEvent);
                        // BIND_QQ is posted before the InitDataEvent, so EventBus delivers the
                        // behavior event first.
                        EventBus.getDefault().post(BehaviorEvent.BIND_QQ);
                        EventBus.getDefault().post(new InitDataEvent(2));
                    } else {
                        LogUtil.log("绑定QQ失败 onResponse");
                        userEvent.getIuIhandler().actionFailed(userEvent);
                    }
                }
            });
        } else if (userEvent.getType() == 6) {
            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("user").tier("weixin").addParam("wxopenid", userEvent.getWx_openid())
                    .addParam("key", dataFactory.getKey()).build().execute(new PostCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    userEvent.unLoading();
                    LogUtil.log("绑定微信失败 onFailure");
                    userEvent.getIuIhandler().actionFailed(userEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        userEvent.getIuIhandler().actionSuc(userEvent);
                        // As with the QQ binding, the BIND_WEIXIN behavior event is posted ahead
                        // of the data refresh event.
                        EventBus.getDefault().post(BehaviorEvent.BIND_WEIXIN);
                        EventBus.getDefault().post(new InitDataEvent(2));
                    } else {
                        LogUtil.log("绑定微信失败 onResponse");
                        userEvent.getIuIhandler().actionFailed(userEvent);
                    }
                    userEvent.unLoading();
                }
            });
        } else if (userEvent.getType() == 5) {
            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("user").tier("password").addParam("key", dataFactory.getKey())
                    .addParam("oldpassword", userEvent.getOldpassword())
                    .addParam("password", userEvent.getNewpassword())
                    .build().execute(new PostCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    userEvent.getIuIhandler().actionFailed(userEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        userEvent.getIuIhandler().actionSuc(userEvent);
                        EventBus.getDefault().post(new InitDataEvent(2));
                    } else {
                        userEvent.getIuIhandler().actionFailed(userEvent);
                    }
                }
            });
        }
    }
}
