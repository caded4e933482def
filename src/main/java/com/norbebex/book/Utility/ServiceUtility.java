/*
 * Small helpers: null to "", raw key=value& pairs with no encoding, and bounded random ints.
 */
package com.norbebex.book.Utility;

import java.util.Random;

public class ServiceUtility {

    public static Object chkNull(Object pData) {
        return (pData == null ? "" : pData);
    }

    public static String addToPostParams(String paramKey, String paramValue) {
        return paramKey + "=" + paramValue + "&";
    }

    public static int randInt(int min, int max) {
        // Both bounds are inclusive: min 1, max 6 gives nextInt(6) + 1, so 1 to 6.
        return new Random().nextInt((max - min) + 1) + min;
    }
}
