/*
 * Builds the account, e-mail code, coin, admin and vault-password requests, each as a JSON body
 * posted through the shared ApiClient with a handler object that decodes the reply and reports
 * back. Most requests read the account id from the AppState singleton, and login results are
 * written back into that same session and persisted. autoLogin and syncIfDue share
 * AppState.logger.pendingCount: autoLogin raises it on each call and syncIfDue starts a login only
 * while it is zero. loadState restores the session from the encrypted preference blob that
 * persistState writes.
 */
package app.repository;

import android.content.Context;
import android.os.Build;

import app.models.ApiResultAccountLogin;
import app.models.ApiResultError;
import app.models.ApiResultReply;
import app.models.StorageUser;
import app.crypto.StreamCipher;
import app.settings.ui.EmailCodeCallback;
import app.storage.PreferenceStore;

import com.gardanex.R;
import com.ixrenia.common.ui.settings.AdminUserFragment;
import com.ixrenia.common.ui.settings.RepositorySettingsPasswordResetFragment;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountApi {
    public static final AccountApi INSTANCE;

    /**
     * Turns the four code-verification error keys from the server into localized resource strings
     * in a new ApiResultError; any other message comes back as the same object, and a null message
     * matches none of them. Example: message "CodeExpired" yields an error holding the text of
     * R.string.code_expired.
     */
    public static final ApiResultError localizeError(AccountApi accountApi, Context context, ApiResultError apiResultError) {
        String localized;
        if (Intrinsics.areEqual(apiResultError.message, "CodeNotSent")) {
            localized = context.getString(R.string.code_not_sent);
            apiResultError = new ApiResultError(localized);
        } else {
            String message = apiResultError.message;
            if (Intrinsics.areEqual(message, "CodeExpired")) {
                localized = context.getString(R.string.code_expired);
                apiResultError = new ApiResultError(localized);
            } else if (Intrinsics.areEqual(message, "CodeAlreadyUsed")) {
                localized = context.getString(R.string.code_already_used);
                apiResultError = new ApiResultError(localized);
            } else if (Intrinsics.areEqual(message, "CodeInvalid")) {
                localized = context.getString(R.string.code_invalid);
                apiResultError = new ApiResultError(localized);
            }
        }
        return apiResultError;
    }

    /**
     * Replaces the session's settings and state with the login reply, then runs prepare on the new
     * state before persistState, so the saved copy is the prepared one.
     */
    public static void applyLoginResult(Context context, ApiResultAccountLogin login) {
        AppState session = AppState.INSTANCE;
        session.settings = login.config;
        session.state = login.profile;
        session.state.prepare();
        session.persistState(context);
    }

    public static void requestEmailCode(Context context, String operation, String email, String appName, Function3 emailCodeCallback) throws InvalidKeyException, NoSuchAlgorithmException, JSONException {
        // A fresh nonce and timestamp on each call make every clientSign differ, even for the same
        // e-mail.
        String nonce = UUID.randomUUID().toString();
        String timestamp = TimeUtils.currentTime().toIsoString();
        // The signed text is email, nonce and timestamp concatenated without separators, in that
        // order; the same three values are sent as email, clientNonce and clientTimestamp.
        String data = new StringBuilder().append(email).append(nonce).append(timestamp).toString();
        String key = ApiConfig.INSTANCE.secretKey;
        Mac mac = Mac.getInstance("HmacSHA256");
        Charset charset = Charsets.UTF_8;
        // The HMAC-SHA256 key is ApiConfig.secretKey taken as UTF-8 bytes, and the data is encoded
        // with the same charset.
        mac.init(new SecretKeySpec(key.getBytes(charset), "HmacSHA256"));
        byte[] digest = mac.doFinal(data.getBytes(charset));
        // Each digest byte is rendered by AccountApiFunction(7) and joined with no separator,
        // prefix or postfix; a limit of -1 means no truncation, so all 32 bytes of the HMAC-SHA256
        // digest appear.
        String sign = kotlin.collections.ArraysKt.joinToString(digest, "", "", "", -1, "...", new AccountApiFunction(7));
        JSONObject object = new JSONObject().put("accountID", AppState.INSTANCE.state.accountId).put("operation", operation).put("email", email).put("clientName", appName).put("clientNonce", nonce).put("clientTimestamp", timestamp).put("clientSign", sign);
        ApiClient client = ApiClient.INSTANCE;
        // ApiClient invokes EmailCodeResponseHandler with the error or body, and that handler
        // decodes the reply and posts the outcome to the main looper.
        client.post("email/code", object, false, new EmailCodeResponseHandler(client, context, emailCodeCallback));
    }

    /**
     * Raises logger.pendingCount on each call before posting; syncIfDue will not start another
     * login while the counter is above zero.
     */
    public final void autoLogin(Context context, Function1 callback) {
        try {
            AppState session = AppState.INSTANCE;
            int pendingCount = session.logger.pendingCount;
            // logger.calls is cleared only when the counter is zero, that is, for the first of any
            // overlapping auto-logins.
            if (pendingCount == 0) {
                session.logger.calls = null;
            }
            pendingCount++;
            session.logger.pendingCount = pendingCount;
            JSONObject object = new JSONObject();
            // accountID is sent only when isTokenEmpty() is false, so a session without a token
            // logs in with no id.
            if (!session.isTokenEmpty()) {
                object.put("accountID", session.state.accountId);
            }
            // getInstallChannel returns null when the manifest metadata lacks install_channel;
            // then "android" is sent.
            String channel = ApiConfig.getInstallChannel(context);
            object.put("channel", channel == null ? "android" : channel).put("deviceName", Build.MANUFACTURER).put("deviceModel", Build.MODEL);
            ApiClient client = ApiClient.INSTANCE;
            // Reply handling is ApiResponseHandler tagged 1; obtainCoins, spendCoins and
            // verifyEmailCode use the same class with tags 2, 3 and 4 to 6.
            client.post("account/login/auto", object, false, new ApiResponseHandler(client, callback, this, context, 1));
        } catch (Throwable e) {
            // A JSONException from put is rethrown unchanged but unchecked, so the method need not
            // declare it.
            throw sneakyThrow(e);
        }
    }

    public final void syncIfDue(Context context) {
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        AppState userSession = AppState.INSTANCE;
        DateTimeValue lastLogin = userSession.client;
        // Due when there is no stored time, or it is not in the future and its TTL has passed
        boolean due = true;
        if (lastLogin != null) {
            DateTimeValue now = TimeUtils.currentTime();
            // A stored time later than now leaves due true. Otherwise, with the release TTL of
            // 86400 s, a login stored at 10:00 becomes due only once the clock is past 10:00 the
            // next day; with the debug TTL of 60 s, after one minute.
            if (!now.isBefore(lastLogin)) {
                due = TimeUtils.plusSeconds(lastLogin, apiConfig.cacheTtlSeconds).isBefore(now);
            }
        }
        // The call is skipped whenever pendingCount is above zero, as it is after any autoLogin
        // call until something lowers it.
        if (due && userSession.logger.pendingCount == 0) {
            this.autoLogin(context, new AccountApiFunction(5));
        }
    }

    public final void obtainCoins(Context context, String item, int coinsChange, String orderId, Function1 callback) {
        try {
            // coinsChange and orderID are sent as given, with no check here.
            JSONObject object = new JSONObject().put("accountID", AppState.INSTANCE.state.accountId).put("item", item).put("coinsChange", coinsChange).put("orderID", orderId);
            ApiClient client = ApiClient.INSTANCE;
            client.post("coin/obtain", object, false, new ApiResponseHandler(client, callback, this, context, 2));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void spendCoins(Context context, String item, int coinsChange, Function1 callback) {
        try {
            JSONObject object = new JSONObject().put("accountID", AppState.INSTANCE.state.accountId).put("item", item).put("coinsChange", coinsChange);
            ApiClient client = ApiClient.INSTANCE;
            client.post("coin/spend", object, false, new ApiResponseHandler(client, callback, this, context, 3));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Completes a login, bind or remove by the code that email/code mailed: posts
     * account/<operation>/email with the e-mail and the typed code, and applies the account the
     * server answers. Kind 5 (login) first keeps the profile held until then as currentUser, so a
     * log-out returns to it; the code errors reach the callback localized.
     */
    public final void verifyEmailCode(Context context, String operation, String email, String code, EmailCodeCallback callback) {
        try {
            JSONObject object = new JSONObject().put("accountID", AppState.INSTANCE.state.accountId).put("email", email).put("code", code);
            // Any operation other than "bind" or "login" maps to kind 6; the same string also
            // forms the path, so "remove" posts account/remove/email with kind 6.
            int kind = operation.equals("bind") ? 4 : operation.equals("login") ? 5 : 6;
            ApiClient client = ApiClient.INSTANCE;
            client.post("account/" + operation + "/email", object, false, new ApiResponseHandler(client, callback, this, context, kind));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /** Asks for the admin user list; ResponseHandler mode 1 hands the rows to the screen. */
    public static void listAdminUsers(AdminUserFragment fragment) {
        try {
            JSONObject object = new JSONObject().put("accountID", AppState.INSTANCE.state.accountId);
            ApiClient client = ApiClient.INSTANCE;
            client.post("admin/user/list", object, false, new ResponseHandler(client, fragment, 1));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Asks the server for its half of the open vault's new password; ConfiguredCallback kind 1
     * then stores clientKey + serverKey as the vault password, or shows the error.
     */
    public static void resetRepositoryPassword(RepositorySettingsPasswordResetFragment fragment, String clientKey) {
        try {
            JSONObject object = new JSONObject().put("accountID", AppState.INSTANCE.state.accountId);
            ApiClient client = ApiClient.INSTANCE;
            // A null reply gives serverKey ""; the error, if any, is what
            // ConfiguredCallback.invoke receives.
            Function2 done = (error, reply) -> new ConfiguredCallback(1, fragment, reply == null ? "" : ((ApiResultReply) reply).serverKey, clientKey).invoke(error);
            // ResponseHandler mode 0 expects a Function2 target and decodes ApiResultReply for it.
            client.post("repository/password/reset", object, false, new ResponseHandler(client, done, 0));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Loads the user blob that AppState.persistState saved, decrypted with the same password, back
     * into the session. Without a saved blob the session stays as it is.
     */
    public static void loadState(Context context) {
        byte[] data = PreferenceStore.load(context, "user");
        if (data == null) {
            return;
        }
        try {
            byte[] json = new StreamCipher(0).decrypt("ENCRYPTION_KEY_PLACEHOLDER".toCharArray(), data);
            // The decrypted bytes are read as UTF-8 JSON into StorageUser; kotlinx serialization
            // errors are IllegalArgumentException subclasses, so the catch below covers them.
            StorageUser user = (StorageUser) JsonHolder.json.decodeFromString((KSerializer) StorageUser.Companion.serializer(), new String(json, Charsets.UTF_8));
            AppState session = AppState.INSTANCE;
            // The three session fields are set only after decoding succeeds, so a failure leaves
            // all of them as they were.
            session.settings = user.config;
            session.currentUser = user.guest;
            session.state = user.profile;
        } catch (IllegalArgumentException e) {
            // A blob that cannot be decrypted or decoded is not loaded, as persistState saves none.
            android.util.Log.e("GlobalApi", "user state not loaded: " + e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    static {
        INSTANCE = new AccountApi();
    }
}
