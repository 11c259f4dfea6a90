/*
 * Reads the reply's envelope first and converts the full body into T only for the success or
 * new-version codes. Any other code becomes a NetResultException holding the code, a message and
 * the raw JSON.
 */
package net.synovel;

import android.support.annotation.NonNull;

import net.gardanex.ErrorMessages;

import com.google.gson.Gson;
import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.net.exception.NetResultException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final Type type;

    public GsonResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        // The body is read once into a string because it is parsed twice, first as the envelope
        // and then as T.
        String response = value.string();
        BaseResponse result = gson.fromJson(response, BaseResponse.class);
        // Gson returns null for an empty body; the substitute envelope with code -10096 sends it
        // to the default branch.
        if (result == null) {
            result = new BaseResponse<>(ErrorMessages.UNKNOWN_ERROR, ErrorMessages.messageFor(ErrorMessages.UNKNOWN_ERROR),System.currentTimeMillis());
        }

        int code = result.getRespCode();


        switch (code) {
            case ErrorMessages.SUCCESS:
            case ErrorMessages.HAS_NEW_VERSION_ERROR:
            return gson.fromJson(response, type);
            default:
                String msg =result.getRespContent();
                if( msg == null )
                    msg = ErrorMessages.messageFor(code);
                throw new NetResultException(code, msg, response);
        }
    }
}
