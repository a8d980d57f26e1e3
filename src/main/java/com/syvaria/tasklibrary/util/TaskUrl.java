package com.syvaria.tasklibrary.util;

import privanor.Bean.User;
import privanor.Bean.party.Party;

/**
 * Most methods return paths that start with "/". getHistoryBookListUrl,
 * getReadPartyStudentAllBooks and the two share builders return absolute URLs. Arguments are
 * concatenated as given, with no encoding.
 */
public class TaskUrl {

    /**
     * 老师获取全部任务列表（已发布）
     * @return
     */
    public static String getTeacherPartyListUrl(int teacherId){
        return "/party/teacher/"+teacherId+"/partylist";
    }

    /**
     * 老师发布任务
     * @param type read 分级，langdu ,dub
     * @param teacherId
     * @return
     */
    public static String getPublishTaskUrl(String type, int teacherId){
        // type becomes a path segment. Example: type "dub" with teacherId 7 gives
        // "/party/dub/teacher/7".
        return "/party/"+type+"/teacher/"+teacherId;
    }

    /**
     * 学生获取全部任务列表（已发布）
     * @return
     */
    public static String getStudentPartyListUrl(int studentId){
        return "/party/student/"+studentId+"/partylist";
    }

    /**
     * 老师/学生查看任务详情
     * @return
     */
    public static String getPartyDetail(int partyId){
        return "/party/"+partyId;
    }

    /**
     * 学生某个任务的单日记录
     * @param partyId
     * @param studentId
     * @return
     */
    public static String getPartyDateRecordDetail(int partyId,int studentId,String date){
        // date is inserted unchanged between "/day/" and "/record". Example: partyId 5 with
        // studentId 9 gives "/party/5/student/9/day/<date>/record".
        return "/party/"+partyId+"/student/"+studentId+"/day/"+date+"/record";
    }

    /**
     * 获取某个任务下所有学生的完成情况
     * @param partyId
     * @return
     */
    public static String getPartyRank(int partyId){
        // Example: partyId 12 gives "/party/12/rank".
        return "/party/"+partyId+"/rank";
    }

    /**
     * 获取某个任务的所有学生列表
     * @param partyId int
     * @return
     */
    public static String getPartyStudentListUrl(int partyId){
        return "/party/"+partyId+"/students";
    }

    /**
     * 某个学生的某个任务
     * @param partyId
     * @param studentId
     * @return
     */
    public static String getPartyStudentUrl(int partyId, int studentId){
        return "/party/"+partyId+"/student/"+studentId;
    }

    /**
     * 获取某个类型的所有任务统计
     * @param type read 分级，langdu ,dub
     * @param studentId
     * @return
     */
    public static String getPartyTypeStudentUrl(String type, int studentId){
        return "/party/type/"+type+"/student/"+studentId+"/count";
    }

    /**
     * 某个任务下的每天的记录
     * @param partyId
     * @return
     */
    public static String getPartyDayListUrl(int partyId){
        return "/party/"+partyId+"/days";
    }

    /**
     * 某个任务下，某天的具体记录
     * @param partyId
     * @param day
     * @return
     */
    public static String getPartyDayRecordListUrl(int partyId, String day){
        return "/party/"+partyId+"/day/"+day+"/records";
    }

    /**
     * 学生报名参加
     * @param partyId
     * @param studentId
     * @return
     */
    public static String getStudentJoinPartyUrl(int partyId, int studentId){
        return "/party/"+partyId+"/student/"+studentId+"/join";
    }


    ///////////公用接口///////////////
    /**
     * 学生某个任务的记录
     * @param partyId
     * @param studentId
     * @return
     */
    public static String getImprovePartyRecordUrl(int partyId,int studentId){
        return "/party/"+partyId+"/student/"+studentId+"/record";
    }

    /**
     * 获取这份任务的记录
     * @param partyId
     * @param studentId
     * @return
     */
    public static String getPartyStudentRecordListUrl(int partyId,int studentId){
        return "/party/"+partyId+"/student/"+studentId+"/records";
    }

    /**
     * 获取这份任务的所有记录
     * @param partyId
     * @param studentId
     * @return
     */
    public static String getPartyStudentAllRecordListUrl(int partyId,int studentId){
        return "/party/"+partyId+"/student/"+studentId+"/allrecords";
    }

    ///////////读书///////////////////
    /**
     * 今日要读的书
     * @param partyId
     * @param studentId
     * @return
     */
    public static String getPartyStudentBookUrl(int partyId,int studentId){
        return "/readbook/student/"+studentId+"/party/"+partyId+"/nowbook";
    }

    /**
     * 提交要读的书
     * @param isbn
     * @return
     */
    public static String getPostReadBookUrl(String isbn){
        return "/readbook/"+isbn;
    }

    /**
     * 读的这本书的记录
     * @param readBookRecordID
     * @param studentId
     * @param partyId
     * @return
     */
    public static String getPartyStudentBookRecordListUrl(int readBookRecordID,int studentId,int partyId){
        return "/readbook/"+readBookRecordID+"/student/"+studentId+"/party/"+partyId+"/records";
    }

    /**
     * 查看某次任务的完成情况排名
     * @param partyId 任务id
     * @param pastWeek
     * @return
     */
    public static String getWeekAndPartyRankUrl(int partyId, String pastWeek){
        // pastWeek is appended as the last segment. Example: partyId 4 gives
        // "/rank/party/4/<pastWeek>".
        return "/rank/party/"+partyId+"/"+pastWeek;
    }

    /**
     * 查看某个任务的完成情况（老师）
     * @param partyId
     * @return
     */
    public static String getTeacherPartyRankUrl(int partyId){
        return "/rank/teacher/party/"+partyId;
    }

    /**
     * 学生获取自己的所有read类型任务记录
     * @param studentId
     * @return
     */
    public static String getReadPartyStudentRecordListUrl(int studentId){
        // The type segment is always "read" here. Compare getPartyTypeStudentUrl, which takes the
        // type as an argument.
        return "/party/type/read/student/"+studentId+"/records";
    }

    /**
     * 老师督促学生
     * @param partyId
     * @param studentId
     * @return
     */
    public static String getRemidnTaskUrl(int partyId,int studentId){
        return "/party/"+partyId+"/student/"+studentId+"/remind";
    }

    /**
     * 获取某个类型的排名
     * @param type
     * @return
     */
    public static String getAllRankByTypeUrl(String type){
        return "/rank/partytype/"+type+"/all";
    }

    /**
     * 查看该任务下的历史阅读书本
     * @param studentId
     * @param partyId
     * @return
     */
    public static String getHistoryBookListUrl(int studentId,int partyId){
        // This is an absolute URL, unlike the relative paths above.
        return "http://app.party-service.example/ApiService/readbook/student/"+studentId+"/party/"+partyId+"/books";
    }

    /**
     * 获取学生的书籍列表
     * @param studentId
     * @return
     */
    public static String getReadPartyStudentAllBooks(int studentId){
        return "http://app.party-service.example/ApiService/readbook/student/"+studentId+"/books";
    }

    /**
     * 从分享拉去需要加入的party
     * @return
     */
    public static String getPartyJoinurl(Party party,User student){
        // With both arguments null the result is "". Example: party id 3 with student id 8 gives a
        // URL ending in "join.html?partyId=3&userId=8".
        String baseUrl = "";
        try {
            if(party != null){
                baseUrl += "http://app.party-service.example/ApiService/partyshare/join/join.html?partyId="+party.getId();
            }
            if(student != null){
                baseUrl += "&userId="+student.getId();
            }

        } catch (Exception e){
            baseUrl = "";
        }
        return baseUrl;
    }

    /**
     * 邀请好友地址
     * @param index
     * @return
     */
    public static String getInvitationUrl(int index,Party party,User user){
        String baseUrl = "";
        try{
            // A negative index returns "". Otherwise the index picks the page, for example 2 gives
            // "style2.html".
            if(index < 0) {
                return baseUrl;
            }
            baseUrl += "http://app.party-service.example/ApiService/partyshare/invitation/style"+index;
            // A null user or party makes a getter call throw. The catch below then returns "".
            baseUrl += ".html?name="+user.getRealname();
            baseUrl += "&photo="+user.getPhotoUrl();
            baseUrl += "&title="+party.getSubject();
            baseUrl += "&partyId="+party.getId();
            baseUrl += "&userId="+user.getId();
        } catch (Exception e){
            baseUrl = "";
        }

        return baseUrl;
    }

}
