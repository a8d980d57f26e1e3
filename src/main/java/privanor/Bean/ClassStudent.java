/*
 * Wraps a classmate's Student and sorts by score, highest first.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 班级学生。排序：积分高的在前
 */
public class ClassStudent implements Serializable, Comparable<ClassStudent> {
    private Student student;

    public Student getStudent() {
        return student;
    }

    @Override
    public int compareTo(ClassStudent another) {
        // The arguments are swapped to sort descending: scores 90 and 80 put 90 first. A null
        // student throws.
        return Integer.compare(another.getStudent().getScore(), student.getScore());
    }
}
