/*
 * Event carrying the Context it was raised from, a numeric type, an all flag and a Classgrounp.
 * All four values are fixed in the constructor and read back only through the getters.
 */
package com.syvaria.articlelibrary.event;

import android.content.Context;

import privanor.Bean.Classgrounp;

/**
 * 按班级筛选的事件 type 1作业 2读书会
 */
public class ClassSortEvent {
    private Context context;
    private int type;
    private boolean all;
    private Classgrounp classgrounp;

    public ClassSortEvent(Context context, int type, boolean all, Classgrounp classgrounp) {
        this.context = context;
        this.type = type;
        this.all = all;
        this.classgrounp = classgrounp;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public boolean isAll() {
        return all;
    }

    public Classgrounp getClassgrounp() {
        return classgrounp;
    }
}
