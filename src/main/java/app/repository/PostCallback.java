/*
 * OkHttp Callback that turns a POST's outcome into one callback call: a network failure or an
 * unsuccessful status becomes an ApiResultError, and a success becomes the body text, gunzipped
 * when the server marked it gzip. In debug builds each error is also logged under the GlobalApi
 * tag.
 */
package app.repository;

import android.util.Log;

import app.models.ApiResultError;

import com.gardanex.BuildConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Response callback of ApiClient.post. It hands the outcome to callback as (ApiResultError, null) or
 * (null, body text), exactly once, on OkHttp's dispatcher thread; the callers post to the main
 * looper themselves.
 */
public final class PostCallback implements Callback {
    public final Function2 callback;
    public final boolean encrypted;
    public final ApiClient client;

    public PostCallback(Function2 callback, boolean encrypted, ApiClient client) {
        this.callback = callback;
        this.encrypted = encrypted;
        this.client = client;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String message = e.getMessage();
        if (message == null) {
            // Some IOExceptions carry no message, so the class name, such as
            // SocketTimeoutException, stands in.
            message = e.getClass().getSimpleName();
        }
        if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
            Log.e("GlobalApi", "API Failure: HTTP ERROR: ".concat(message));
        }
        this.callback.invoke(new ApiResultError(message), null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ApiResultError error = null;
        String text = null;
        // Try-with-resources closes the response and its body on every path, which OkHttp needs to
        // free the connection.
        try (Response r = response) {
            // The whole body is read into memory before any decoding.
            byte[] bytes = r.body().bytes();
            // OkHttp already unpacks gzip it asked for itself and then drops Content-Encoding, so
            // this only covers a gzip body the server sends on its own.
            if ("gzip".equalsIgnoreCase(r.header("Content-Encoding"))) {
                text = ApiClient.gunzip(bytes);
            } else {
                text = new String(bytes, StandardCharsets.UTF_8);
            }
            // Nothing in the app shows how an Encryption-Version: 1 reply is deciphered, so an
            // encrypted call's body is passed on as it arrives.
            if (!r.isSuccessful()) {
                // A non-2xx body is never handed on as text; just the decoded error goes out.
                error = decodeError(text, r);
                text = null;
            }
        } catch (Exception e) {
            // Reading, gunzip or decoding failures become an error instead of escaping on the
            // dispatcher thread, so the callback still runs once.
            String message = e.getMessage();
            error = new ApiResultError(message != null ? message : e.getClass().getSimpleName());
            text = null;
        }
        if (error != null && Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
            Log.e("GlobalApi", "API Failure: HTTP ERROR: ".concat(error.message));
        }
        // Whenever error is set, text is null.
        this.callback.invoke(error, text);
    }

    /** The body as an ApiResultError JSON when it is one, else the HTTP status line. */
    private static ApiResultError decodeError(String text, Response r) {
        try {
            ApiResultError decoded = (ApiResultError) JsonHolder.json.decodeFromString(ApiResultError.Companion.serializer(), text);
            // A JSON that parses but has no message is treated as not being an error body.
            if (decoded != null && decoded.message != null) {
                return decoded;
            }
        } catch (RuntimeException ignored) {
            // Not an error JSON: fall back to the status line.
        }
        String reason = r.message();
        String status = "HTTP " + r.code();
        // A 404 gives "HTTP 404 Not Found", or just "HTTP 404" when the reason phrase is empty, as
        // it is under HTTP/2.
        return new ApiResultError(reason.isEmpty() ? status : status + " " + reason);
    }
}
