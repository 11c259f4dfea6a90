/*
 * Retrofit converter factory that writes request bodies as JSON and reads responses through
 * GsonResponseConverter. The constructor derives one Gson from the given one by adding lenient
 * adapters for int, long and double values, and every converter the factory creates shares that
 * instance.
 */
package net.synovel;

import net.synovel.adapter.DoubleAdapter;
import net.synovel.adapter.IntegerAdapter;
import net.synovel.adapter.LongAdapter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * ResponseBody<T> converter. convert String to bean<T>, most is json
 */

public class GsonConverterFactory extends Converter.Factory {

    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    public Gson gson;

    public GsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        // newBuilder leaves the caller's Gson unchanged; only the derived copy carries the number
        // adapters.
        this.gson = buildGson(gson);
    }

    /**
     * Returns a copy of the given Gson with the number adapters added.
     */
    public final Gson buildGson(Gson gson) {
        // The constructor already rejects null, so a null here can only come from a direct call,
        // and it is returned as is.
        if (gson != null) {
            // Boxed and primitive types are registered separately because Gson matches these
            // adapters by exact type, so an int field would not use the Integer entry.
            gson = gson.newBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerAdapter())
                    .registerTypeAdapter(int.class, new IntegerAdapter())
                    .registerTypeAdapter(Double.class, new DoubleAdapter())
                    .registerTypeAdapter(double.class, new DoubleAdapter())
                    .registerTypeAdapter(Long.class, new LongAdapter())
                    .registerTypeAdapter(long.class, new LongAdapter())
                    .create();
        }
        return gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Serializes with the declared parameter type rather than the runtime class.
                return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), gson.toJson(value, type));
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        return new GsonResponseConverter<>(gson, type);
    }

}
