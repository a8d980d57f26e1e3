/*
 * Models one homework assignment and its progress statistics as a serializable bean; most
 * accessors just read and write fields, while a few getters replace null with a default. Identity
 * is the numeric id alone: equals and hashCode both use it, so two instances with the same id are
 * interchangeable in sets and maps even if their other fields differ. isCompleted compares the
 * planned day count with the finished day count.
 */
package privanor.Bean;

import java.io.Serializable;

import privanor.Util.view.LogUtil;

public class Work implements Serializable
{
    private int        id;
    private int        daynum;            // 开始完成天数
    private Classgrounp classgrounp;
    private Integer    studentnum;        // 学生总数
    private Integer    submitnum;        // 提交作业数
    private Byte       publishstate;        // 发布状态：1：已发布
    // 0：未发布
    private String     worktitle;        // 作业标题 （天数：1 -- 期数：1期）
    private Long       createtime;
    private Long       publishtime;
    private String     bookname;            // 书名
    private String     daytitle;            // 天数名称 (第一天)
    private String     subjectname;        // 科目 ( 英语 )
    private String     teachername;        // 老师名字
    private int        daydoingnum;        // 完成天数
    private int        tipnum;            // 提问数量
    private int        dakarate;            // 打卡率
    private int        exercisenum;        // 练习数量
    private int        rightrate;            // 正确率
    private int        submitrate;        // 提交率

    public Classgrounp getClassgrounp()
    {
        return classgrounp;
    }

    public void setClassgrounp(Classgrounp classgrounp)
    {
        this.classgrounp = classgrounp;
    }

    public Long getCreatetime()
    {
        // A missing creation time reads as 0 rather than null, so callers can compare or format it
        // as a number without a null check.
        return createtime == null ? 0 : createtime;
    }

    public void setCreatetime(Long createtime)
    {
        this.createtime = createtime;
    }

    public int getId()
    {
        return id;
    }

    /**
     * Takes an Integer into an int field, as setDaynum also does; null input throws
     * NullPointerException on unboxing.
     */
    public void setId(Integer id)
    {
        this.id = id;
    }

    public Byte getPublishstate()
    {
        return publishstate;
    }

    public void setPublishstate(Byte publishstate)
    {
        this.publishstate = publishstate;
    }

    public Long getPublishtime()
    {
        return publishtime;
    }

    public void setPublishtime(Long publishtime)
    {
        this.publishtime = publishtime;
    }

    public Integer getStudentnum()
    {
        return studentnum;
    }

    public void setStudentnum(Integer studentnum)
    {
        this.studentnum = studentnum;
    }

    public Integer getSubmitnum()
    {
        return submitnum;
    }

    public void setSubmitnum(Integer submitnum)
    {
        this.submitnum = submitnum;
    }

    public String getWorktitle()
    {
        return worktitle;
    }

    public void setWorktitle(String worktitle)
    {
        this.worktitle = worktitle;
    }

    public Integer getDaynum()
    {
        return daynum;
    }

    /**
     * Unboxes into the int field, so a null argument throws NullPointerException.
     */
    public void setDaynum(Integer daynum)
    {
        this.daynum = daynum;
    }

    public String getBookname()
    {
        return bookname;
    }

    public void setBookname(String bookname)
    {
        this.bookname = bookname;
    }

    public String getDaytitle()
    {
        return daytitle;
    }

    public void setDaytitle(String daytitle)
    {
        this.daytitle = daytitle;
    }

    public String getSubjectname()
    {
        return subjectname;
    }

    public void setSubjectname(String subjectname)
    {
        this.subjectname = subjectname;
    }

    public String getTeachername()
    {
        // Falls back to the generic label meaning "teacher" when no name is stored.
        return teachername == null ? "老师" : teachername;
    }

    public void setTeachername(String teachername)
    {
        this.teachername = teachername;
    }

    public int getDaydoingnum()
    {
        return daydoingnum;
    }

    public void setDaydoingnum(int daydoingnum)
    {
        this.daydoingnum = daydoingnum;
    }

    public int getTipnum()
    {
        return tipnum;
    }

    public void setTipnum(int tipnum)
    {
        this.tipnum = tipnum;
    }

    public int getDakarate()
    {
        return dakarate;
    }

    public void setDakarate(int dakarate)
    {
        this.dakarate = dakarate;
    }

    public int getExercisenum()
    {
        return exercisenum;
    }

    public void setExercisenum(int exercisenum)
    {
        this.exercisenum = exercisenum;
    }

    public int getRightrate()
    {
        return rightrate;
    }

    public void setRightrate(int rightrate)
    {
        this.rightrate = rightrate;
    }

    public int getSubmitrate()
    {
        return submitrate;
    }

    public void setSubmitrate(int submitrate)
    {
        this.submitrate = submitrate;
    }

    /**
     * Matches only another Work with the same id, and any other type or null yields false. An
     * exception raised inside is logged through LogUtil, and the method also yields false in that
     * case.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean b = false;
        try
        {
            if (o instanceof Work)
            {
                Work w = (Work) o;
                if (w.getId() == id)
                    b = true;
            }
        } catch (Exception e)
        {
            LogUtil.log("work equals异常！");
        }
        return b;
    }

    /**
     * Returns the id itself, which stays consistent with equals because both depend only on id.
     */
    @Override
    public int hashCode()
    {
        return id;
    }

    /**
     * Checks whether the finished day count equals the planned day count. Because getDaydoingnum
     * returns int, the boxed getDaynum result is unboxed and compared by value, not by reference.
     * For example, daynum 7 with daydoingnum 7 is complete, while 7 with 5 is not.
     */
    public boolean isCompleted() {
        return getDaynum() == getDaydoingnum();
    }
}
