/*
 * Serializable issue record exposing only read accessors for its ident and title.
 */
package com.syvaria.articlelibrary.bean;

import java.io.Serializable;

/**
 * 专题
 */
public class Issue implements Serializable {
    private String ident;
    private String title;

    public String getIdent() {
        return ident;
    }

    public String getTitle() {
        return title;
    }
}
