/*
 * Writes error-level log lines whose tag shows milliseconds since the previous call; the exception
 * overloads log a message and print the stack trace.
 */
package privanor.Util.view;

import android.util.Log;

/**
 * 自定义的日志
 */
public class LogUtil {

    /**
     * Starts at 0, so the first tag shows the full epoch milliseconds.
     */
    private static long time;

    public static void log(String info) {
        Log.e("-----------"+(System.currentTimeMillis()-time)
                , "" + info);
        time = System.currentTimeMillis();
    }

    public static void log(Exception e){
        if(e!=null){
            log("获取到异常："+e.getMessage());
            e.printStackTrace();
        }
    }

    public static void log(String tag,Exception e){
        log(tag+"(获取到异常)");
        log(e);
    }

}
