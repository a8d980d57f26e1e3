/*
 * An immutable pair of a label and a type code, set only in the constructor.
 */
package privanor.Bean.work;

/**
 * 筛选条件中选中的一项，type 0全部 1符合 2其余
 */
public class ItemWorkScreen {

    private String name;
    private int type;

    public ItemWorkScreen(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
