/*
 * Gson adapter that reads Long values leniently: an empty string or the text "null" becomes 0L,
 * other values go through getAsLong, and unparseable text is reported as JsonSyntaxException.
 * Serialization writes the value unchanged.
 */
package net.synovel.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 定义为long类型,如果后台返回""或者"null",则返回0
 */
public class LongAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            String s = json.getAsString();
            if (s.equals("") || s.equals("null")) {//定义为long类型,如果后台返回""或者"null",则返回0
                return 0L;
            }
        } catch (Exception ignore) {
            // A failure from getAsString is only printed, and parsing still goes on to getAsLong.
            ignore.printStackTrace();
        }
        try {
            // getAsLong also parses strings, so "42" yields 42L, while "4x" ends as a
            // JsonSyntaxException.
            return json.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
