package privanor.Bean;

import java.io.Serializable;

/**
 * 作业天
 */
public class WorkDay implements Serializable {
}
