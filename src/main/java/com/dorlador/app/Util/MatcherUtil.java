/*
 * Checks that a string is exactly eleven digits starting with 1; null returns false.
 */
package com.dorlador.app.Util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class MatcherUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
