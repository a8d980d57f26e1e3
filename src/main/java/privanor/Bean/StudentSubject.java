/*
 * Holds a single Res tree, exposed read-only through getTree.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 学生的科目（资源树节点）
 */
public class StudentSubject implements Serializable {
    private Res tree;

    public Res getTree() {
        return tree;
    }
}
