package privanor.Util.view;

import android.content.Context;

/**
 * Same toast as {@link Toastu}, under the name the listen-book views call.
 */
public class ToastUtil extends Toastu {
    public static void toast(Context context, String msg) {
        show(context, msg);
    }
}
