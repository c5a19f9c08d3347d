package com.pelneto.apollo_uc.utils;

import java.util.regex.Pattern;

/**
 * Password rule of the account screens: 8 to 16 characters, letters and digits, with at least one
 * of each.
 */
public class PasswordValidator {

    private static final Pattern RULE = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");

    public static boolean isValid(String password) {
        return password != null && RULE.matcher(password).matches();
    }
}
