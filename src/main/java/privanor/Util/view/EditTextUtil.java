/*
 * Reads and sets up EditText input. getString trims the text, and the length, empty and number
 * checks all build on it, so leading and trailing spaces never count. The remaining methods only
 * change the focus and cursor flags.
 */
package privanor.Util.view;

import android.widget.EditText;

/**
 * 输入框的常用读取与光标控制
 */
public class EditTextUtil {

    /**
     * 去掉首尾空白后的内容
     */
    public static String getString(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static int getLength(EditText editText) {
        return getString(editText).length();
    }

    public static boolean isEmpty(EditText editText) {
        return getLength(editText) == 0;
    }

    /**
     * 非空且只含数字
     */
    public static boolean isNumeric(EditText editText) {
        // Only ASCII digits match; signs, decimal points and an empty string all fail.
        return getString(editText).matches("[0-9]+");
    }

    /**
     * 数字内容；空或非数字为0（由调用方的校验提示）
     */
    public static int getIntNum(EditText editText) {
        try {
            // The catch covers digit strings too long for an int: "3000000000" passes isNumeric
            // but gives 0 here.
            return isNumeric(editText) ? Integer.parseInt(getString(editText)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 不能输入，只能点击（由选择器填写）
     */
    public static void nonEditable(EditText editText) {
        // Both focus flags are turned off so the keyboard never opens, while click listeners still
        // fire.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
    }

    public static void setCursorGone(EditText editText) {
        editText.setCursorVisible(false);
    }

    public static void setCursorVisible(EditText editText) {
        editText.setCursorVisible(true);
    }

    public static String wordOverLenHint(int maxLen) {
        return "字数不能超过" + maxLen + "字哦";
    }
}
