/*
 * Checks that a path is given and that something exists at it; a null path gives false.
 */
package com.bravitor.app.util;

import java.io.File;

/**
 * 文件判断
 */
public class FileUtils {

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }
}
