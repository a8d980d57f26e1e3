/*
 * Serializable audiobook record whose audio list can be replaced with setAudios and may be null.
 * Equality and hash use only the id, so PlayList.removeBook and DownloadCache.addBook treat two
 * objects with the same id as one book.
 */
package com.syvaria.listenbooklibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 有声书
 */
public class Book implements Serializable {
    private String id;
    private String name;
    private String authorname;
    private String dubname;
    private String introduction;
    private ArrayList<Audio> audios;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getDubname() {
        return dubname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public ArrayList<Audio> getAudios() {
        return audios;
    }

    public void setAudios(ArrayList<Audio> audios) {
        this.audios = audios;
    }

    @Override
    public boolean equals(Object obj) {
        // A book with a null id equals no book, itself included.
        return obj instanceof Book && id != null && id.equals(((Book) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
