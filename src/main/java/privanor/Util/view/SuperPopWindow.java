/*
 * Gives popups a shared setup: wrap-content size, focus, dismissal on outside touch and a
 * transparent background. showPopupWindow then opens the popup under an anchor or closes it if it
 * is already open. Subclasses supply the content through initView and initListener.
 */
package privanor.Util.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗基类：子类在构造里调用 initView（设置 contentView）和 initListener
 */
public abstract class SuperPopWindow extends PopupWindow {
    protected Context context;
    protected View contentView;

    public SuperPopWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is what lets outside touches and back dismiss a PopupWindow on
        // older Android; a fully transparent one adds nothing visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    protected abstract void initView();

    protected abstract void initListener();

    /**
     * 显示在 parent 下方；已显示时再次调用则关闭
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }
}
