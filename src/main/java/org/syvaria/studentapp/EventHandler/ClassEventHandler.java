/*
 * Sends the two class requests a ClassEvent can carry and reports the outcome through the handler
 * the event holds. Both requests read the class code from the event's Classgrounp and the key from
 * DataFactory; the join also sends the student id. The lookup's result travels back inside the
 * same event object. A successful join posts InitDataEvent 3 so the class list is loaded again.
 */
package org.syvaria.studentapp.EventHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.Classgrounp;
import privanor.Event.ClassEvent;
import privanor.Event.InitDataEvent;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;

public class ClassEventHandler {

    /**
     * Type 10 looks up the class with the event's class code and hands the event back with the
     * class found. Type 4 joins the student to the class with that code; the classes are then
     * reloaded. Both hand the event itself to actionSuc or actionFailed.
     */
    public static void classEventHandler(final ClassEvent classEvent) {
        DataFactory dataFactory = DataFactory.getInstance();
        // The event must carry a Classgrounp even for a join, since only its class code is sent.
        String classcode = String.valueOf(classEvent.getClassgrounp().getClasscode());
        // Any type other than 10 or 4 sends nothing and calls neither actionSuc nor actionFailed.
        if (classEvent.getType() == 10) {
            OkHttpHandler.get().url("https://app.service.example/ApiService").tier("classgrounp")
                    .addParam("key", dataFactory.getKey())
                    .addParam("classcode", classcode)
                    .build().execute(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    classEvent.getIuIhandler().actionFailed(classEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Stays null on a non-2xx status or when parsing finds no class, and both
                    // cases end in actionFailed.
                    Classgrounp classgrounp = null;
                    if (response.isSuccessful()) {
                        classgrounp = JsonResponseUtil.classgrounp(response.body().string());
                    }
                    // The body has already been read by this point, so closing here only releases
                    // the response.
                    response.close();
                    if (classgrounp != null) {
                        // The found class replaces the one that was sent, so the handler reads it
                        // from the event it gets back.
                        classEvent.setClassgrounp(classgrounp);
                        classEvent.getIuIhandler().actionSuc(classEvent);
                    } else {
                        classEvent.getIuIhandler().actionFailed(classEvent);
                    }
                }
            });
        } else if (classEvent.getType() == 4) {
            OkHttpHandler.post().url("https://app.service.example/ApiService")
                    .tier("student").tier(String.valueOf(dataFactory.getStudentId())).tier("classes")
                    .addParam("key", dataFactory.getKey())
                    .addParam("classcode", classcode)
                    .build().execute(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    classEvent.getIuIhandler().actionFailed(classEvent);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The join's body is never read; only its status code decides the outcome.
                    response.close();
                    if (response.isSuccessful()) {
                        classEvent.getIuIhandler().actionSuc(classEvent);
                        // Posted after actionSuc. InitDataHanlder's type 3 then fetches the
                        // student's classes again.
                        EventBus.getDefault().post(new InitDataEvent(3));
                    } else {
                        classEvent.getIuIhandler().actionFailed(classEvent);
                    }
                }
            });
        }
    }
}
