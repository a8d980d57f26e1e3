package privanor.Bean;

import java.io.Serializable;

/**
 * 配音点赞
 */
public class DubPraise implements Serializable {
}
