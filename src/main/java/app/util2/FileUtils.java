/*
 * File text helpers: one reads a whole stream into a UTF-8 string, and the other writes a string
 * to a path.
 */
package app.util2;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public final class FileUtils {
    /**
     * Reads 1024-byte chunks until read returns -1, then decodes all the bytes as UTF-8. The
     * caller still owns the stream and must close it. Any exception gives "", so a failed read
     * looks the same as an empty file.
     */
    public static String readStream(FileInputStream fileInputStream) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    return byteArrayOutputStream.toString("UTF-8");
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns false for a null or empty path, without touching disk. A missing parent directory
     * makes createNewFile throw IOException. FileWriter replaces any existing content, and write
     * errors propagate to the caller.
     */
    public static boolean writeStringToFile(String path, String content) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.createNewFile();
        }
        BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
        bufferedWriter.write(content);
        bufferedWriter.flush();
        bufferedWriter.close();
        return true;
    }
}
