/*
 * Reads a static int field of a class by name via reflection.
 */
package com.quanenex.pushupapp.Ulti;

import java.lang.reflect.Field;

public class ResourceUtil {

    public static int getResId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            // Missing, inaccessible, non-static or non-int fields throw and end in -1.
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
