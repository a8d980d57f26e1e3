/*
 * A dubbing work as received from the server: its id, type and counts, the script and the role
 * dubbed, the dubbing student, and the recording addresses. The fields are read through getters
 * only; the class has no setters.
 */
package privanor.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配音作品
 */
public class Dubing implements Serializable {
    private int id;
    /**
     * Only the values 1 and 0 are given a meaning for this int flag.
     */
    private int type;//1：作业配音 0：练习配音
    private long createtime;
    private int praisenum;//点赞数
    private int commentnum;//评论数
    private int dubtime;//配音用时
    private int dialognum;//对话条数
    private Script script;
    private Student student;//配音的学生
    private String role;//配的角色
    private ArrayList<String> audios;//所配台词的录音地址，按台词顺序

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getDubtime() {
        return dubtime;
    }

    public int getDialognum() {
        return dialognum;
    }

    public Script getScript() {
        return script;
    }

    public Student getStudent() {
        return student;
    }

    public String getRole() {
        return role;
    }

    /**
     * Returns the stored list itself, not a copy, so any change the caller makes shows in this
     * object.
     */
    public ArrayList<String> getAudios() {
        return audios;
    }
}
