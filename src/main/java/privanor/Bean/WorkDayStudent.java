/*
 * Models one student's submission for one day of a homework assignment, holding submit state,
 * timing, scores and the linked day, student, essay, dubbing and script objects. Several getters
 * turn null wrappers into 0, and the static sortStudentData orders a class list by those defaulted
 * values. convert copies a subset of fields into a StudentWorkDay, and getRewordSorce derives
 * reward points from the day's exercise count and the accuracy. getIndex finds a student's entry
 * in a list, and equality and hashing use only the id.
 */
package privanor.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WorkDayStudent implements Serializable {
    private int        id;
    private Byte       submitstate;//可用来判断作业状态
    private Long       submittime;//完成时间
    private Integer    spendtime;//花费时间
    private int        workid;//作业id
    private int        type;
    private Res        day;//学生对应作业天数的信息
    private Essay      essay;//如果作业是签领作业，则该实体等于签领对象
    private Dubing     dubing;//如果作业是跟读作业，则该实体等于跟读对象
    private Student    student;//作业对应的学生
    private String     imgurl;
    private String     remark;
    private String     postilurl;
    private Integer    score;
    private int        isdaka;
    private Integer    accuracy;
    private Integer    correctnum;//正确数
    private Integer    wrongnum;//错误数
    private int reward;//奖励
    private Script     script;
    /**
     * These are the type codes sortStudentData reads to choose its ordering rules; any type other
     * than ESSAY is sorted with the exercise rules.
     */
    public final static int EXERCISE = 1;
    public final static int ESSAY = 2;
    public WorkDayStudent()
    {
    }

    public WorkDayStudent(Integer id, Byte submitstate, Long submittime, Integer spendtime) {
        this.id = id;
        this.submitstate = submitstate;
        this.submittime = submittime;
        this.spendtime = spendtime;
    }

    public int getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public int getWorkid()
    {
        return workid;
    }

    public void setWorkid(int workid)
    {
        this.workid = workid;
    }

    public Res getDay()
    {
        return day;
    }

    public void setDay(Res day)
    {
        this.day = day;
    }

    public Essay getEssay()
    {
        return essay;
    }

    public void setEssay(Essay essay)
    {
        this.essay = essay;
    }

    public Student getStudent()
    {
        return student;
    }

    public void setStudent(Student student)
    {
        this.student = student;
    }

    /**
     * A null submit state reads as 0, which the sort ranks below states 1 and 2.
     */
    public Byte getSubmitstate()
    {
        return submitstate == null ? 0 : submitstate;
    }

    public void setSubmitstate(Byte submitstate)
    {
        this.submitstate = submitstate;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getImgurl()
    {
        return imgurl;
    }

    public void setImgurl(String imgurl)
    {
        this.imgurl = imgurl;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public Integer getScore()
    {
        return score == null ? 0 : score;
    }

    public void setScore(Integer score)
    {
        this.score = score;
    }

    public Long getSubmittime()
    {
        return submittime == null ? 0 : submittime;
    }

    public void setSubmittime(Long submittime)
    {
        this.submittime = submittime;
    }

    public Integer getSpendtime()
    {
        return spendtime == null ? 0 : spendtime;
    }

    public void setSpendtime(Integer spendtime)
    {
        this.spendtime = spendtime;
    }

    public Integer getAccuracy()
    {
        return accuracy==null?0:accuracy;
    }

    public void setAccuracy(Integer accuracy)
    {
        this.accuracy = accuracy;
    }

    public Integer getCorrectnum()
    {
        return correctnum;
    }

    public void setCorrectnum(Integer correctnum)
    {
        this.correctnum = correctnum;
    }

    public Integer getWrongnum()
    {
        return wrongnum;
    }

    public void setWrongnum(Integer wrongnum)
    {
        this.wrongnum = wrongnum;
    }

    public String getPostilurl()
    {
        return postilurl;
    }

    public void setPostilurl(String postilurl)
    {
        this.postilurl = postilurl;
    }

    public Dubing getDubing()
    {
        return dubing;
    }

    public void setDubing(Dubing dubing)
    {
        this.dubing = dubing;
    }

    public int getIsdaka()
    {
        return isdaka;
    }

    public void setIsdaka(int isdaka)
    {
        this.isdaka = isdaka;
    }

    public Script getScript()
    {
        return script;
    }

    public void setScript(Script script)
    {
        this.script = script;
    }

    /**
     * Copies the raw fields rather than the defaulting getters, so null accuracy, spend time,
     * submit time or submit state stay null in the StudentWorkDay. Type, score, student and the
     * other linked objects are not copied.
     */
    public StudentWorkDay convert()
    {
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

    public int getRewordSorce(){
        int sorce = 0;
        try {
            // Integer division truncates before adding: with 10 exercises and accuracy 80,
            // 10*80/100 is 8, plus 1 gives 9, doubled gives 18, and adding 20 gives 38. A null day
            // or null accuracy throws inside the try, and the method then returns 0.
            sorce = (day.getExercisenum()*accuracy/100+1)*2+20;
        }catch (Exception ex){

        }
        return sorce;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another WorkDayStudent with the same id; together with hashCode returning
        // id, this keeps hash-based collections consistent.
        return (o instanceof WorkDayStudent)&&((WorkDayStudent) o).getId()==this.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Linear search that returns the position of the first entry whose student id matches, or -1
     * when the list is null or has no match. Every entry checked must have a non-null student, or
     * getStudent().getId() throws.
     */
    public static int getIndex(ArrayList<WorkDayStudent> workDayStudentArrayList , int studentId){
        int index = -1;
        if (workDayStudentArrayList!=null) {
            for (int i = 0;i<workDayStudentArrayList.size();i++){
                WorkDayStudent workDayStudent = workDayStudentArrayList.get(i);
                if (workDayStudent.getStudent().getId() == studentId) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Sorts the list in place and ignores a null list. Collections.sort is stable, so entries the
     * comparator reports as equal keep their original relative order.
     */
    public static void sortStudentData(ArrayList<WorkDayStudent> students){
        if (students!=null) {
            Collections.sort(students, new Comparator<WorkDayStudent>() {
                @Override
                public int compare(WorkDayStudent o1, WorkDayStudent o2) {
                    int r = 0;
                    byte s1 = o1.getSubmitstate();
                    byte s2 = o2.getSubmitstate();
                    int sw1 = o1.getScore();
                    int sw2 = o2.getScore();
                    long t1 = o1.getSubmittime();
                    long t2 = o2.getSubmittime();
                    int a1 = o1.getAccuracy();
                    int a2 = o2.getAccuracy();
                    // The rule set is picked from o1's type only, so lists that mix essay and
                    // exercise entries are compared by whichever type the left operand has.
                    if (o1.getType() == ESSAY) {//签领作业
                        // Differing states put the higher state first: o1 at state 2 and o2 at
                        // state 1 gives 1 - 2 = -1, so o1 sorts ahead.
                        if (s1 != s2) {
                            r = s2 - s1;
                        } else {
                            // Essays both in state 2 order by higher score, and equal scores fall
                            // back to the earlier submit time. Essays both in state 1 order by
                            // submit time alone, and other equal states compare as 0.
                            if (s1 == 2 && s2 == 2) {
                                r = sw1 != sw2 ? sw2 - sw1 : Long.compare(t1, t2);
                            } else if (s1 == 1 && s2 == 1) {
                                r = Long.compare(t1, t2);
                            }
                        }
                    } else {//练习册作业
                        if (s1 != s2) {
                            r = s2 - s1;
                        } else {
                            // Exercise entries both in state 1 order by higher accuracy, then by
                            // earlier submit time. Equal entries in any other state compare as 0.
                            if (s1 == 1 && s2 == 1) {
                                r = a1 != a2 ? a2 - a1 : Long.compare(t1, t2);
                            }
                        }
                    }
                    return r;
                }
            });
        }
    }
}
