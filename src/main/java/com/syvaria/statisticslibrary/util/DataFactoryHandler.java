/*
 * Holds two process-wide lists of Work, the newest works and the works to remind about. Other code
 * replaces each list wholesale, and the work list rows query them for their badges.
 */
package com.syvaria.statisticslibrary.util;

import java.util.ArrayList;

import privanor.Bean.Speech;
import privanor.Bean.Work;
import privanor.Util.view.LogUtil;

/**
 * 数据处理器
 */

public class DataFactoryHandler {

    /**
     * 最新作业
     */
    private static ArrayList<Work> newWorks = new ArrayList<>();
    private static ArrayList<Work> remindWorks = new ArrayList<>();


    /**
     * 更新最新作业数据
     */
    public static void refreshNewWorks(ArrayList<Work> works){
        try {
            // A null argument leaves the previous contents untouched instead of clearing them.
            if(works != null) {
                // The lock covers clear and addAll together so two refreshes can't interleave; the
                // getters don't take it.
                synchronized (DataFactoryHandler.class) {
                    newWorks.clear();
                    newWorks.addAll(works);
                }
            }
        }catch (Exception e){
            LogUtil.log(Speech.methodCatchException("refreshNewWorks"));
        }
    }

    /**
     * 更新催作业数据
     */
    public static void refreshRemindWorks(ArrayList<Work> works){
        try {
            if(works != null) {
                synchronized (DataFactoryHandler.class) {
                    remindWorks.clear();
                    remindWorks.addAll(works);
                }
            }
        }catch (Exception e){
            LogUtil.log(Speech.methodCatchException("refreshRemindWorks"));
        }
    }

    /**
     * 获取最新作业
     */
    public static ArrayList<Work> getNewWorks(){
        // Returns the stored list itself, not a copy, so callers see later refreshes and their own
        // changes affect it.
        if(newWorks == null) return new ArrayList<>();
        return newWorks;
    }

    /**
     * 获取催作业数据
     */
    public static ArrayList<Work> getRemindWorks(){
        if(remindWorks == null) return new ArrayList<>();
        return remindWorks;
    }
}
