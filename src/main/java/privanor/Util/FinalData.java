/*
 * Holds app-wide constants: alignment positions, text length limits, stats labels, page size,
 * request and refresh flags, submit result codes, ranking kinds and keys, a cache name and a delay
 * in milliseconds.
 */
package privanor.Util;

public class FinalData {

    /**
     * 获取页面常量
     */
    public static final int LEFT = 0;
    /**
     * LEFT, CENTER and RIGHT take 0, 1 and 2 in order.
     */
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    public static final int CONTENT_MAX = 200;      //留言内容最大值
    public static final int XIU = 20;

    // 统计项目
    public static final String DUB_NUM = "配音数";
    /**
     * Chinese display labels for the stats items, shown as they stand.
     */
    public static final String LISTENER_NUM = "听书数";
    public static final String ESSAY_NUM = "作文数";
    public static final String POETRY_NUM = "读诗数";
    public static final String PASS_DAY_NUM = "闯关数";

    public static final int READ_FEEL = 400;   //读后感最大值
    public static final int PAGE_SIZE = 10;     //最新配音排行每页
    public static final int SUBJECT_MAX = 40;   //课题最大值

    public static final int ADD_NEW = 1;        //推荐课文提交后 课文是否直接插入搜索头部
    public static final int HISTORY_CHANGE = 4; //历史记录变化 相互通知
    public static final int HISTORY = 2;        //查看更多的标识  看目录
    public static final int SCANNER = 3;        //查看更多的标识  看头部扫描


    //提交处理返回值
    public static final int RESPONSE_SUCCESS = 1;
    /**
     * Callers compare a returned code against these three values.
     */
    public static final int RESPONSE_EXCEPTION = 2;
    public static final int RESPONSE_FAIL = 3;


    /**
     * Several groups reuse the values 1 and 2, so the context decides which group a value belongs
     * to.
     */
    public static final int ALL_ACHIEVE = 2;
    public static final int TODAY_ACHIEVE = 1;

    public static final int TODAY_DAKA_DIALOG_UNCOMP = 1;
    public static final int TODAY_DAKA_DIALOG_COMP = 2;


    /**
     * COUNTRY and SCHOOL use 1 and 2, the same values as other groups above.
     */
    public static final int COUNTRY = 1;
    public static final int SCHOOL = 2;
    /**
     * Lower-case strings, unlike the int flags, for the three ranking kinds.
     */
    public static final String PARTY_RANK_WEEK ="week";
    public static final String PARTY_RANK_PARTY ="party";
    public static final String PARTY_RANK_ALL ="all";

    public static final String CACHE_BEHAVIOR = "cache_behavior";
    /**
     * 延迟时间
     */
    public static final long REFRESH_TIME = 1000;


    public static final int PARTY_TIME = 1028;
    public static final int PARTY_CONTACT = 1029;
}
