/*
 * Holds one Gson, created when the class loads, and parses JSON into the given class; fromJson
 * returns null only if the public field was set to null.
 */
package app.util;

import com.google.gson.Gson;

public class GsonUtils {

    public static Gson gson;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static <T> T fromJson(String json, Class<T> cl) {
        if(null != gson) {
            return gson.fromJson(json, cl);
        }
        return null;
    }

}
