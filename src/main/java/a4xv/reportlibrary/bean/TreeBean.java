/*
 * Tree node whose equals and hashCode depend only on id, so nodes with the same id match in sets
 * and maps.
 */
package a4xv.reportlibrary.bean;

/**
 * 科目树上的一个节点，按 id 区分
 */
public class TreeBean {
    private int id;

    @Override
    public boolean equals(Object o) {
        return o instanceof TreeBean && ((TreeBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
