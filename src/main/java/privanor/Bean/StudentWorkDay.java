/*
 * One day of a student's assignment, with its submission, timing, accuracy, essay and dubbing
 * data. The getters for the nullable numeric fields return 0 when unset, so callers get no null
 * from them; score is the exception. getRewordSorce derives reward points from the day's exercise
 * count and accuracy. convert copies the result fields into a new object, and toString gives a key
 * that depends only on id.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 学生某份作业某一天的完成情况
 */
public class StudentWorkDay implements Serializable {
    private int        id;
    private int        studentid;
    private int        type;//1：练习 2：作文 3：练习加配音
    private Byte       submitstate;//0：未提交 1：已提交 2：已批阅
    private Long       submittime;//完成时间
    private Integer    spendtime;//花费时间（毫秒）
    private Integer    accuracy;//正确率
    private Integer    correctnum;//正确数
    private Integer    wrongnum;//错误数
    private Integer    score;//作文得分
    private String     imgurl;//作文图片
    private String     remark;//老师评语
    private String     postilurl;//老师批注后的作文图片
    private Work       work;
    private Res        day;
    private Essay      essay;
    private Dubing     dubing;
    private Script     script;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStudentid() {
        return studentid;
    }

    public int getType() {
        return type;
    }

    public Byte getSubmitstate() {
        // An unset state reads as 0, that is, not submitted.
        return submitstate == null ? 0 : submitstate;
    }

    public void setSubmitstate(Byte submitstate) {
        this.submitstate = submitstate;
    }

    public Long getSubmittime() {
        return submittime == null ? 0 : submittime;
    }

    public void setSubmittime(Long submittime) {
        this.submittime = submittime;
    }

    public Integer getSpendtime() {
        return spendtime == null ? 0 : spendtime;
    }

    public void setSpendtime(Integer spendtime) {
        this.spendtime = spendtime;
    }

    public Integer getAccuracy() {
        return accuracy == null ? 0 : accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public int getCorrectnum() {
        return correctnum == null ? 0 : correctnum;
    }

    public void setCorrectnum(Integer correctnum) {
        this.correctnum = correctnum;
    }

    public int getWrongnum() {
        return wrongnum == null ? 0 : wrongnum;
    }

    public void setWrongnum(Integer wrongnum) {
        this.wrongnum = wrongnum;
    }

    /**
     * Unlike the other numeric getters, this returns the stored value, so it can be null.
     */
    public Integer getScore() {
        return score;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getRemark() {
        return remark;
    }

    public String getPostilurl() {
        return postilurl;
    }

    public Work getWork() {
        return work;
    }

    public Res getDay() {
        return day;
    }

    public void setDay(Res day) {
        this.day = day;
    }

    public Essay getEssay() {
        return essay;
    }

    public Dubing getDubing() {
        return dubing;
    }

    public Script getScript() {
        return script;
    }

    /**
     * 奖励积分，同 WorkDayStudent.getRewordSorce
     */
    public int getRewordSorce() {
        int sorce = 0;
        try {
            // Integer division. With 10 exercises and accuracy 85: 10*85/100 = 8, then (8+1)*2+20
            // = 38. A null day or accuracy throws inside the try and leaves the result at 0.
            sorce = (day.getExercisenum() * accuracy / 100 + 1) * 2 + 20;
        } catch (Exception ex) {

        }
        return sorce;
    }

    /**
     * 复制出一个新对象，同 WorkDayStudent.convert 所复制的字段
     */
    public StudentWorkDay convert() {
        // Only id, accuracy, day, spend time, submit time, state and the two counts are copied.
        // work, essay, dubbing, script, score, images and remarks stay null. The day Res is
        // shared, not copied.
        StudentWorkDay studentWorkDay = new StudentWorkDay();
        studentWorkDay.setId(id);
        studentWorkDay.setAccuracy(accuracy);
        studentWorkDay.setDay(day);
        studentWorkDay.setSpendtime(spendtime);
        studentWorkDay.setSubmittime(submittime);
        studentWorkDay.setSubmitstate(submitstate);
        studentWorkDay.setWrongnum(wrongnum);
        studentWorkDay.setCorrectnum(correctnum);
        return studentWorkDay;
    }

    /**
     * 修改次数缓存的键（DiskLruCache 键只能是小写字母、数字、_ 和 -），同一天的作业得到同一个键
     */
    @Override
    public String toString() {
        // Depends only on id, so id 42 gives studentworkday_42, and a copy made by convert maps to
        // the same key.
        return "studentworkday_" + id;
    }
}
