/*
 * Base dialog that applies the library's dialog style, centres its window and keeps the
 * construction context for subclasses to build their layouts with.
 */
package privanor.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import msgapp.zuicoollibrary.R;

/**
 * 居中显示、无标题、透明背景的弹窗基类；子类设置自己的布局
 */
public class SuperCenterDialog extends Dialog {
    protected Context context;

    public SuperCenterDialog(Context context) {
        super(context, R.style.update_dialog);
        this.context = context;
        getWindow().setGravity(Gravity.CENTER);
    }
}
