/*
 * Serializable label node. A label's category is found by following pident up to a label whose
 * pident is empty, as Condition.category does. TypeGridView shows resnum beside the name.
 */
package com.syvaria.articlelibrary.bean;

import java.io.Serializable;

/**
 * 标签，pident为父标签（顶层为分类，pident为空）；type为"label"（文章标签）或"subject"（专题标签）
 */
public class Label implements Serializable {
    private String ident;
    private String pident;
    private String name;
    private String type;
    private int resnum;     //资源数

    public String getIdent() {
        return ident;
    }

    public String getPident() {
        return pident;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getResnum() {
        return resnum;
    }
}
