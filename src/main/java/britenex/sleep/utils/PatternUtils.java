/*
 * Static string checks; the regex checks match the whole input, and all but isValidName return
 * false for null or empty text before testing anything.
 */
package britenex.sleep.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternUtils {
    /**
     * True only for exactly 11 ASCII digits, e.g. "12345678901"; ten digits or a leading "+" fail.
     */
    public static boolean isPhoneNumber(String strPhoneNumber) {
        String strPattern = "^\\d{11}$";
        if (TextUtils.isEmpty(strPhoneNumber))
            return false;
        else {
            Matcher m = Pattern.compile(strPattern).matcher(strPhoneNumber);
            return m.matches();
        }
    }

    public static boolean isDigitsOnly(String chars) {
        String regExp = "[0-9]*";
        if (TextUtils.isEmpty(chars))
            return false;
        else {
            Matcher m = Pattern.compile(regExp).matcher(chars);
            return m.matches();
        }
    }

    /**
     * Accepts 1 to 20 characters from the CJK range U+4E00 to U+9FA5, ASCII letters, digits and
     * underscore.
     */
    public static boolean isValidName(String name) {

        String nameRegEx="[\\u4e00-\\u9fa5_a-zA-Z0-9_]{1,20}";
        Pattern pattern=Pattern.compile(nameRegEx);
        return Pattern.matches(nameRegEx,name);
    }

    /**
     * Returns true unless the text is blank or contains both '[' and ']' anywhere, so "abc" and
     * "a]" give true while "[a]" gives false.
     */
    public static boolean isIncompleteBracket(String text) {
        if(TextUtils.isEmpty(text) ||text.trim().length()<=0){
            return false;
        }
        if(text.contains("[")){
            if(text.contains("]")){
                return false;
            }
        }

        return true;

    }
}
