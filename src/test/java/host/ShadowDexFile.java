// Stands for the device's dex on this host: on a device ARouter lists the APK's classes through
// dalvik.system.DexFile to find its route tables (com.alibaba.android.arouter.routes.*). The host
// has no dex, so this shadow lists those classes from the class path (directories and jars).
package host;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dalvik.system.DexFile;

/**
 * Robolectric calls these static methods in place of DexFile's own when the shadow is active.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    static final String ROUTES = "com/alibaba/android/arouter/routes/";

    /** 打开"dex"：返回非空的 cookie（文件名） */
    @Implementation
    protected static Object openDexFile(String sourceName, String outputName, int flags, ClassLoader loader,
                                        @ClassName("[Ldalvik.system.DexPathList$Element;") Object elements) {
        // getClassNameList ignores the cookie, so any non-null value works; String.valueOf turns a
        // null name into "null", keeping the cookie non-null.
        return String.valueOf(sourceName);
    }

    /** dex 中的类名：类路径上 routes 包里的类 */
    @Implementation
    protected static String[] getClassNameList(Object cookie) throws IOException {
        // TreeSet sorts the names and merges a class found in both a directory and a jar.
        Set<String> names = new TreeSet<>();
        // Every class path entry is scanned on each call, whichever dex was opened.
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(path);
            if (file.isDirectory()) {
                // list() is null when the directory has no routes folder.
                String[] list = new File(file, ROUTES).list();
                for (String name : list == null ? new String[0] : list) {
                    add(names, ROUTES + name);
                }
            } else if (file.isFile() && path.endsWith(".jar")) {
                try (ZipFile jar = new ZipFile(file)) {
                    for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        add(names, e.nextElement().getName());
                    }
                }
            }
        }
        return names.toArray(new String[0]);
    }

    static void add(Set<String> names, String entry) {
        // Only direct members of the routes package pass: …/routes/A.class becomes
        // com.alibaba.android.arouter.routes.A, while …/routes/sub/B.class and non-class entries
        // are dropped; 6 is the length of ".class".
        if (entry.startsWith(ROUTES) && entry.endsWith(".class") && entry.indexOf('/', ROUTES.length()) < 0) {
            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
        }
    }
}
