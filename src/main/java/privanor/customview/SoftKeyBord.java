/*
 * Static helpers: one hides the keyboard for the window of any view, the other focuses an EditText
 * and asks for the keyboard on it.
 */
package privanor.customview;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public class SoftKeyBord {

    public static void hideSoftKeyBord(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyBord(EditText editText) {
        // The field is focused first because the request is for the focused editor; SHOW_IMPLICIT
        // is only a request, which the system may not honour.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
