/*
 * Copies an input stream into a file, replacing any earlier content, and reports success as a
 * boolean. Once copying starts, the input stream is closed.
 */
package com.bravitor.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileIOUtils {

    /**
     * 把输入流写入文件（覆盖），写完关闭输入流
     *
     * @return 是否写入成功
     */
    public static boolean writeFileFromIS(String filePath, InputStream is) {
        if (filePath == null || is == null) return false;
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Any missing parent directories are created first; if that fails, the method returns
        // false before opening the output.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file, false);
            // Copies in 8 KB chunks. read returns -1 at the end of the stream, and len can be
            // smaller than the buffer, as it often is for the last chunk.
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            // A read or write failure gives false, and the partly written file is not deleted.
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed here with close errors ignored, so a failed close never
            // changes the returned result.
            try {
                is.close();
            } catch (IOException ignored) {
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
