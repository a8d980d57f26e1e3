/*
 * Builds the task list for one category by parsing a JSON string from TaskStringData with Gson.
 * MAIN, NEWER and DAY each pick their own string, and any other type returns null.
 */
package org.syvaria.studentapp.View.study.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.syvaria.studentapp.View.study.bean.StudyTask;
import org.syvaria.studentapp.View.study.bean.TaskStringData;

import privanor.Util.data.GsonResolver;

public class StudyTaskMock {

    public final static int MAIN = 1;
    public final static int NEWER = 2;
    public final static int DAY = 3;

    /**
     * Gson needs this TypeToken to build StudyTask elements, because a plain ArrayList class
     * carries no element type.
     */
    private static Type typeList = new TypeToken<ArrayList<StudyTask>>() {
    }.getType();

    public static ArrayList<StudyTask> getTasks(int type) {
        ArrayList<StudyTask> tasks = null;
        switch (type) {
            case MAIN:
                tasks = (ArrayList<StudyTask>) GsonResolver.resolver(new Gson(), TaskStringData.main, typeList);
                break;
            case NEWER:
                tasks = (ArrayList<StudyTask>) GsonResolver.resolver(new Gson(), TaskStringData.newer, typeList);
                break;
            case DAY:
                tasks = (ArrayList<StudyTask>) GsonResolver.resolver(new Gson(), TaskStringData.day, typeList);
                break;
        }

        return tasks;
    }

}
