/*
 * Serializable value object for one class group, holding its grade, book, name, description,
 * creation time, size, invite code, teacher and school fields, plus a selection flag. Most members
 * are plain getters and setters. Only the two photo fields change their values, turning relative
 * paths into addresses prefixed with Key.CNDURL. Identity rests on the id alone: equals and
 * hashCode both use it, so two instances with the same id match in sets and maps whatever their
 * other fields hold.
 */
package privanor.Bean;

import java.io.Serializable;

public class Classgrounp implements Serializable{
	  /**
	   * The only field used by equals and hashCode.
	   */
	  private  int id;
      private  String  grade; //年级
      private byte ifopen;//是否打开
      private String bookname;//定制书籍
      private String classname;//班级名称
      private String content;//班级描述
      private Long  createtime;//班级创建时间
      private int  studentnum;//班级人数
      private Integer classcode;//邀请码
      /**
       * Not part of equals, so toggling the selection never changes identity.
       */
      private  boolean selectState;//是否选中
      private  String teachername;//老师姓名

      //*******************老师用************************
      private boolean autoAdd;//自动加入
      //*******************学生用************************
      private String schoolname;//学校名称
      //***********公用*************************
      private int schoolid;//学校id
      /**
       * setPhoto writes this already prefixed with Key.CNDURL, unless the value was an absolute
       * http or https address.
       */
      private String photo;
    private String teacherphoto;

      //**************getset**************************
      public String getBookname() {
          return bookname;
      }

      public void setBookname(String bookname) {
          this.bookname = bookname;
      }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte getIfopen() {
        return ifopen;
    }

    public void setIfopen(byte ifopen) {

        this.ifopen = ifopen;
    }

    public int getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }



    public Integer getClasscode() {
        return classcode;
    }

    public void setClasscode(Integer classcode) {
        this.classcode = classcode;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public boolean isAutoAdd() {
        return autoAdd;
    }

    public void setAutoAdd(boolean autoAdd) {
        this.autoAdd = autoAdd;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public int getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(int schoolid) {
        this.schoolid = schoolid;
    }

    /**
     * Returns an absolute http or https value unchanged, prefixes any other value with Key.CNDURL,
     * and returns an empty string when photo is null.
     */
    public String getPhotoUrl(){
        if(photo==null) return "";
        if(photo.startsWith("http://") || photo.startsWith("https://")){
            return photo;
        }else{
            return Key.CNDURL + photo;
        }
    }

    /**
     * Normalises on write: null becomes an empty string and an absolute http or https address is
     * kept. Any other path keeps only its last segment after the final slash, prefixed with
     * Key.CNDURL, so "img/cls/a.png" is stored as Key.CNDURL + "a.png".
     */
    public void setPhoto(String photo) {
        if(photo==null) this.photo = "";
        else if(photo.startsWith("http://") || photo.startsWith("https://")){
            this.photo = photo;
        }else{
            // String.split drops trailing empty strings, so "a/b/" gives ["a", "b"] and the kept
            // segment is "b".
            String[] strs = photo.split("/");
            this.photo = Key.CNDURL + strs[strs.length-1];
        }
    }

    /**
     * Unlike photo, teacherphoto is stored as given and only prefixed with Key.CNDURL when read,
     * unless it is already absolute. Null reads as an empty string.
     */
    public String getTeacherphoto() {
        if(teacherphoto == null) return "";
        if(teacherphoto.startsWith("http://") || teacherphoto.startsWith("https://")){
            return teacherphoto;
        }else{
            return Key.CNDURL + teacherphoto;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared; instanceof also makes null and other types return false.
        return obj instanceof Classgrounp && ((Classgrounp)obj).getId()==id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so the hash agrees with equals.
        return id;
    }

    /**
     * 获取班级年级
     */
    public Grade getGradeEnum() {
        return Grade.getGrade(grade);
    }

    public void setTeacherphoto(String teacherphoto) {
        this.teacherphoto = teacherphoto;
    }

    @Override
    public String toString() {
        // Returns only the class name, which is null until setClassname is called.
        return classname;
    }
}
