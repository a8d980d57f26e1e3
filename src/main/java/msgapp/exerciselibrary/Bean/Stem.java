package msgapp.exerciselibrary.Bean;

import java.io.Serializable;
import java.util.ArrayList;

import privanor.Bean.Key;

/**
 * The question part of an exercise: text, an optional picture or audio (respath), the number of
 * seats of a fill-in or sort exercise (panenum) and the left column of a matching exercise.
 */
public class Stem implements Serializable {
    private String heading;
    private String textcontent;
    private String content;
    private String respath;
    private float ratio;
    private int panenum;
    private ArrayList<String> lineoptions = new ArrayList<>();

    public String getHeading() {
        return heading;
    }

    public String getTextcontent() {
        return textcontent;
    }

    public String getContent() {
        return content;
    }

    public String getRespath() {
        return respath;
    }

    /**
     * Null without a resource; a path that is not already a URL is taken from the CDN.
     */
    public String getResUrl() {
        return resUrl(respath);
    }

    static String resUrl(String path) {
        if (path == null || path.isEmpty()) return null;
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return Key.CNDURL + path;
    }

    /**
     * Width to height of the picture; 1 when the server gives none.
     */
    public float getRatio() {
        return ratio > 0 ? ratio : 1f;
    }

    public int getPanenum() {
        return panenum;
    }

    public ArrayList<String> getLineoptions() {
        return lineoptions;
    }
}
