/*
 * Copies an array into a growable ArrayList, so later adds or removes never touch the array.
 */
package util;

import java.util.ArrayList;
import java.util.Arrays;

public final class ArrayUtils {
    private ArrayUtils() {}

    public static ArrayList<String> arrayListOf(String[] values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
