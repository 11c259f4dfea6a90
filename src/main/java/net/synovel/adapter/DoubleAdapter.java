/*
 * Gson adapter that reads Double values leniently: an empty string or the text "null" becomes 0.0,
 * anything else is parsed as a double, and unparseable text is reported as JsonSyntaxException.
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
 * Double类型解析时如果后台传回空字符串，则使用double无法解析成功，使用这个修改一下
 */

public class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            String s = json.getAsString();
            if (s.equals("") || s.equals("null")) {//定义为double类型,如果后台返回""或者"null",则返回0
                return 0.0;
            }
        } catch (Exception ignore) {
            // A failure from getAsString is only printed, and parsing still goes on to
            // getAsDouble.
            ignore.printStackTrace();
        }
        try {
            // Example: "2.5" or 2.5 yields 2.5, while "abc" throws NumberFormatException, which is
            // rethrown as JsonSyntaxException.
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
