package app.repository;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.models.ApiResultError;

import config.BuildConfig;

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

import o.g1_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton HTTP client. Every API call is a JSON POST to a path appended to ApiConfig.baseUrl.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE;
    public final O9.C_2 client;

    public ApiClient() {
        O9.B_2 builder = new O9.B_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.u = Q9.h_2.b(20L, timeUnit);
        builder.w = Q9.h_2.b(20L, timeUnit);
        builder.v = Q9.h_2.b(60L, timeUnit);
        builder.t = Q9.h_2.b(60L, timeUnit);
        this.client = new O9.C_2(builder);
    }

    /**
     * Decompresses a gzip body and decodes it as UTF-8. Closing the reader closes the whole stream
     * chain, and checked exceptions are rethrown unchanged without being declared.
     */
    public static String gunzip(byte[] comp) {
        try {
            GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(comp));
            Charset charset = StandardCharsets.UTF_8;
            InputStreamReader streamReader = new InputStreamReader(gz, charset);
            try (BufferedReader reader = new BufferedReader(streamReader, 8192)) {
                return L2.L_2.D(reader);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void post(String path, JSONObject body, boolean encrypted, Function2 callback) throws JSONException {
        try {
            String baseUrl = ApiConfig.INSTANCE.baseUrl;
            // These keys are written into the caller's JSONObject, replacing any values it already
            // had under the same names.
            body.put("platform", "android");
            body.put("version", String.valueOf(BuildConfig.VERSION_CODE));
            String language;
            // Chinese locales give "zh_TW" only for the exact locale string "zh_TW"; "zh_HK" or
            // "zh_TW_#Hant" become "zh_CN". Every other language ends up as "en".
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
            O9.A_2 mediaType = Q9.c_2.a("application/json; charset=utf-8");
            String content = body.toString();
            Q9.d_2 requestBody = O9.c_2.c(content, mediaType);
            if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
                // The full body is logged only in debug builds.
                Log.d("GlobalApi", "API Request: " + path + " " + body);
            }
            String url = baseUrl + path;
            i7.b_2 requestBuilder = new i7.b_2(2);
            requestBuilder.w("POST", requestBody);
            requestBuilder.L(url);
            F3.e_2 headers = (F3.e_2) requestBuilder.H;
            N1.e_2.n("Accept");
            N1.e_2.o("application/json", "Accept");
            N1.e_2.d(headers, "Accept", "application/json");
            // Encryption-Version: 1 is sent only for encrypted calls, and the same flag is handed
            // to the response callback.
            if (encrypted) {
                F3.e_2 encryptionHeaders = (F3.e_2) requestBuilder.H;
                N1.e_2.n("Encryption-Version");
                N1.e_2.o("1", "Encryption-Version");
                N1.e_2.d(encryptionHeaders, "Encryption-Version", "1");
            }
            g1_2 request = new g1_2(requestBuilder);
            O9.C_2 httpClient = this.client;
            // The call is queued asynchronously, so post returns before any response callback
            // runs.
            FirebasePerfOkHttpClient.enqueue(new T9.o_2(httpClient, request), new G3.t_2(callback, encrypted, this));
        } catch (RuntimeException e) {
            String message = e.getMessage();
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
        ApiClient apiClient;
        INSTANCE = apiClient = new ApiClient();
    }
}
