/*
 * The nine school grades, each tied to its Chinese display name. getGrade maps a name back to its
 * grade.
 */
package privanor.Bean;

/**
 * 年级
 */
public enum Grade {
    ONE("一年级"), TWO("二年级"), THREE("三年级"), FOUR("四年级"), FIVE("五年级"),
    SIX("六年级"), SEVEN("七年级"), EIGHT("八年级"), NINE("九年级");

    private final String name;

    Grade(String name) {
        this.name = name;
    }

    /**
     * 年级名对应的年级，没有则为 null
     */
    public static Grade getGrade(String name) {
        // A linear search over the nine values; an unknown or null name falls through and returns
        // null.
        for (Grade grade : values()) {
            if (grade.name.equals(name)) {
                return grade;
            }
        }
        return null;
    }
}
