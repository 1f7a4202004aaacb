/*
 * Called as (error, body) with the server's verdict on a purchase, and takes exactly one path. The
 * body is decoded on the calling thread. Applying the login, acknowledging to Play and the finish
 * call then run on the main looper in that order, and the finish call runs only from the
 * acknowledge callback.
 */
package listeners

import android.os.Handler
import android.os.Looper
import app.billing.AcknowledgeCallback
import app.billing.EventRunnable
import app.models.ApiResultAccountLogin
import app.models.ApiResultError
import app.repository.AccountApi
import app.repository.ApiClient
import app.repository.JsonHolder
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.gardanex.AppActivity

/**
 * The server's answer to payment/googleplay: an error goes to EventRunnable; a verified purchase updates the
 * account, is acknowledged to Play and is reported to the purchase or restore callback.
 */
class PaymentResponseHandler(
    val api: ApiClient,
    val activity: AppActivity,
    val productId: String,
    val purchase: Purchase,
    val fromRestore: Boolean,
) : (Any?, Any?) -> Unit {
    override fun invoke(error: Any?, body: Any?) {
        val main = Handler(Looper.getMainLooper())
        if (error != null) {
            main.post(EventRunnable(error as ApiResultError, activity, purchase, fromRestore))
            return
        }
        // Decoded before posting, so a body that is not login JSON throws on the calling thread
        // and nothing is acknowledged.
        val login = JsonHolder.json.decodeFromString(ApiResultAccountLogin.Companion.serializer(), body as String)
            as ApiResultAccountLogin
        main.post {
            // Applied before the acknowledge request is sent, so the account is updated whatever
            // Play answers.
            AccountApi.applyLoginResult(activity, login)
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            activity.billingClient.acknowledgePurchase(params, AcknowledgeCallback({
                if (fromRestore) activity.finishRestore("", login) else activity.finishPurchase("", login)
            }, activity))
        }
    }
}
