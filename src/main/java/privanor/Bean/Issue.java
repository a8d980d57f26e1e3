package privanor.Bean;

import java.io.Serializable;

/**
 * 专题
 */
public class Issue implements Serializable {
}
