/*
 * Checks whether a file name has a dot followed by at least one more character.
 */
package com.telvatra.android.util;

public class FileUtil
{
    public static boolean hasExtentsion(String name) {
        int dotIndex = name.lastIndexOf('.');
        // "a.txt" and ".bashrc" give true; "a." and "a" give false.
        return (dotIndex > -1) && (dotIndex < (name.length() - 1));
        
    }
}
