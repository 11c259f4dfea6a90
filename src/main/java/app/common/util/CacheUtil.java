/*
 * Clears and measures the app's cache: the internal cache directory in every case, and the
 * external cache directory only while external storage reports mounted. getCacheSize adds up both
 * trees with getFolderSize and formats the byte total with formatSize. clearCache walks the same
 * two roots with deleteFile, which empties directories but keeps them.
 */
package app.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清除缓存控制
 */
public final class CacheUtil {
    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        // Deletion stops at the first entry that cannot be removed, and the boolean result is not
        // checked here, so a partial clear reports nothing.
        deleteFile(context.getCacheDir());
        // The external cache directory is only touched after checking that storage is mounted.
        if (Environment.getExternalStorageState().equals
                (Environment.MEDIA_MOUNTED)) {
            deleteFile(context.getExternalCacheDir());
        }
    }

    /**
     * 获取缓存
     */
    public static String getCacheSize(Context context) {
        long fileSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();

            // getExternalCacheDir can return null; getFolderSize then catches the resulting
            // exception and adds 0.
            fileSize += getFolderSize(externalCacheDir);
        }
        return formatSize(fileSize);
    }

    /**
     * 清除缓存文件
     *
     * @param file 缓存目录
     */
    public static boolean deleteFile(File file) {
        // Directories are recursed into and left in place (true once all their contents are gone);
        // for a plain file the result is that of File.delete(). Null gives false.
        if (null != file) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (String f : children) {
                    // Depth-first: a failure deep in the tree returns false at once, so entries
                    // not yet visited stay in place.
                    if (!deleteFile(new File(file, f))) {
                        return false;
                    }
                }
                return true;
            } else {
                return file.delete();
            }

        }
        return false;
    }

    /**
     * 递归获取目录文件大小
     *
     * @param file 缓存路径
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory; the loop then
            // throws, the catch logs it and the size summed so far is returned, so a plain file
            // passed as the root counts as 0.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size += getFolderSize(aFileList);

                } else {
                    size += aFileList.length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;

    }

    /**
     * Steps by 1024. Under 1024 bytes gives "0K"; 1536 bytes gives "1.50K"; 3145728 bytes gives
     * "3.00M". Rounds half-up to two decimals.
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Terabyte range: 2 TB, which is 2199023255552 bytes, gives "2.00TB".
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
