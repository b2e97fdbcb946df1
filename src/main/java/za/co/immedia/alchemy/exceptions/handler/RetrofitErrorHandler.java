package za.co.immedia.alchemy.exceptions.handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

/**
 * Turns a failed Retrofit call into an exception whose message is the server's own ("message" or
 * "error" of its JSON body) where it sent one, else the network failure's.
 */
public final class RetrofitErrorHandler implements ErrorHandler {

    private static final RetrofitErrorHandler INSTANCE = new RetrofitErrorHandler();

    public static RetrofitErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        String message = serverMessage(cause);
        return new RuntimeException(message != null ? message : cause.getMessage(), cause);
    }

    private static String serverMessage(RetrofitError cause) {
        if (cause.getResponse() == null || !(cause.getResponse().getBody() instanceof TypedByteArray)) {
            return null;
        }
        try {
            String body = new String(((TypedByteArray) cause.getResponse().getBody()).getBytes(), "UTF-8");
            JsonElement json = JsonParser.parseString(body);
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject object = json.getAsJsonObject();
            for (String key : new String[]{"message", "error"}) {
                if (object.has(key) && object.get(key).isJsonPrimitive()) {
                    return object.get(key).getAsString();
                }
            }
        } catch (Exception ignored) {
            // Not JSON: the network failure's own message stands.
        }
        return null;
    }
}
