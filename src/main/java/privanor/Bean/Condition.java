/*
 * Groups search-filter holders, one nested class per list search, each with public mutable fields
 * that a caller fills in directly.
 */
package privanor.Bean;

/**
 * 搜索条件类
 */
public class Condition {
    //作业列表搜索
    public static class WorkCondition{
        /**
         * The boxed types let any of these filter fields stay null, unlike primitives.
         */
        public Long time;
        public String className;
        public Integer state;
        public String type;
    }
    //派对列表搜索
    public static class PartyCondition{
        public String type;
        public String className;
        public Long time;
        public Integer openState;
        public Integer joinState;
    }
    //作业记录列表搜索
    public static class WorkDaysCondition{
        /**
         * Named values for sort. Codes start at 1 in every nested class and overlap across
         * classes, so a sort value only has meaning within its own class.
         */
        public static final int SORT_TIME= 1;
        public static final int SORT_ACCURACY_DESC = 2;
        public static final int SORT_ACCURACY_ASC = 3;
        public static final int SORT_SPENDTIME_DESC = 4;
        public static final int SORT_SPENDTIME = 5;

        public Integer state;
        public String book;
        public String className;
        public Integer sort;
    }
    //读书记录列表搜索
    public static class EssayDaysCondition{
        public static final int SORT_TIME= 1;
        public static final int SORT_SCORE_DESC = 2;
        public static final int SORT_SCORE_ASC = 3;

        public Integer sort;
        public String book;
        public String className;
        /**
         * Here state is a String, while the other conditions use Integer for state.
         */
        public String state;
    }
    //字库列表搜索
    public static class ArticleCollectsCondition{
        /**
         * Same numbering scheme, with codes 2 and 3 meaning read count and collect order here.
         */
        public static final int SORT_TIME= 1;
        public static final int SORT_READNUM = 2;
        public static final int SORT_COLLECT = 3;

        public Integer sort;
        public String publicBook;
        public String publicGrade;
        public String kudouBook;
        public String kudouGrade;
        public String wordNum;
    }
}
