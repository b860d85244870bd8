/*
 * Prepares a path for writing by creating any missing parent directories; it doesn't create the
 * file itself.
 */
package com.mivaro.mm.callshow.util;

import java.io.File;

public class FileUtils {

    /**
     * 创建文件所在的目录，返回该文件
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
