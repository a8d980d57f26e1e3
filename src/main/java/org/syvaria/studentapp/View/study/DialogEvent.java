/*
 * Event value carrying the context that should host a dialog and one of three dialog types. Both
 * are set in the constructor and only read afterwards.
 */
package org.syvaria.studentapp.View.study;

import android.content.Context;

/**
 *
 * 对话框消息事件  显示 没有完成作业
 */
public class DialogEvent {
    private Context context;/*需要被添加dialog的Activity实例*/

    /**
     * The constructor accepts any int here. Only the three constants below are named.
     */
    private int type;/*dialog的种类*/
    public static final int  NO_COMPLETE = 1;/*没有完成的作业*/
    public static final int  UN_COMPLETE = 2;/*默认作业*/
    public static final int  COMPLETE = 3;/*已经完成的作业*/
    public DialogEvent(Context context,int type) {/*传递进一个activity实例对象和dialog的种类*/
        this.context = context;
        this.type = type;
    }
    public int getType(){
        return this.type;
    }
    public Context getContext(){
        return this.context;
    }
}
