/*
 * Lists the three ways the work book can be entered.
 */
package com.syvaria.studentinfolibrary.util;

/**
 * 作业本的进入方式：学生看自己的、学生看同学的、老师看学生的
 */
public enum EntryType {
    STUDENT, STUDENT_SEE, TEACHER
}
