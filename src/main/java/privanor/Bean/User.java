/*
 * Models a user account as a plain serializable bean: a large constructor and setters fill the
 * fields, and getters read them back, a few of them substituting defaults or deriving values.
 * Fields marked transient are dropped by Java serialization, so a deserialized copy has null salt,
 * sort code, delete flag and creator and modifier audit data. The derived getters build an avatar
 * URL, an invite code and a visitor check from stored fields.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 用户实体
 */
public class User implements Serializable {

	private int id;// 用户id
	private String username;// 账号名
	private String email;// 邮箱
	private String phone;// 手机号
	private String password;// 密码
	private transient Integer salt;//随机数
	private String usertype;//用户类型
	private String realname;// 真实姓名
	private Integer state;// 状态
	private Long registertime;// 注册时间
	private Long lastlogintime;//最后登陆时间
	private String lastloginip;//最后登陆ip
	private transient Integer sortcode;//排序码
	private transient Integer ifdelete;//是否删除
	private String remark;//备注
	private Long createtime;//创建时期
	private transient String createuser;//创建用户
	private transient Integer createuserid;//创建用户id
	private transient Long altertime;//修改时期
	private transient String altertimeuser;//修改用户
	private transient Integer alteruserid;//修改用户id
	private Integer loginnum;//登陆次数
	private Long logintime;//用户登陆时间
	private String photo;//头像
	private String qq_openid;
	private String wx_openid;
	private String usercode;//用户邀请码（用户代码）
	private boolean firstlogin;//是否是第一次登陆
	private int invitenum;//邀请人数

	/**
	 * Leaves every field null, zero or false until setters fill it.
	 */
	public User() {
	}

	/**
	 * Assigns every field except id, photo, the two open ids, usercode, firstlogin and invitenum.
	 * Those keep their defaults (0, null or false) and must be set through setters.
	 */
	public User(String username, String email, String phone, String password,
				Integer salt, String usertype, String realname, Integer state,
				Long registertime, Long lastlogintime, String lastloginip,
				Integer sortcode, Integer ifdelete, String remark,
				Long createtime, String createuser, Integer createuserid,
				Long altertime, String altertimeuser, Integer alteruserid,
				Integer loginnum, Long logintime) {
		super();
		this.username = username;
		this.email = email;
		this.phone = phone;
		this.password = password;
		this.salt = salt;
		this.usertype = usertype;
		this.realname = realname;
		this.state = state;
		this.registertime = registertime;
		this.lastlogintime = lastlogintime;
		this.lastloginip = lastloginip;
		this.sortcode = sortcode;
		this.ifdelete = ifdelete;
		this.remark = remark;
		this.createtime = createtime;
		this.createuser = createuser;
		this.createuserid = createuserid;
		this.altertime = altertime;
		this.altertimeuser = altertimeuser;
		this.alteruserid = alteruserid;
		this.loginnum = loginnum;
		this.logintime = logintime;
	}

	public Long getAltertime() {
		return altertime;
	}

	public void setAltertime(Long altertime) {
		this.altertime = altertime;
	}

	public String getAltertimeuser() {
		return altertimeuser;
	}

	public void setAltertimeuser(String altertimeuser) {
		this.altertimeuser = altertimeuser;
	}

	public Integer getAlteruserid() {
		return alteruserid;
	}

	public void setAlteruserid(Integer alteruserid) {
		this.alteruserid = alteruserid;
	}

	public Long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}

	public String getCreateuser() {
		return createuser;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	public Integer getCreateuserid() {
		return createuserid;
	}

	public void setCreateuserid(Integer createuserid) {
		this.createuserid = createuserid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Reads 0 until setId is called, since the no-argument and full constructors never assign id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Takes an Integer but stores it into an int field, so passing null throws
	 * NullPointerException on unboxing.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIfdelete() {
		return ifdelete;
	}

	public void setIfdelete(Integer ifdelete) {
		this.ifdelete = ifdelete;
	}

	public String getLastloginip() {
		return lastloginip;
	}

	public void setLastloginip(String lastloginip) {
		this.lastloginip = lastloginip;
	}

	public Long getLastlogintime() {
		return lastlogintime;
	}

	public void setLastlogintime(Long lastlogintime) {
		this.lastlogintime = lastlogintime;
	}

	public Integer getLoginnum() {
		return loginnum;
	}

	public void setLoginnum(Integer loginnum) {
		this.loginnum = loginnum;
	}

	public Long getLogintime() {
		return logintime;
	}

	public void setLogintime(Long logintime) {
		this.logintime = logintime;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRealname() {
		// Returns a placeholder label meaning "user name" when no real name is stored, so this
		// getter never returns null.
		return realname==null?"用户名":realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public Long getRegistertime() {
		return registertime;
	}

	public void setRegistertime(Long registertime) {
		this.registertime = registertime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getSalt() {
		return salt;
	}

	public void setSalt(Integer salt) {
		this.salt = salt;
	}

	public Integer getSortcode() {
		return sortcode;
	}

	public void setSortcode(Integer sortcode) {
		this.sortcode = sortcode;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getPhotoUrl() {
		return (photo==null?"":((photo.startsWith("http://")||photo.startsWith("https://"))?photo:"http://cdn.example/"+photo));
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getQq_openid() {
		return qq_openid;
	}

	public void setQq_openid(String qq_openid) {
		this.qq_openid = qq_openid;
	}

	public String getWx_openid() {
		return wx_openid;
	}

	public void setWx_openid(String wx_openid) {
		this.wx_openid = wx_openid;
	}

	/**
	 * Compares against the constant visitor type string; usertype must be non-null here, or equals
	 * throws NullPointerException.
	 */
	public boolean isVisitor(){
		return usertype.equals("schooluser_visitor");
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public boolean isFirstlogin() {
		return firstlogin;
	}

	public void setFirstlogin(boolean firstlogin) {
		this.firstlogin = firstlogin;
	}

	public int getInvitenum() {
		return invitenum;
	}

	public void setInvitenum(int invitenum) {
		this.invitenum = invitenum;
	}

	/**
	 * Returns the first six characters of usercode, or null when usercode is null, so "AB12CD99"
	 * gives "AB12CD". A non-null usercode shorter than six characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public String getInviteCode(){
		return usercode!=null?usercode.substring(0,6):null;
	}
}
