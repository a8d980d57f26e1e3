/*
 * Shows short toasts, either with a given message or with a fixed share-failure text.
 */
package privanor.Util.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义的 toast
 */
public class Toastu {
    public static void show(Context context,String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    public static void showShareException(Context context){
        show(context,"分享失败，请稍候再试...");
    }
}
