package org.syvaria.studentapp.Activity.task.XIU;

/**
 * One image of the list: its url once uploaded, or the path of the local file before that.
 */
public class Img {

    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
