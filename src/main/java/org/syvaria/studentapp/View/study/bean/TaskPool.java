/*
 * Holds three static task lists (main, newer and day) and fills each one from its own remote
 * request. A list falls back to a StudyTaskMock list when the request fails or answers with a
 * non-success status. Each callback replaces the list reference rather than changing the list in
 * place. Only the main-task load posts a MainTasksEvent on EventBus, and getCompNum and getAllNum
 * look at main tasks only.
 */
package org.syvaria.studentapp.View.study.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.View.study.util.StudyTaskMock;

import privanor.Util.data.GsonResolver;
import privanor.Util.http.OkHttpHandler;

public class TaskPool {

    /**
     * These start empty and are replaced wholesale by the callbacks, so a reference held earlier
     * does not see newly loaded tasks.
     */
    public static ArrayList<StudyTask> mainTasks = new ArrayList<>();
    public static ArrayList<StudyTask> newerTasks = new ArrayList<>();
    public static ArrayList<StudyTask> dayTasks = new ArrayList<>();

    private static TaskPool taskPool;

    private TaskPool() {
    }

    /**
     * The instance is created on the first call. initData goes through the taskPool field, which
     * works because an instance can only come from here.
     */
    public static TaskPool getInstance() {
        if (taskPool == null) {
            taskPool = new TaskPool();
        }
        return taskPool;
    }

    /**
     * Starts all three loads. Of the three, only the main-task load tells listeners when it
     * finishes.
     */
    public void initData() {
        taskPool.initMainTaskData();
        taskPool.initNewerTaskData();
        taskPool.initDayTaskData();
    }

    public void initMainTaskData() {
        //请求远程数据
        OkHttpHandler.get().url("http://api.study-app.example/ApiService").tier("miantask").build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //兜底操作
                mainTasks = StudyTaskMock.getTasks(StudyTask.NEWER);
                // The event is posted on the failure path as well as the response path, so
                // listeners can refresh whatever the outcome.
                EventBus.getDefault().post(new MainTasksEvent());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String json = response.body().string();
                    // The JSON is parsed into a task list using the static type token declared
                    // below.
                    ArrayList<StudyTask> studyTasks = (ArrayList<StudyTask>) GsonResolver.resolver(new Gson(), json, type);
                    mainTasks = studyTasks;
                } else {
                    //兜底操作
                    mainTasks = StudyTaskMock.getTasks(StudyTask.NEWER);
                    response.close();
                }
                EventBus.getDefault().post(new MainTasksEvent());

            }
        });

    }

    public void initNewerTaskData() {
        //请求远程数据
        OkHttpHandler.get().url("http://api.study-app.example/ApiService").tier("newertask").build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //兜底操作
                newerTasks = StudyTaskMock.getTasks(StudyTask.DAY);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String json = response.body().string();
                    ArrayList<StudyTask> studyTasks = (ArrayList<StudyTask>) GsonResolver.resolver(new Gson(), json, type);
                    TaskPool.newerTasks = studyTasks;
                } else {
                    //兜底操作
                    TaskPool.newerTasks = StudyTaskMock.getTasks(StudyTask.DAY);
                    response.close();
                }

            }
        });

    }

    public void initDayTaskData() {
        //请求远程数据
        OkHttpHandler.get().url("http://api.study-app.example/ApiService").tier("daytask").build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //兜底操作
                TaskPool.dayTasks = StudyTaskMock.getTasks(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String json = response.body().string();
                    ArrayList<StudyTask> studyTasks = (ArrayList<StudyTask>) GsonResolver.resolver(new Gson(), json, type);
                    TaskPool.dayTasks = studyTasks;
                } else {
                    //兜底操作
                    TaskPool.dayTasks = StudyTaskMock.getTasks(3);
                    response.close();
                }

            }
        });

    }

    //注意了，这里只看主线任务
    public static int getCompNum() {
        // Each isComplete call recomputes that task's progress from the behaviour records. For
        // example, three main tasks with two complete give 2.
        int compNum = 0;
        for (StudyTask task : mainTasks) {
            if (task.isComplete()) {
                compNum++;
            }
        }
        return compNum;
    }

    public static int getAllNum() {
        // This is 0 until the main-task load replaces the initial empty list.
        return mainTasks.size();
    }


    /**
     * This is static, so it is set when the class loads, before any callback can use it, even
     * though it is declared below them.
     */
    private static Type type = new TypeToken<ArrayList<StudyTask>>() {
    }.getType();

    /**
     * This is an inner, non-static class, so creating it needs a TaskPool instance. The anonymous
     * callbacks supply that instance from their enclosing method.
     */
    public class MainTasksEvent {

    }
}
