/*
 * Small string helpers: truncation with an ellipsis, null-or-empty and http-prefix checks, removal
 * of characters from file names, and conversion of numeric text to int.
 */
package com.priratra.globallibs.misc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 截取前X个字符，剩下的用...
     *
     * @param s 原始字符串
     * @param n 保留前N个字符
     */
    public static String Clip(String s, int n) {
        // Example: Clip("abcdef", 3) gives "abc..."; a string of length n or less comes back
        // unchanged.
        if (s.length() > n) {
            return s.substring(0, n) + "...";
        } else {
            return s;
        }
    }

    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }

        if (str.length() == 0) {
            return true;
        }

        return false;
    }

    public static boolean isURL(String url) {
        if (isEmpty(url)) {
            return false;
        }

        // Any text starting with "http" passes, so both http and https URLs count.
        return url.startsWith("http");
    }

    //过滤文件名中不能出现的字符
    public static String filterFileName(String fName) {
        // Character class of / \ ? % * : | " < >; each match is removed, so "a/b:c.txt" becomes
        // "abc.txt".
        String str = "[/\\\\?%*:|\"<>]";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(fName);
        return m.replaceAll("");
    }

    public static int str2int(String str) {
        // Parsing as a double first accepts decimal text, and intValue truncates toward zero, so
        // "3.9" gives 3 and "-3.9" gives -3; non-numeric text throws NumberFormatException.
        Double d = Double.valueOf(str);
        return Integer.valueOf(d.intValue());
    }
}
