/*
 * Builds the share title and message for a reading-party check-in by plain string concatenation.
 */
package com.syvaria.tasklibrary.util.share;

/**
 * 读书会打卡分享的标题和内容
 */
public class PartyShareUtil {

    /**
     * Example: book A, 3 books, 5 days and subject S give 我在#S#活动中已打卡5天，读了3本书，今天在读《A》.
     */
    public static String getDakaShareTitle(String bookName, int readBookNum, int dakaNum, String partySubject) {
        return "我在#" + partySubject + "#活动中已打卡" + dakaNum + "天，读了" + readBookNum + "本书，今天在读《" + bookName + "》";
    }

    /**
     * schoolName为null时不显示学校
     */
    public static String getDakaShareMsg(String schoolName, String partySubject) {
        if (schoolName == null) {
            return "快来和我一起参加" + partySubject + "活动，组团读书吧！";
        }
        return schoolName + "的同学正在参加" + partySubject + "活动，快来和我一起读书吧！";
    }
}
