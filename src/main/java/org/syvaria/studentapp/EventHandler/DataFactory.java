/*
 * Holds the logged-in student's session and study data in one process-wide singleton, backed by a
 * string key-value cache named "student". setContext must run first: it opens the cache, reloads
 * the session fields and lists from JSON, reads the device identifiers and registers the instance
 * for bus events. Login goes through initData, which sets the identity fields, registers push
 * alias and tags and writes everything back; background and exit events write again. Getters hand
 * out the live lists, so callers share and can mutate them, and the add/remove methods for new and
 * remind items take the instance lock and push the updated list to other modules' handlers.
 */
package org.syvaria.studentapp.EventHandler;

import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvaria.statisticslibrary.util.DataFactoryHandler;
import com.syvaria.tasklibrary.util.TaskDataHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import msgapp.exerciselibrary.Bean.WorkStudentIssue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.View.study.bean.UserBehaviorsPool;
import org.syvaria.studentapp.View.study.controller.AchieveController;
import org.syvaria.studentapp.View.study.controller.TaskDataController;

import privanor.Bean.ClassStudent;
import privanor.Bean.Classgrounp;
import privanor.Bean.Credit;
import privanor.Bean.ScriptCategory;
import privanor.Bean.Speech;
import privanor.Bean.Student;
import privanor.Bean.StudentSubject;
import privanor.Bean.User;
import privanor.Bean.Work;
import privanor.Bean.WorkStudent;
import privanor.Bean.WorkSubmitBean;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;
import privanor.Event.BackgroundEvent;
import privanor.Event.ExitEvent;
import privanor.Interface.IDataFactory;
import privanor.Util.CacheUtil;
import privanor.Util.data.GsonResolver;
import privanor.Util.data.SHA1Util;
import privanor.Util.device.IMEI;
import privanor.Util.device.SN;
import privanor.Util.view.LogUtil;

/**
 * 缓存了变量
 * 1.token 登录时候的唯一凭证
 * 2.user 登录对象
 * 3.student 登录对象
 * 4.studentId
 * 5.userId
 * 6.key 由token imei sn 生成 不需要缓存
 * 7.loginNum 登录次数
 */


public class DataFactory implements IDataFactory {

    /**
     * Returns the eagerly created instance; reads work before setContext, but anything that
     * touches cacheUtil needs setContext to have run.
     */
    public static DataFactory getInstance() {
        return dataFactory;
    }

    private static DataFactory dataFactory = new DataFactory();

    //当前的考试
    private Work nowWork;

    //班级列表
    private ArrayList<Classgrounp> classgrounps = new ArrayList<>();

    /**
     * Kept in memory only: it is cleared by clearAllMemoryData but neither read from nor written
     * to the cache.
     */
    private ArrayList<Work> submitWorks = new ArrayList<>();
    private ArrayList<WorkStudent> workStudents = new ArrayList<>();
    private ArrayList<Work> workByStudents = new ArrayList<>();

    /**
     * Both lists survive restarts through NEW_WORK and REMIND_WORK; the add methods skip
     * duplicates by contains, so Work equality decides what counts as the same item.
     */
    private ArrayList<Work> newWorks = new ArrayList<>();
    private ArrayList<Work> remindWorks = new ArrayList<>();

    /**
     * Persisted under PARTY_STUDENT and also the source for getPartiesByPartyStudents, which
     * cacheAllData uses to prune remindParties.
     */
    private ArrayList<PartyStudent> partyStudents = new ArrayList<>();
    private ArrayList<Party> newParties = new ArrayList<>();
    private ArrayList<Party> remindParties = new ArrayList<>();

    /**
     * Kept in memory only, and clearAllMemoryData leaves it as it is.
     */
    private ArrayList<WorkStudentIssue> workStudentIssues = new ArrayList<>();

    /**
     * Memory only; updateClassStudents refills this same list object in sorted order.
     */
    private ArrayList<ClassStudent> classStudents = new ArrayList<>();

    private ArrayList<ScriptCategory> scriptCategories = new ArrayList<>();

    private User user;
    private Student student;
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Boxed so that null means "not set"; the getters turn null into 0, and clearAllMemoryData
     * nulls studentId and userId, which also stops cacheAllData from writing session data.
     */
    private Integer studentId;
    private Integer userId;
    private Integer loginNum;

    /**
     * Derived lazily by getKey from token, imei and sn and never stored in the cache; it is reset
     * to null only by clearAllMemoryData.
     */
    private String key;

    /**
     * initSnAndImei swaps null or a failed lookup for the literals "imei" and "sn", so the key
     * input never contains the text "null" for these.
     */
    private String imei;
    private String sn;

    private Context context;

    private CacheUtil cacheUtil;

    /**
     * Used for reading the cache; cacheAllData builds its own Gson for writing.
     */
    private Gson gson;

    private static final String TOKEN = "token";

    private static final String USER = "user";
    private static final String STUDENT = "student";
    private static final String USERID = "userid";
    private static final String STUDENTID = "studentid";
    private static final String LOGINNUM = "loginnum";
    private static final String SUBMITBEAN = "submitbean";
    private static final String SCRIPT = "script";
    private static final String WORK = "work";
    private static final String PARTY_STUDENT = "party_student";
    private static final String CLASSGROUP = "classgroup";
    private static final String SUBJECT = "subject";
    private static final String NEW_WORK = "new_work";
    private static final String REMIND_WORK = "remind_work";
    private static final String NEW_PARTY = "new_party";
    private static final String REMIND_PARTY = "remind_party";
    private static final String WORK_BY_STUDENT = "work_by_student";

    /**
     * Gson needs these captured generic types to rebuild the element classes; with a raw ArrayList
     * the elements would come back as maps.
     */
    private static Type submitBeanListType = new TypeToken<ArrayList<WorkSubmitBean>>() {
    }.getType();
    private static Type scriptBeanLisType = new TypeToken<ArrayList<ScriptCategory>>() {
    }.getType();
    private static Type classBeanListType = new TypeToken<ArrayList<Classgrounp>>() {
    }.getType();
    private static Type workStudentListType = new TypeToken<ArrayList<WorkStudent>>() {
    }.getType();
    private static Type partyStudentListType = new TypeToken<ArrayList<PartyStudent>>() {
    }.getType();
    private static Type subjectBeanListType = new TypeToken<ArrayList<StudentSubject>>() {
    }.getType();
    private static Type workListType = new TypeToken<ArrayList<Work>>() {
    }.getType();
    private static Type partyListType = new TypeToken<ArrayList<Party>>() {
    }.getType();
    /**
     * Null until readCacheData assigns it; after a successful read it is at least an empty list.
     */
    private ArrayList<WorkSubmitBean> submitBeans;

    /**
     * ress is the flat subject list searched by getChildSubject and written under SUBJECT; the
     * other subject lists stay in memory.
     */
    private ArrayList<StudentSubject> allSubject = new ArrayList<>();
    private ArrayList<StudentSubject> ress = new ArrayList<>();

    private boolean firstLogin;

    private ArrayList<StudentSubject> allBooks = new ArrayList<>();
    private ArrayList<StudentSubject> allCourses = new ArrayList<>();
    private ArrayList<StudentSubject> allDays = new ArrayList<>();

    /**
     * Only Gson is ready here; context and cache arrive with setContext.
     */
    private DataFactory() {
        gson = new Gson();
    }

    /**
     * Call once: EventBus throws if the same subscriber is registered twice.
     */
    @Override
    public void setContext(Context context) {
        this.context = context;
        // The cache must exist before readCacheData, and registering comes last so bus events
        // never reach a half-loaded instance.
        this.cacheUtil = new CacheUtil(context, "student");
        readCacheData();
        initSnAndImei();
        EventBus.getDefault().register(this);
    }

    /**
     * Any exception from either lookup sets both identifiers to their placeholders, even if one
     * lookup had succeeded.
     */
    private void initSnAndImei() {
        try {
            this.imei = IMEI.getIMEI(context);
            this.sn = SN.getSN(context);
            if (imei == null) {
                imei = "imei";
            }
            if (sn == null) {
                sn = "sn";
            }
        } catch (Exception e) {
            LogUtil.log("获取不到设备信息");
            imei = "imei";
            sn = "sn";
        }
    }

    /**
     * Each list falls back to a new empty list when the resolver returns null. An exception part
     * way through is only logged, so later fields keep their previous values: if reading USER
     * throws, submitBeans stays null.
     */
    public void readCacheData() {
        try {
            // Numbers default to 0 through getCacheNum rather than staying null.
            loginNum = getCacheNum(LOGINNUM, 0);
            studentId = getCacheNum(STUDENTID, 0);
            userId = getCacheNum(USERID, 0);
            token = cacheUtil.get(TOKEN);
            user = GsonResolver.resolver(gson, cacheUtil.get(USER), User.class);
            student = GsonResolver.resolver(gson, cacheUtil.get(STUDENT), Student.class);
            submitBeans = GsonResolver.resolver(gson, cacheUtil.get(SUBMITBEAN), submitBeanListType);
            if (submitBeans == null) {
                submitBeans = new ArrayList<>();
            }
            scriptCategories = GsonResolver.resolver(gson, cacheUtil.get(SCRIPT), scriptBeanLisType);
            if (scriptCategories == null) {
                scriptCategories = new ArrayList<>();
            }
            workStudents = GsonResolver.resolver(gson, cacheUtil.get(WORK), workStudentListType);
            if (workStudents == null) {
                workStudents = new ArrayList<>();
            }
            partyStudents = GsonResolver.resolver(gson, cacheUtil.get(PARTY_STUDENT), partyStudentListType);
            if (partyStudents == null) {
                partyStudents = new ArrayList<>();
            }
            classgrounps = GsonResolver.resolver(gson, cacheUtil.get(CLASSGROUP), classBeanListType);
            if (classgrounps == null) {
                classgrounps = new ArrayList<>();
            }
            newWorks = GsonResolver.resolver(gson, cacheUtil.get(NEW_WORK), workListType);
            if (newWorks == null) {
                newWorks = new ArrayList<Work>();
            }
            remindWorks = GsonResolver.resolver(gson, cacheUtil.get(REMIND_WORK), workListType);
            if (remindWorks == null) {
                remindWorks = new ArrayList<Work>();
            }
            newParties = GsonResolver.resolver(gson, cacheUtil.get(NEW_PARTY), partyListType);
            if (newParties == null) {
                newParties = new ArrayList<Party>();
            }
            remindParties = GsonResolver.resolver(gson, cacheUtil.get(REMIND_PARTY), partyListType);
            if (remindParties == null) {
                remindParties = new ArrayList<>();
            }
        } catch (Exception e) {
            LogUtil.log("数据工厂读取缓存数据失败");
        }
    }

    /**
     * Any failure, such as a missing value or non-numeric text, returns the default: "7" gives 7,
     * "abc" gives 0. The parameter key hides the field of the same name.
     */
    private int getCacheNum(String key, int defaultNum) {
        try {
            String stringNum = cacheUtil.get(key);
            defaultNum = Integer.parseInt(stringNum);
        } catch (Exception e) {
        }
        return defaultNum;
    }

    /**
     * The counter rises on every call, not only at login: logging in and then going to the
     * background twice adds 3. Session data is written only when token, userId and studentId are
     * all set; a thrown exception is just logged, so keys already written stay updated and the
     * rest keep older values.
     */
    @Override
    public void cacheAllData() {
        try {
            loginNum++;
            cacheUtil.put(LOGINNUM, String.valueOf(loginNum));
            // Local Gson that hides the field for the writes below.
            Gson gson = new Gson();
            if (token != null && userId != null && studentId != null) {
                cacheUtil.put(TOKEN, token);
                cacheUtil.put(USERID, String.valueOf(userId));
                cacheUtil.put(STUDENTID, String.valueOf(studentId));
                cacheUtil.put(SUBMITBEAN, gson.toJson(submitBeans, submitBeanListType));
                cacheUtil.put(USER, gson.toJson(user));
                cacheUtil.put(STUDENT, gson.toJson(student));
                cacheUtil.put(SCRIPT, gson.toJson(scriptCategories, scriptBeanLisType));
                cacheUtil.put(WORK, gson.toJson(workStudents, workStudentListType));
                cacheUtil.put(PARTY_STUDENT, gson.toJson(partyStudents, partyStudentListType));
                cacheUtil.put(CLASSGROUP, gson.toJson(classgrounps, classBeanListType));
                cacheUtil.put(SUBJECT, gson.toJson(ress, subjectBeanListType));
                cacheUtil.put(NEW_WORK, gson.toJson(newWorks, workListType));
                cacheUtil.put(REMIND_WORK, gson.toJson(remindWorks, workListType));
                cacheUtil.put(NEW_PARTY, gson.toJson(newParties, partyListType));
                // Changes the in-memory list as well as what is stored: with remind parties [A, B]
                // and party students that refer only to A, B is dropped, matched by Party
                // equality.
                remindParties.retainAll(getPartiesByPartyStudents());
                cacheUtil.put(REMIND_PARTY, gson.toJson(remindParties, partyListType));
                // The other modules' caches are flushed only inside this guarded branch, so they
                // are skipped when no session is set.
                UserBehaviorsPool.cacheData();
                AchieveController.cacheData();
                TaskDataController.getInstance().cacheData();
            }
        } catch (Exception e) {
            LogUtil.log("数据缓存失败");
        }
    }

    /**
     * Clears only the stored cache; in-memory data needs clearAllMemoryData too.
     */
    @Override
    public void clearAllCacheData() {
        cacheUtil.clear();
    }

    @Override
    public void clearAllMemoryData() {
        // Lists are cleared in place, so references callers already hold turn empty as well.
        // nowWork, scriptCategories, submitBeans, the subject lists, loginNum and the device
        // identifiers are not touched.
        classgrounps.clear();
        submitWorks.clear();
        workStudents.clear();
        partyStudents.clear();
        classStudents.clear();
        newWorks.clear();
        remindWorks.clear();
        newParties.clear();
        remindParties.clear();
        user = null;
        student = null;
        token = null;
        userId = null;
        studentId = null;
        key = null;
        LogUtil.log("执行缓存清空方法");
    }

    @Override
    public ArrayList<Classgrounp> getClassgrounps() {
        // The fallback is a fresh list that is not stored, so anything added to it is lost.
        return classgrounps == null ? new ArrayList<Classgrounp>() : classgrounps;
    }

    /**
     * Returns a new list holding only the classes whose isAutoAdd is true; with a null list it is
     * empty.
     */
    public ArrayList<Classgrounp> getAutoAddClass() {
        ArrayList<Classgrounp> autoClasses = new ArrayList<>();
        if (classgrounps != null) {
            for (Classgrounp classgrounp : classgrounps) {
                if (classgrounp.isAutoAdd()) {
                    autoClasses.add(classgrounp);
                }
            }
        }
        return autoClasses;
    }

    @Override
    public ArrayList<Work> getSubmitWorks() {
        return submitWorks;
    }

    /**
     * 当前作业
     */

    public Work getNowWork() {
        return nowWork;
    }

    public void setNowWork(Work nowWork) {
        this.nowWork = nowWork;
    }

    /**
     * 登录对象
     */

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }


    /**
     * Alias is the user id joined with the username, e.g. id 12 and name "amy" give "12amy". Tags
     * are the school name, a fixed app tag and the API level, e.g. "sdk28". Results are ignored,
     * and an exception, such as from a null user or student, silently skips the remaining
     * registrations.
     */
    public void setAliasAndTags() {
        try {
            String alias = user.getId() + user.getUsername();
            HashSet<String> tags = new HashSet<>();
            tags.add(student.getSchoolname());
            tags.add("v3.3.13");
            tags.add("sdk" + Build.VERSION.SDK_INT);
            JPushInterface.setAlias(context,
                    alias, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });
            // Tags are set with the application context, while the alias uses the stored context.
            JPushInterface.setTags(context.getApplicationContext(),
                    tags, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });
        } catch (Exception e) {
        }
    }

    public int getLoginNum() {
        return loginNum == null ? 0 : loginNum;
    }

    public String getToken() {
        return token;
    }


    /**
     * These setters store the caller's list itself, so it becomes the shared list that getters
     * hand out and clear methods empty.
     */
    public void setClassgrounps(ArrayList<Classgrounp> classgrounps) {
        this.classgrounps = classgrounps;
    }

    public void setSubmitWorks(ArrayList<Work> submitWorks) {
        this.submitWorks = submitWorks;
    }

    public int getStudentId() {
        return studentId == null ? 0 : studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getUserId() {
        return userId == null ? 0 : userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }


    public ArrayList<PartyStudent> getPartyStudents() {
        return partyStudents;
    }

    public void setPartyStudents(ArrayList<PartyStudent> partyStudents) {
        this.partyStudents = partyStudents;
    }


    public ArrayList<ClassStudent> getClassStudents() {
        return classStudents;
    }

    /**
     * Sorts the argument in place by ClassStudent's natural order, so the caller's list is
     * reordered too, then copies it into the existing list so held references see the update. A
     * null argument throws inside the try and leaves the list unchanged.
     */
    public void updateClassStudents(ArrayList<ClassStudent> classStudents) {

        try {
            Collections.sort(classStudents);
            this.classStudents.clear();
            this.classStudents.addAll(classStudents);
        } catch (Exception e) {
        }
    }

    public String getIMEI() {
        return imei;
    }

    public String getSN() {
        return sn;
    }

    /**
     * 获取key
     */
    public String getKey() {
        // Computed once and then reused. With token "t" and both placeholders the hash input is
        // "timeisn". A null token returns null without caching, so a later call tries again;
        // setToken alone does not reset an existing key.
        if (key == null && token != null) {
            key = keyHandle(SHA1Util.sha1(token + imei + sn));
        }
        return key;
    }

    public ArrayList<WorkStudent> getWorkStudents() {
        return workStudents;
    }

    public void setWorkStudents(ArrayList<WorkStudent> workStudents) {
        this.workStudents = workStudents;
    }


    public ArrayList<WorkStudentIssue> getWorkStudentIssues() {
        return workStudentIssues;
    }

    public void setWorkStudentIssues(ArrayList<WorkStudentIssue> workStudentIssues) {
        this.workStudentIssues = workStudentIssues;
    }

    public ArrayList<ScriptCategory> getScriptCategories() {
        return scriptCategories;
    }

    public void setScriptCategories(ArrayList<ScriptCategory> scriptCategories) {
        this.scriptCategories = scriptCategories;
    }

    /**
     * Null is ignored; otherwise the contents are replaced inside the same list object, unlike
     * setScriptCategories, which swaps the reference.
     */
    public void updateScriptCategories(ArrayList<ScriptCategory> scriptCategories) {
        if (scriptCategories != null) {
            this.scriptCategories.clear();
            this.scriptCategories.addAll(scriptCategories);
        }
    }

    // 去掉 % = + 空格 / 这些字符
    private String keyHandle(String key) {
        // E.g. "a+b/c=" becomes "abc".
        return key.replace("%", "").replace("=", "").replace("+", "").replace(" ", "").replace("/", "");
    }


    /**
     * Matches on both ids and returns a new list. If submitBeans is still null the loop throws,
     * and the catch returns an empty list.
     */
    public ArrayList<WorkSubmitBean> getSubmitBeans(int workId, int dayId) {
        ArrayList<WorkSubmitBean> list;
        try {
            list = new ArrayList<>();
            for (WorkSubmitBean bean : submitBeans) {
                if (bean.getWorkid() == workId && bean.getDayid() == dayId) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Strips from the argument, which the caller sees, every bean already stored, then appends the
     * rest: stored [a, b] plus [b, c] leaves the argument [c] and stored [a, b, c]. The list is
     * written to the cache at once.
     */
    public void addSubmitBeans(ArrayList<WorkSubmitBean> submitBeans) {
        submitBeans.removeAll(this.submitBeans);
        this.submitBeans.addAll(submitBeans);
        cacheUtil.put(SUBMITBEAN, new Gson().toJson(this.submitBeans, submitBeanListType));
    }

    /**
     * Changes memory only; the cache catches up on the next cacheAllData that writes session data.
     */
    public void delSubmitBeans(ArrayList<WorkSubmitBean> submitBeans) {
        this.submitBeans.removeAll(submitBeans);
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public ArrayList<StudentSubject> getAllBooks() {
        return allBooks;
    }

    public ArrayList<StudentSubject> getAllCourses() {
        return allCourses;
    }

    public ArrayList<StudentSubject> getAllDays() {
        return allDays;
    }

    public ArrayList<StudentSubject> getAllSubject() {
        return allSubject;
    }

    public ArrayList<StudentSubject> getRess() {
        return ress;
    }



    public ArrayList<Work> getNewWorks() {
        return newWorks == null ? new ArrayList<Work>() : newWorks;
    }

    public ArrayList<Party> getNewParties() {
        return newParties == null ? new ArrayList<Party>() : newParties;
    }

    public ArrayList<Party> getRemindParties() {
        return remindParties == null ? new ArrayList<Party>() : remindParties;
    }

    /**
     * Empties the five subject lists in place, so held references empty too.
     */
    public void clearSubjectData() {
        ress.clear();
        allSubject.clear();
        allBooks.clear();
        allCourses.clear();
        allDays.clear();
    }

    //获取父节点为该科目的所有子科目
    public ArrayList<StudentSubject> getChildSubject(StudentSubject studentSubject) {
        // Direct children only: with a parent tree id of 5 it returns the items in ress whose tree
        // pid is 5, not their own children.
        ArrayList<StudentSubject> studentSubjects = new ArrayList<>();
        for (StudentSubject ss : ress) {
            if (ss.getTree().getPid() == studentSubject.getTree().getId()) {
                studentSubjects.add(ss);
            }
        }
        return studentSubjects;
    }


    /**
     * Each list is cleared before its copy, so a null argument throws after the earlier lists are
     * already replaced and that list emptied.
     */
    public synchronized void initSubjectData(ArrayList<StudentSubject> ress, ArrayList<StudentSubject> allSubject,
                                             ArrayList<StudentSubject> allBooks, ArrayList<StudentSubject> allCourses, ArrayList<StudentSubject> allDays) {
        this.ress.clear();
        this.ress.addAll(ress);

        this.allSubject.clear();
        this.allSubject.addAll(allSubject);

        this.allBooks.clear();
        this.allBooks.addAll(allBooks);

        this.allCourses.clear();
        this.allCourses.addAll(allCourses);

        this.allDays.clear();
        this.allDays.addAll(allDays);
    }

    /**
     * The ids and objects must be set before setAliasAndTags, which reads user and student, and
     * before cacheAllData, which writes only when token and both ids are set. A null user or
     * student throws before anything is cached.
     */
    public void initData(String token, User user, Student student) {
        setToken(token);
        setUserId(user.getId());
        setStudentId(student.getId());
        setUser(user);
        setStudent(student);
        setAliasAndTags();
        cacheAllData();
        firstLogin = user.isFirstlogin();
    }

    /**
     * Saves all data when the app goes to the background.
     */
    @Subscribe
    public void onBackgrounp(BackgroundEvent event) {
        try {
            LogUtil.log("应用被切入后台 缓存内存数据");
            cacheAllData();
        } catch (Exception e) {
            LogUtil.log("缓存内存数据失败");
        }
    }

    /**
     * Same save on exit; the log text matches the background handler.
     */
    @Subscribe
    public void onExit(ExitEvent event) {
        try {
            LogUtil.log("应用被切入后台 缓存内存数据");
            cacheAllData();
        } catch (Exception e) {
            LogUtil.log("缓存内存数据失败");
        }
    }



    /**
     * The type is compared with two fixed labels: the first sets the student's score, the second
     * their money; any other type is ignored. A loaded student and a non-null type are needed.
     */
    @Subscribe
    public void onCredit(Credit credit) {
        if (credit.getType().equals("积分")) {
            student.setScore(credit.getNum());
        } else if (credit.getType().equals("酷币")) {
            student.setMoney(credit.getNum());
        }
    }

    /**
     * The refresh runs even when the work was already present, and it receives the live list, not
     * a copy.
     */
    public void addNewWork(Work work) {
        try {
            synchronized (this) {
                if (!newWorks.contains(work)) {
                    newWorks.add(work);
                }
                DataFactoryHandler.refreshNewWorks(newWorks);
            }
        } catch (Exception e) {
            Speech.methodCatchException("addNewWork");
        }
    }

    /**
     * The removal rests on Work equality; the refresh runs even if nothing was removed.
     */
    public void removeNewWork(Work work) {
        try {
            synchronized (this) {
                if (newWorks.contains(work)) {
                    newWorks.remove(work);
                }
                DataFactoryHandler.refreshNewWorks(newWorks);
            }
        } catch (Exception e) {
            Speech.methodCatchException("removeNewWork");
        }
    }

    /**
     * Same pattern as addNewWork, for the remind list.
     */
    public void addRemindWork(Work work) {
        try {
            synchronized (this) {
                if (!remindWorks.contains(work)) {
                    remindWorks.add(work);
                }
                DataFactoryHandler.refreshRemindWorks(remindWorks);
            }
        } catch (Exception e) {
            Speech.methodCatchException("addRemindWork");
        }
    }

    /**
     * Reports failures through LogUtil, unlike the two new-work methods above.
     */
    public void removeRemindWork(Work work) {
        try {
            synchronized (this) {
                if (remindWorks.contains(work)) {
                    remindWorks.remove(work);
                }
                DataFactoryHandler.refreshRemindWorks(remindWorks);
            }
        } catch (Exception e) {
            LogUtil.log(Speech.methodCatchException("removeRemindWork"));
        }
    }

    /**
     * Party lists refresh through TaskDataHandler rather than DataFactoryHandler.
     */
    public void addNewParty(Party party) {
        try {
            synchronized (this) {
                if (!newParties.contains(party)) {
                    newParties.add(party);
                }
                TaskDataHandler.refreshNewParties(newParties);
            }
        } catch (Exception e) {
            LogUtil.log(Speech.methodCatchException("addNewParty"));
        }
    }

    /**
     * Removal matches by Party equality; the refresh runs every time.
     */
    public void removeNewParty(Party party) {
        try {
            synchronized (this) {
                if (newParties.contains(party)) {
                    newParties.remove(party);
                }
                TaskDataHandler.refreshNewParties(newParties);
            }
        } catch (Exception e) {
            LogUtil.log(Speech.methodCatchException("removeNewParty"));
        }
    }

    /**
     * Parties added here are dropped again at the next cacheAllData if no party student refers to
     * them.
     */
    public void addRemindParty(Party party) {
        try {
            synchronized (this) {
                if (!remindParties.contains(party)) {
                    remindParties.add(party);
                }
                TaskDataHandler.refreshRemindParties(remindParties);
            }
        } catch (Exception e) {
            LogUtil.log(Speech.methodCatchException("addRemindParty"));
        }
    }

    /**
     * A null party returns without a refresh, unlike the other remove methods.
     */
    public void removeRemindParty(Party party) {
        try {
            synchronized (this) {
                if (party != null) {
                    if (remindParties.contains(party)) {
                        remindParties.remove(party);
                    }
                    TaskDataHandler.refreshRemindParties(remindParties);
                }
            }
        } catch (Exception e) {
            LogUtil.log(Speech.methodCatchException("removeRemindParty"));
        }
    }

    /**
     * One entry per PartyStudent in list order, whatever getParty returns, duplicates included;
     * any failure yields an empty list.
     */
    public ArrayList<Party> getPartiesByPartyStudents() {
        try {
            synchronized (this) {
                if (partyStudents == null) {
                    return new ArrayList<>();
                }
                ArrayList<Party> parties = new ArrayList<>();
                for (PartyStudent partyStudent : partyStudents) {
                    parties.add(partyStudent.getParty());
                }
                return parties;
            }
        } catch (Exception e) {
            LogUtil.log(Speech.methodCatchException("getPartiesByPartyStudents"));
        }
        return new ArrayList<>();
    }
}
