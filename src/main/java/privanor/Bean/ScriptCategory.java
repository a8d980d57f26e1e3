/*
 * A named category of dubbing scripts; getScripts returns the stored list itself, not a copy.
 */
package privanor.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配音剧本分类
 */
public class ScriptCategory implements Serializable {
    private String name;
    private ArrayList<Script> scripts;

    public String getName() {
        return name;
    }

    public ArrayList<Script> getScripts() {
        return scripts;
    }
}
