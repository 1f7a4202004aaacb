/*
 * Sends API calls as JSON POSTs to ApiConfig.baseUrl plus a path, using one shared OkHttp client
 * with fixed timeouts. post stamps the body with platform, version code and a language tag, then
 * enqueues the call asynchronously with a PostCallback wrapping the caller's Function2. Runtime
 * failures while building the request go to that same Function2 as an ApiResultError with no body.
 * gunzip inflates a gzip byte array into UTF-8 text.
 */
package app.repository;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.models.ApiResultError;

import com.gardanex.BuildConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {
    public static final ApiClient INSTANCE;
    /**
     * Built once in the constructor and shared by every request through INSTANCE.
     */
    public final okhttp3.OkHttpClient client;

    public ApiClient() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect and write time out after 20 s, read and the whole call after 60 s.
        builder.connectTimeout(20L, timeUnit);
        builder.writeTimeout(20L, timeUnit);
        builder.readTimeout(60L, timeUnit);
        builder.callTimeout(60L, timeUnit);
        this.client = builder.build();
    }

    /**
     * Reads the whole decompressed stream as UTF-8; try-with-resources closes the reader and the
     * gzip stream under it, and bad gzip data surfaces as an IOException rethrown unchecked.
     */
    public static String gunzip(byte[] compressed) {
        try {
            GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(compressed));
            Charset charset = StandardCharsets.UTF_8;
            InputStreamReader streamReader = new InputStreamReader(gz, charset);
            try (BufferedReader reader = new BufferedReader(streamReader, 8192)) {
                return kotlin.io.TextStreamsKt.readText(reader);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void post(String path, JSONObject body, boolean encrypted, Function2 callback) throws JSONException {
        try {
            String baseUrl = ApiConfig.INSTANCE.baseUrl;
            // These keys are put into the caller's own JSONObject, so any caller keys named
            // platform, version or language are overwritten.
            body.put("platform", "android");
            body.put("version", String.valueOf(BuildConfig.VERSION_CODE));
            String language;
            // Chinese gets zh_TW only when the full locale is exactly zh_TW, otherwise zh_CN
            // (zh_HK gives zh_CN); every other language is sent as "en", since the en branch
            // yields the same value.
            if (Intrinsics.areEqual(Locale.getDefault().getLanguage(), "zh")) {
                String locale = Locale.getDefault().toString();
                language = "zh_TW";
                if (!Intrinsics.areEqual(locale, "zh_TW")) {
                    language = "zh_CN";
                }
            } else {
                String currentLanguage = Locale.getDefault().getLanguage();
                language = "en";
                if (Intrinsics.areEqual(currentLanguage, "en")) {
                    language = Locale.getDefault().getLanguage();
                }
            }
            body.put("language", language);
            okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
            String content = body.toString();
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(content, mediaType);
            // The request body is logged only in debug builds.
            if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
                Log.d("GlobalApi", "API Request: " + path + " " + body);
            }
            String url = baseUrl + path;
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.method("POST", requestBody);
            requestBuilder.url(url);
            requestBuilder.addHeader("Accept", "application/json");
            // The encrypted flag only adds the Encryption-Version header here; the body is sent as
            // built.
            if (encrypted) {
                requestBuilder.addHeader("Encryption-Version", "1");
            }
            okhttp3.Request request = requestBuilder.build();
            okhttp3.OkHttpClient httpClient = this.client;
            // Enqueue returns at once; PostCallback receives the response on OkHttp's background
            // thread, along with the caller's callback and the encrypted flag.
            FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), new PostCallback(callback, encrypted, this));
        } catch (RuntimeException e) {
            String message = e.getMessage();
            // An exception without a message is reported as "RuntimeException".
            if (message == null) {
                message = "RuntimeException";
            }
            if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
                Log.e("GlobalApi", "API Failure: HTTP ERROR: ".concat(message));
            }
            callback.invoke(new ApiResultError(message), null);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        INSTANCE = new ApiClient();
    }
}
