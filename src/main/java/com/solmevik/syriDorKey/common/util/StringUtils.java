package com.solmevik.syriDorKey.common.util;

/**
 * String checks used across the app.
 */
public class StringUtils {

    /**
     * True for null, "" and text made only of spaces.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().isEmpty();
    }

    /**
     * Same test as isEmpty under another name.
     */
    public static boolean getIsEmpty(String input) {
        return isEmpty(input);
    }
}
