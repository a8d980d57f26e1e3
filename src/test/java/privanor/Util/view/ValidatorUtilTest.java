/*
 * Real EditTexts are built under a plain Application and passed to the static checks, and each
 * returned message is compared. A check is run once with each fault it reports and once with valid
 * input, which gives the empty message.
 */
package privanor.Util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Register, invite code, class code and phone checks: an empty message means the form may go on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidatorUtilTest {

    /**
     * The checks read their input from views, so each value is wrapped in an EditText.
     */
    private EditText edit(String text) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText(text);
        return editText;
    }

    @Test
    public void formsPassOnlyWithValidInput() {
        // A name that is only a space is rejected as missing.
        assertEquals("请输入用户名", ValidatorUtil.GetCheckUserValidateMessage(edit(" "), edit("123456"), edit("123456")));
        // Empty passwords give the missing-password message, even though the two empty fields are
        // equal.
        assertEquals("请输入密码", ValidatorUtil.GetCheckUserValidateMessage(edit("xiaoming"), edit(""), edit("")));
        // Passwords that differ only in their last character give the mismatch message.
        assertEquals("两次输入的密码不一致", ValidatorUtil.GetCheckUserValidateMessage(edit("xiaoming"), edit("123456"), edit("123457")));
        assertEquals("", ValidatorUtil.GetCheckUserValidateMessage(edit("xiaoming"), edit("123456"), edit("123456")));

        // The one-argument overload checks the invite code; in the cases shown, it only tests that
        // the code is present.
        assertEquals("请输入邀请码", ValidatorUtil.GetCheckUserValidateMessage(edit("")));
        assertEquals("", ValidatorUtil.GetCheckUserValidateMessage(edit("AB12CD")));

        assertEquals("请输入班群号", ValidatorUtil.GetCheckClassCodeValidateMessage(edit("")));
        // A code of seven digits fails, and so does one of eight characters that contains a
        // letter; exactly eight digits pass.
        assertEquals("班群号为8位数字", ValidatorUtil.GetCheckClassCodeValidateMessage(edit("1234567")));
        assertEquals("班群号为8位数字", ValidatorUtil.GetCheckClassCodeValidateMessage(edit("1234567a")));
        assertEquals("", ValidatorUtil.GetCheckClassCodeValidateMessage(edit("12345678")));

        // An 11-digit number starting 138 passes; the prefix 128 fails, and so does a number one
        // digit short.
        assertTrue(RegexValidator.IsChinaMobilePhoneNumber("13812345678"));
        assertFalse(RegexValidator.IsChinaMobilePhoneNumber("12812345678"));
        assertFalse(RegexValidator.IsChinaMobilePhoneNumber("1381234567"));
    }
}
