/*
 * A student as the server sends it: identity, school, sex and grade, the linked user, level, score
 * and money, and many activity counts and ranks. equals and hashCode both use only id. Two objects
 * with the same id therefore count as one in sets and maps, even when their scores or counts
 * differ. Only school name, sex, grade, score, money and school rank have setters; every other
 * field is read only.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 学生实体。两个学生 id 相同即相等
 */
public class Student implements Serializable {
    private int id;
    private String realname;//真实姓名
    private String schoolname;//学校名称
    private String sex;//性别
    private String grade;//年级
    private User user;//对应的用户
    private int level;//等级
    private String levelName;//等级名称
    private int score;//积分
    private int money;//酷币
    private int exercisenum;//练习数
    private int dubnum;//配音数
    private int worknum;//作业数
    private int essaynum;//作文数
    private int alldaynum;//作业总天数
    private int submitdaynum;//已提交天数
    private int invitenum;//邀请人数
    private int inviterank;//邀请排名
    private int classstudentnum;//班级同学数
    private int correctnum;//错题已订正数
    private int wrongnum;//错题数
    private int schoolrank;//全校排名

    public int getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * grade has no getter in this class; it is only ever written.
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }

    public User getUser() {
        return user;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 同 getLevel
     */
    public int getLevelNum() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getScore() {
        return score;
    }

    /**
     * Replaces the total outright rather than adding to it.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getExercisenum() {
        return exercisenum;
    }

    public int getDubnum() {
        return dubnum;
    }

    public int getWorknum() {
        return worknum;
    }

    public int getEssaynum() {
        return essaynum;
    }

    public int getAlldaynum() {
        return alldaynum;
    }

    public int getSubmitdaynum() {
        return submitdaynum;
    }

    public int getInvitenum() {
        return invitenum;
    }

    public int getInviterank() {
        return inviterank;
    }

    public int getClassstudentnum() {
        return classstudentnum;
    }

    public int getCorrectnum() {
        return correctnum;
    }

    public int getWrongnum() {
        return wrongnum;
    }

    public int getSchoolrank() {
        return schoolrank;
    }

    public void setSchoolrank(int schoolrank) {
        this.schoolrank = schoolrank;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is a Student with the same id is equal, whatever its other fields hold;
        // null gives false.
        return obj instanceof Student && ((Student) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which keeps it consistent with equals.
        return id;
    }
}
