/*
 * A node of the resource tree, linked to its parent by pid and placed in the tree by layer and its
 * path.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 资源树节点（作业天、课、书、科目）
 */
public class Res implements Serializable {
    private int id;
    private int pid;//父节点id
    private int layer;//层级
    private String treepath;//节点路径，以"_"分隔
    private String content;//名称
    private String cover;//封面
    private int exercisenum;//题目数

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public int getLayer() {
        return layer;
    }

    public String getTreepath() {
        return treepath;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return cover == null ? "" : ((cover.startsWith("http://") || cover.startsWith("https://")) ? cover : Key.CNDURL + cover);
    }

    public int getExercisenum() {
        return exercisenum;
    }
}
