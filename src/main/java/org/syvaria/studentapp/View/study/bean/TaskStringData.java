/*
 * Holds three JSON arrays of task definitions as string constants: a base list, a newcomer list
 * and a daily list. Each element has an ident, a title, progress counters, account and money
 * amounts, icon and background URLs, a behaviors array, taskType, rewardType and display flags.
 * The class has no methods, so any code that reads these strings must parse the JSON itself. In
 * the behaviors arrays, an event name repeats as many times as the count given in the task's
 * title.
 */
package org.syvaria.studentapp.View.study.bean;

public class TaskStringData {

    /**
     * Base list with five tasks: daysign, listen, dubandshare, shareessay and invite. Every
     * account and money amount is 0, every rewardType is 0, and every entry uses the same normal
     * background. Behavior names repeat to match the counts in the titles: listen ("listen to a
     * book for 15 minutes and share") holds AUDIOBOOK_SHARE plus 15 LISTENER_ONE_MIN, shareessay
     * ("appreciate 3 articles and share") holds 3 ARTICLE_SHARE, and invite ("complete 2
     * invitations") holds 2 SHARE_REGISTER. isShowProgress is true only for shareessay and invite,
     * the two tasks whose behaviors repeat a single name.
     */
    public static String main = "[{\"ident\":\"daysign\",\"title\":\"每日签到并分享\",\"allProgress\":0," +
            "\"completeProgress\":0,\"account\":0,\"money\":0,\"iconUrl\":\"http://cdn.example/resour" +
            "ce/task_sign_icon.png\",\"behaviors\":[\"DAYSIGN\",\"SIGNIN_SHARE\"],\"taskType\":2," +
            "\"rewardType\":0,\"bgUrl\":\"http://cdn.example/resource/task_normal_bg.png\",\"i" +
            "sShowProgress\":false,\"isComplete\":false},{\"ident\":\"listen\",\"title\":\"听书15分钟并分" +
            "享\",\"allProgress\":0,\"completeProgress\":0,\"account\":0,\"money\":0,\"iconUrl\":\"http:" +
            "//cdn.example/resource/task_listener_icon.png\",\"behaviors\":[\"AUDIOBOOK_SHARE\",\"LI" +
            "STENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENE" +
            "R_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE" +
            "_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\"," +
            "\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\"],\"taskType\":2,\"rewardType\":0," +
            "\"bgUrl\":\"http://cdn.example/resource/task_normal_bg.png\",\"isShowProgress\":false,\"i" +
            "sComplete\":false},{\"ident\":\"dubandshare\",\"title\":\"配音1个剧本并分享\",\"allProgress\"" +
            ":0,\"completeProgress\":0,\"account\":0,\"money\":0,\"iconUrl\":\"http://cdn.example/reso" +
            "urce/task_dub_icon.png\",\"behaviors\":[\"SUBMIT_DUB\",\"DUB_SHARE\"],\"taskType\":2," +
            "\"rewardType\":0,\"bgUrl\":\"http://cdn.example/resource/task_normal_bg.png\",\"i" +
            "sShowProgress\":false,\"isComplete\":false},{\"ident\":\"shareessay\",\"title\":\"赏析3篇文" +
            "章并分享\",\"allProgress\":0,\"completeProgress\":0,\"account\":0,\"money\":0,\"iconUrl\":" +
            "\"http://cdn.example/resource/task_essay_icon.png\",\"behaviors\":[\"ARTICLE_SHARE\",\"A" +
            "RTICLE_SHARE\",\"ARTICLE_SHARE\"],\"taskType\":2,\"rewardType\":0,\"bgUrl\"" +
            ":\"http://cdn.example/resource/task_normal_bg.png\",\"isShowProgress\":true,\"isComplete\"" +
            ":false},{\"ident\":\"invite\",\"title\":\"完成2次邀请\",\"allProgress\":0,\"completeProgress\":" +
            "0,\"account\":0,\"money\":0,\"iconUrl\":\"http://cdn.example/resource/task_invite_icon.pn" +
            "g\",\"behaviors\":[\"SHARE_REGISTER\",\"SHARE_REGISTER\"],\"taskType\":2,\"r" +
            "ewardType\":0,\"bgUrl\":\"http://cdn.example/resource/task_normal_bg.png\",\"isShowProgres" +
            "s\":true,\"isComplete\":false}]";

    /**
     * Newcomer list with five tasks: joinclass, invite, bindqq, bindwechat and bindphone. Unlike
     * the other two strings, every entry here has taskType 1 and a subTitle. The rewards follow
     * one pattern: joinclass pays account 20 with rewardType 1, and the other four pay money with
     * rewardType 2 (15 for invite and 5 for each binding). invite repeats SHARE_REGISTER three
     * times to match its "invite 3 friends" title, and it is the only entry with isShowProgress
     * true. Each entry has its own colored bgUrl.
     */
    public static String newer = "[{\"ident\":\"joinclass\",\"title\":\"加入班群\",\"subTitle\":\"学习不寂" +
            "寞\",\"allProgress\":0,\"completeProgress\":0,\"account\":20,\"money\":0,\"iconUrl\":\"htt" +
            "p://cdn.example/resource/task_joinclass_icon.png\",\"behaviors\":[\"JOIN_CLASS\"],\"task" +
            "Type\":1,\"rewardType\":1,\"bgUrl\":\"http://cdn.example/resource/task" +
            "_red_bg.png\",\"isShowProgress\":false,\"isComplete\":false},{\"ident\":\"invite\",\"title" +
            "\":\"邀请3个好友\",\"subTitle\":\"VIP资源免费看\",\"allProgress\":0,\"completeProgress\":0,\"a" +
            "ccount\":0,\"money\":15,\"iconUrl\":\"http://cdn.example/resource/task_new_invite_icon.p" +
            "ng\",\"behaviors\":[\"SHARE_REGISTER\",\"SHARE_REGISTER\",\"SHARE_REGISTER\"],\"taskType\":" +
            "1,\"rewardType\":2,\"bgUrl\":\"http://cdn.example/resource/task_yellow_bg" +
            ".png\",\"isShowProgress\":true,\"isComplete\":false},{\"ident\":\"bindqq\",\"title\":\"绑定QQ" +
            "\",\"subTitle\":\"QQ一键登录更快捷\",\"allProgress\":0,\"completeProgress\":0,\"account\":0,\"" +
            "money\":5,\"iconUrl\":\"http://cdn.example/resource/task_bindqq_icon.png\",\"behaviors\":" +
            "[\"BIND_QQ\"],\"taskType\":1,\"rewardType\":2,\"bgUrl\":\"http://cdn.exam" +
            "ple/resource/task_blue_bg.png\",\"isShowProgress\":false,\"isComplete\":false},{\"ident\":\"b" +
            "indwechat\",\"title\":\"绑定微信\",\"subTitle\":\"微信一键登录更快捷\",\"allProgress\":0,\"compl" +
            "eteProgress\":0,\"account\":0,\"money\":5,\"iconUrl\":\"http://cdn.example/resource/task_" +
            "bindwechat_icon.png\",\"behaviors\":[\"BIND_WEIXIN\"],\"taskType\":1,\"rewar" +
            "dType\":2,\"bgUrl\":\"http://cdn.example/resource/task_green_bg.png\",\"isShowProgress\":f" +
            "alse,\"isComplete\":false},{\"ident\":\"bindphone\",\"title\":\"绑定手机\",\"subTitle\":\"信息" +
            "找回方便省心\",\"allProgress\":0,\"completeProgress\":0,\"account\":0,\"money\":5,\"iconUrl\"" +
            ":\"http://cdn.example/resource/task_bindphone_icon.png\",\"behaviors\":[\"BIND_PHONE\"]," +
            "\"taskType\":1,\"rewardType\":2,\"bgUrl\":\"http://cdn.example/resource/" +
            "task_purpose_bg.png\",\"isShowProgress\":false,\"isComplete\":false}]";

    /**
     * Uses the same five idents and behaviors as main, but fills in reward amounts and colored
     * backgrounds. Entries with a nonzero account have rewardType 1 (daysign 5, listen 10,
     * shareessay 6). invite, with money 10, has rewardType 2. dubandshare has both amounts at 0,
     * rewardType 3, and a remark giving one point per dubbed sentence with a cap of 30. In all
     * three strings, every progress counter is 0 and isComplete is false.
     */
    public static String day = "[{\"ident\":\"daysign\",\"title\":\"每日签到并分享\",\"allProgress\":0," +
            "\"completeProgress\":0,\"account\":5,\"money\":0,\"iconUrl\":\"http://cdn.example/resour" +
            "ce/task_day_sign_icon.png\",\"behaviors\":[\"DAYSIGN\",\"SIGNIN_SHARE\"],\"taskType\":2," +
            "\"rewardType\":1,\"bgUrl\":\"http://cdn.example/resource/task_red_bg.png\"," +
            "\"isShowProgress\":false,\"isComplete\":false},{\"ident\":\"listen\",\"title\":\"听书15分钟" +
            "并分享\",\"allProgress\":0,\"completeProgress\":0,\"account\":10,\"money\":0,\"iconUrl\":" +
            "\"http://cdn.example/resource/task_day_listener_icon.png\",\"behaviors\":[\"AUDIOBOOK_S" +
            "HARE\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\"" +
            ",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LIS" +
            "TENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_" +
            "ONE_MIN\",\"LISTENER_ONE_MIN\",\"LISTENER_ONE_MIN\"],\"taskType\":2,\"rewar" +
            "dType\":1,\"bgUrl\":\"http://cdn.example/resource/task_yellow_bg.png\",\"isShowProgress\"" +
            ":false,\"isComplete\":false},{\"ident\":\"dubandshare\",\"title\":\"配音1个剧本并分享\",\"all" +
            "Progress\":0,\"completeProgress\":0,\"account\":0,\"money\":0,\"iconUrl\":\"http://cdn.exam" +
            "ple/resource/task_day_dub_icon.png\",\"behaviors\":[\"SUBMIT_DUB\",\"DUB_SHARE\"],\"taskTy" +
            "pe\":2,\"remark\":\"配音句数x1积分(上限30)\",\"rewardType\":3,\"bgUrl\":\"http://cdn.exam" +
            "ple/resource/task_blue_bg.png\",\"isShowProgress\":false,\"isComplete\":false},{\"ident\":\"s" +
            "hareessay\",\"title\":\"赏析3篇文章并分享\",\"allProgress\":0,\"completeProgress\":0,\"accoun" +
            "t\":6,\"money\":0,\"iconUrl\":\"http://cdn.example/resource/task_day_essay_icon.png\",\"be" +
            "haviors\":[\"ARTICLE_SHARE\",\"ARTICLE_SHARE\",\"ARTICLE_SHARE\"],\"taskType\":2," +
            "\"rewardType\":1,\"bgUrl\":\"http://cdn.example/resource/task_green_bg.png\",\"isSho" +
            "wProgress\":true,\"isComplete\":false},{\"ident\":\"invite\",\"title\":\"完成2次邀请\",\"all" +
            "Progress\":0,\"completeProgress\":0,\"account\":0,\"money\":10,\"iconUrl\":\"http://cdn.exam" +
            "ple/resource/task_day_invite_icon.png\",\"behaviors\":[\"SHARE_REGISTER\",\"SHARE_REGISTE" +
            "R\"],\"taskType\":2,\"rewardType\":2,\"bgUrl\":\"http://cdn.example/resou" +
            "rce/task_purpose_bg.png\",\"isShowProgress\":true,\"isComplete\":false}]";
}
