/*
 * Checks phone text against a pattern compiled once; surrounding spaces are trimmed first, and
 * null is rejected.
 */
package privanor.Util.view;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexValidator {
    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    private static final Pattern CHINA_MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean IsChinaMobilePhoneNumber(String phone) {
        return phone != null && CHINA_MOBILE_PHONE.matcher(phone.trim()).matches();
    }
}
