/*
 * Gson adapter that reads Integer values leniently: an empty string or the text "null" becomes 0,
 * other values go through getAsInt, and unparseable text is reported as JsonSyntaxException.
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
 * 定义为int类型,如果后台返回""或者null,则返回0
 */

public class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            String s = json.getAsString();
            if (s.equals("") || s.equals("null")) {//定义为int类型,如果后台返回""或者null,则返回0
                return 0;
            }
        } catch (Exception ignore) {
            // A failure from getAsString is only printed, and parsing still goes on to getAsInt.
            ignore.printStackTrace();
        }
        try {
            // getAsInt also parses strings, so "42" yields 42, while "4x" ends as a
            // JsonSyntaxException.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
