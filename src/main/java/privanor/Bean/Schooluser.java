package privanor.Bean;

import java.io.Serializable;

/**
 * 老师
 */
public class Schooluser implements Serializable {
}
