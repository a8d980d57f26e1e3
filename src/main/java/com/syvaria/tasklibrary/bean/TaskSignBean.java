/*
 * Serializable holder that bundles one check-in's record, student, book and party, so the detail
 * screen receives them as one Intent extra. Java serialization also needs each of the four part
 * types to be serializable when the Intent is written.
 */
package com.syvaria.tasklibrary.bean;

import java.io.Serializable;

import privanor.Bean.Student;
import privanor.Bean.party.Party;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;

/**
 * 一条任务打卡信息实体
 */

public class TaskSignBean implements Serializable {
    private ReadpartyRecord readpartyRecord;
    private Student student;
    private ReadBook readBook;
    private Party party;

    /**
     * Stores the parts as given, without null checks. TaskSignDetailActivity.actionStart does the
     * non-null check before the screen opens.
     */
    public TaskSignBean(ReadpartyRecord readpartyRecord, Student student, ReadBook readBook, Party party) {
        this.readpartyRecord = readpartyRecord;
        this.student = student;
        this.readBook = readBook;
        this.party = party;
    }

    public ReadpartyRecord getReadpartyRecord() {
        return readpartyRecord;
    }

    public void setReadpartyRecord(ReadpartyRecord readpartyRecord) {
        this.readpartyRecord = readpartyRecord;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public ReadBook getReadBook() {
        return readBook;
    }

    public void setReadBook(ReadBook readBook) {
        this.readBook = readBook;
    }

    public Party getParty() {
        return party;
    }

    public void setParty(Party party) {
        this.party = party;
    }

}
