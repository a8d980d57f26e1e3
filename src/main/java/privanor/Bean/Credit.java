package privanor.Bean;

import java.io.Serializable;

/**
 * 积分结果：type 为 "积分" 或 "酷币"，num 为新的总数
 */
public class Credit implements Serializable {
    private String type;
    private int num;

    public String getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
