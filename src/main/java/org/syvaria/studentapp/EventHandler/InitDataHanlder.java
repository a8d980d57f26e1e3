/*
 * Every loader builds its request on URL with the session key from the DataFactory singleton, most
 * of them adding the student id, and handles the answer in a callback. Parsed data either goes
 * into DataFactory before the ChangeDataEvent is posted, so listeners read the new values, or is
 * set on the event for its handler. Each event-driven loader calls event.unLoading both on failure
 * and after a response. initClassWorkData stands apart: it takes no event, stores nothing in
 * DataFactory and hands each parsed page straight to a listener.
 */
package org.syvaria.studentapp.EventHandler;

import android.os.Handler;
import android.os.Looper;

import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.ClassStudent;
import privanor.Bean.Classgrounp;
import privanor.Bean.ScriptCategory;
import privanor.Bean.Student;
import privanor.Bean.StudentWorkDay;
import privanor.Bean.User;
import privanor.Bean.WorkStudent;
import privanor.Event.ChangeDataEvent;
import privanor.Event.InitDataEvent;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.Page;
import privanor.Util.http.PageCallback;
import privanor.Util.http.RequestBuilder;

/**
 * Loads the data an InitDataEvent asks for into the DataFactory and tells the screens through the
 * ChangeDataEvent they wait for: 2 user and student (ChangeDataEvent 1 with the user), 3 classes
 * (2), 4 works (3), 6 students of a class (6), 11 script categories (8). An event with a handler
 * gets its result in the event's data through actionSuc instead (3 classes, 10 days of a work);
 * works asked for with a condition are paged and still end in ChangeDataEvent 3.
 */
public class InitDataHanlder {

    /**
     * The base address shared by every request here; each loader appends its own path to it.
     */
    private static final String URL = "https://app.service.example/ApiService";

    public static void initDataEventHandler(InitDataEvent event) {
        // Types not listed, such as 5 or 9, return without sending a request and without calling
        // unLoading.
        switch (event.getType()) {
            case 2:
                initUserData(event);
                break;
            case 3:
                initClassData(event);
                break;
            case 4:
                initWorkData(event);
                break;
            case 6:
                initClassStudentData(event);
                break;
            case 10:
                initWorkDayData(event);
                break;
            case 11:
                initScriptCategoryData(event);
                break;
            default:
                break;
        }
    }

    /**
     * Only the student path is fetched, because its one response holds both the User and the
     * Student.
     */
    private static void initUserData(final InitDataEvent event) {
        final DataFactory dataFactory = DataFactory.getInstance();
        OkHttpHandler.get().url(URL).tier("student").tier(String.valueOf(dataFactory.getStudentId()))
                .addParam("key", dataFactory.getKey())
                .build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure stores and posts nothing; only unLoading is called.
                event.unLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // A response body can be read only once, so the string is kept and parsed
                    // twice, once for the User and once for the Student.
                    String json = response.body().string();
                    User user = JsonResponseUtil.user(json);
                    Student student = JsonResponseUtil.student(json);
                    // Nothing is stored or posted unless both parse, so a half-read profile leaves
                    // DataFactory as it was.
                    if (user != null && student != null) {
                        dataFactory.setUser(user);
                        dataFactory.setStudent(student);
                        EventBus.getDefault().post(new ChangeDataEvent(1, user));
                    }
                }
                response.close();
                // Called whether or not the data was usable, so unLoading follows every response.
                event.unLoading();
            }
        });
    }

    private static void initClassData(final InitDataEvent event) {
        final DataFactory dataFactory = DataFactory.getInstance();
        OkHttpHandler.get().url(URL).tier("student").tier(String.valueOf(dataFactory.getStudentId())).tier("classes")
                .addParam("key", dataFactory.getKey())
                .build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                event.unLoading();
                // On failure, only an event that carries a handler hears of it.
                if (event.getIuIhandler() != null) {
                    event.getIuIhandler().actionFailed(event);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Null both for a non-2xx status and for a body the parser rejects.
                final ArrayList<Classgrounp> classgrounps = response.isSuccessful()
                        ? JsonResponseUtil.classes(response.body().string()) : null;
                response.close();
                event.unLoading();
                // With a handler, the list goes only to it as the event's data and DataFactory's
                // classes stay as they were. With no handler and a failed parse, nothing happens
                // beyond unLoading.
                if (event.getIuIhandler() != null) {
                    if (classgrounps != null) {
                        event.setData(classgrounps);
                        event.getIuIhandler().actionSuc(event);
                    } else {
                        event.getIuIhandler().actionFailed(event);
                    }
                } else if (classgrounps != null) {
                    // The class list shown on screen is the DataFactory's own list, so it is
                    // refilled in place, on the UI thread, before the screens are told.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // For example, if the held list has 3 classes and the server returns
                            // 2, then after clear and addAll the same list object holds those 2,
                            // so anything already bound to it sees them.
                            ArrayList<Classgrounp> list = dataFactory.getClassgrounps();
                            list.clear();
                            list.addAll(classgrounps);
                            dataFactory.setClassgrounps(list);
                            // Posted inside the Runnable, so it comes only after the list has been
                            // refilled.
                            EventBus.getDefault().post(new ChangeDataEvent(2));
                        }
                    });
                }
            }
        });
    }

    /**
     * Without a condition every work of the student is loaded at once; with one (the work list's
     * filter) the works come a page at a time, a refresh replacing the list and a load-more adding
     * to it.
     */
    private static void initWorkData(final InitDataEvent event) {
        final DataFactory dataFactory = DataFactory.getInstance();
        RequestBuilder builder = OkHttpHandler.get().url(URL)
                .tier("student").tier(String.valueOf(dataFactory.getStudentId())).tier("works")
                .addParam("key", dataFactory.getKey());
        // No condition means a single request for every work, and its result replaces the held
        // list.
        if (event.getCondition() == null) {
            builder.build().execute(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    event.unLoading();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // A non-2xx answer leaves the held works as they were; unLoading still
                        // follows.
                        updateWorkStudents(response.body().string(), true);
                    }
                    response.close();
                    event.unLoading();
                }
            });
        } else {
            // page() and PageCallback split the answers into refreshes and load-mores;
            // PageCallback decides which callback a response reaches.
            builder.addParam("condition", event.getCondition()).page().build().execute(new PageCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    event.unLoading();
                }

                @Override
                public void onLoadMore(Call call, Response response) throws IOException {
                    // A load-more appends its page after the works already held.
                    updateWorkStudents(response.body().string(), false);
                    event.unLoading();
                }

                @Override
                public void onRefresh(Call call, Response response) throws IOException {
                    // A refresh replaces the held works with this page.
                    updateWorkStudents(response.body().string(), true);
                    event.unLoading();
                }
            });
        }
    }

    /**
     * Builds and sets a new list instead of changing DataFactory's own. With 10 works held and a
     * page of 10, clear false gives 20 works and clear true gives 10. A null parse changes nothing
     * and posts nothing.
     */
    private static void updateWorkStudents(String json, boolean clear) {
        ArrayList<WorkStudent> data = JsonResponseUtil.workStudents(json);
        if (data != null) {
            DataFactory dataFactory = DataFactory.getInstance();
            ArrayList<WorkStudent> workStudents = new ArrayList<>();
            if (!clear) {
                // The existing works are copied first, so the new page lands after them.
                workStudents.addAll(dataFactory.getWorkStudents());
            }
            workStudents.addAll(data);
            dataFactory.setWorkStudents(workStudents);
            EventBus.getDefault().post(new ChangeDataEvent(3));
        }
    }

    private static void initClassStudentData(final InitDataEvent event) {
        final DataFactory dataFactory = DataFactory.getInstance();
        // The class comes from the event's id, not from DataFactory, so each event must name the
        // class.
        OkHttpHandler.get().url(URL).tier("classgrounp").tier(String.valueOf(event.getId())).tier("students")
                .addParam("key", dataFactory.getKey())
                .build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                event.unLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ArrayList<ClassStudent> classStudents = JsonResponseUtil.classStudents(response.body().string());
                    if (classStudents != null) {
                        // Stored before ChangeDataEvent 6 is posted, so its listeners read the new
                        // students.
                        dataFactory.updateClassStudents(classStudents);
                        EventBus.getDefault().post(new ChangeDataEvent(6));
                    }
                }
                response.close();
                event.unLoading();
            }
        });
    }

    /**
     * Loads the day list of one work for this student and hands it back only through the event's
     * handler.
     */
    private static void initWorkDayData(final InitDataEvent event) {
        DataFactory dataFactory = DataFactory.getInstance();
        // The event must carry a work, and it must carry a handler because both outcomes call it
        // without a check.
        OkHttpHandler.get().url(URL).tier("work").tier(String.valueOf(event.getWork().getId()))
                .tier("student").tier(String.valueOf(dataFactory.getStudentId())).tier("days")
                .addParam("key", dataFactory.getKey())
                .build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On every path unLoading comes first, before the handler hears the result.
                event.unLoading();
                event.getIuIhandler().actionFailed(event);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ArrayList<StudentWorkDay> days = response.isSuccessful()
                        ? JsonResponseUtil.studentWorkDay(response.body().string()) : null;
                response.close();
                event.unLoading();
                if (days != null) {
                    // The days travel back in the event's data, which the handler reads in
                    // actionSuc.
                    event.setData(days);
                    event.getIuIhandler().actionSuc(event);
                } else {
                    event.getIuIhandler().actionFailed(event);
                }
            }
        });
    }

    private static void initScriptCategoryData(final InitDataEvent event) {
        final DataFactory dataFactory = DataFactory.getInstance();
        // The path holds no student id; only the key is added.
        OkHttpHandler.get().url(URL).tier("script").tier("categories")
                .addParam("key", dataFactory.getKey())
                .build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                event.unLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ArrayList<ScriptCategory> scriptCategories = JsonResponseUtil.scriptCategories(response.body().string());
                    if (scriptCategories != null) {
                        // Stored before ChangeDataEvent 8 is posted.
                        dataFactory.updateScriptCategories(scriptCategories);
                        EventBus.getDefault().post(new ChangeDataEvent(8));
                    }
                }
                response.close();
                event.unLoading();
            }
        });
    }

    /**
     * The works of one class for the class page, a page at a time: the listener gets each page with
     * Page.TYPE_REFRESH (replace what is shown) or Page.TYPE_LOAD_MORE (add to it).
     */
    public static void initClassWorkData(int classId, final OnPageListener listener) {
        DataFactory dataFactory = DataFactory.getInstance();
        // The path names both the class and DataFactory's student, so the works returned are this
        // student's within that class.
        OkHttpHandler.get().url(URL)
                .tier("classgrounp").tier(String.valueOf(classId))
                .tier("student").tier(String.valueOf(dataFactory.getStudentId())).tier("works")
                .addParam("key", dataFactory.getKey())
                .page()
                .build().execute(new PageCallback() {
            // A failed request reaches neither the listener nor any event.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onLoadMore(Call call, Response response) throws IOException {
                // The parse result is passed on as it is, so the listener may get null for a body
                // the parser rejects.
                listener.onResponse(JsonResponseUtil.workStudents(response.body().string()), Page.TYPE_LOAD_MORE);
            }

            @Override
            public void onRefresh(Call call, Response response) throws IOException {
                listener.onResponse(JsonResponseUtil.workStudents(response.body().string()), Page.TYPE_REFRESH);
            }
        });
    }
}
