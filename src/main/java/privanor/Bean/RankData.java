package privanor.Bean;

import java.io.Serializable;

/**
 * 排行数据
 */
public class RankData<T> implements Serializable {
}
