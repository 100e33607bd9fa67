/*
 * Tests a string for null or zero length; spaces count as content.
 */
package app.util;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
