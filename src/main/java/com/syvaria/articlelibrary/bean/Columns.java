/*
 * Serializable home-page column. MainTopGridView hands a whole Columns to
 * SchoolActivity.actionStart when it is clicked.
 */
package com.syvaria.articlelibrary.bean;

import java.io.Serializable;

/**
 * 主页栏目
 */
public class Columns implements Serializable {
    private String ident;
    private String name;
    private Label label;

    public String getIdent() {
        return ident;
    }

    public String getName() {
        return name;
    }

    public Label getLabel() {
        return label;
    }
}
