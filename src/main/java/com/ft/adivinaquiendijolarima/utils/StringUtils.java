package com.ft.adivinaquiendijolarima.utils;

/**
 * String helpers. isNullOrEmpty treats whitespace-only strings as non-empty.
 */
public class StringUtils {

    /**
     * Checks if string is null or empty
     */
    public static boolean isNullOrEmpty(String value) {

        return value == null || value.isEmpty();

    }

}
