package privanor.Bean;

import java.io.Serializable;

/**
 * 学校
 */
public class School implements Serializable {
}
