/*
 * Serializable article record, so whole articles and lists of them can travel as Intent extras.
 * Its read, collect and collection-time values feed the local sorts in SortCollection.
 */
package com.syvaria.articlelibrary.bean;

import java.io.Serializable;

/**
 * 作文库文章
 */
public class Article implements Serializable {
    private String ident;
    private String title;
    private String content;
    private String schooltype;      //学段
    /**
     * Kept as text. SortCollection.time_desc orders articles by comparing this string character by
     * character, and a null date counts as empty.
     */
    private String date;            //发表时间
    private int readnum;
    private int collectnum;
    private long collecttime;       //收藏时间
    private String labels;          //标签名，逗号分隔
    private String subjectlabels;   //专题标签名，逗号分隔

    public String getIdent() {
        return ident;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSchooltype() {
        return schooltype;
    }

    public String getDate() {
        return date;
    }

    public int getReadnum() {
        return readnum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public long getCollecttime() {
        return collecttime;
    }

    public String getLabels() {
        return labels;
    }

    public String getSubjectlabels() {
        return subjectlabels;
    }
}
