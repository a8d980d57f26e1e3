/*
 * Holds one process-wide paging mode in a static field, which the paging executer reads when each
 * response arrives.
 */
package privanor.Util.http;

/**
 * 分页
 */
public class Page {

    public static final int TYPE_INIT = 0;//初始加载
    public static final int TYPE_REFRESH = 1;//刷新
    public static final int TYPE_LOAD_MORE = 2;//加载更多
    public static final int DATA_INSERT = 3;//插入新数据
    public static final int NO_MORE = 4;//已经无更多数据

    public static int type;


    public static void setType(int type) {
        Page.type = type;
    }


    /**
     * True for every type except TYPE_LOAD_MORE; for example, 1 gives true and 2 gives false.
     */
    public static boolean isDataClear(int type) {
        if (type!=TYPE_LOAD_MORE){
            return true;
        }
        return false;
    }



}
