/*
 * A signed-for essay assignment: its id, title and writing requirement, read through getters only.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 作文（签领作业）
 */
public class Essay implements Serializable {
    private int id;
    private String title;//作文题目
    private String requirement;//写作要求

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRequirement() {
        return requirement;
    }
}
