/*
 * Wraps a list of Issue objects; getIssues returns the held list itself.
 */
package com.syvaria.articlelibrary.bean;

import java.util.ArrayList;

/**
 * 专题检索的结果
 */
public class IssueSearchBean {
    private ArrayList<Issue> issues;

    public ArrayList<Issue> getIssues() {
        return issues;
    }
}
