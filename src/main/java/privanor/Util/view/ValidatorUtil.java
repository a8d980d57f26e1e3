/*
 * Checks registration, invite-code and class-code fields in a fixed order and returns the message
 * for the first problem found, so a caller only needs to test for the empty string.
 */
package privanor.Util.view;

import android.widget.EditText;

/**
 * 表单校验，返回提示信息；返回空串表示通过
 */
public class ValidatorUtil {

    /**
     * 注册：用户名、密码、确认密码
     */
    public static String GetCheckUserValidateMessage(EditText userName, EditText password, EditText confirmPassword) {
        String name = userName.getText().toString().trim();
        // The password is not trimmed, so spaces count as characters and must match the
        // confirmation exactly.
        String pwd = password.getText().toString();
        if (name.length() == 0) {
            return "请输入用户名";
        }
        if (pwd.length() == 0) {
            return "请输入密码";
        }
        if (!pwd.equals(confirmPassword.getText().toString())) {
            return "两次输入的密码不一致";
        }
        return "";
    }

    /**
     * 邀请码
     */
    public static String GetCheckUserValidateMessage(EditText inviteCode) {
        if (inviteCode.getText().toString().trim().length() == 0) {
            return "请输入邀请码";
        }
        return "";
    }

    /**
     * 班群号：8位数字
     */
    public static String GetCheckClassCodeValidateMessage(EditText classCode) {
        String code = classCode.getText().toString().trim();
        if (code.length() == 0) {
            return "请输入班群号";
        }
        // Requires exactly eight ASCII digits: "1234567" and "1234567a" both fail here.
        if (!code.matches("[0-9]{8}")) {
            return "班群号为8位数字";
        }
        return "";
    }
}
