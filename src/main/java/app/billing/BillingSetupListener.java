package app.billing;

import com.google.android.gms.internal.play_billing.B0_2;
import com.google.android.gms.internal.play_billing.D0_2;
import com.google.android.gms.internal.play_billing.D_2;
import com.google.android.gms.internal.play_billing.L0_2;
import com.google.android.gms.internal.play_billing.o_2;
import com.google.android.gms.internal.play_billing.y0_2;
import com.gardanex.AppActivity;

import immutable.FrozenList;
import immutable.FrozenLists;

import listeners.BillingSetupCallback;

import playbilling.BillingLogs;
import playbilling.BillingResponses;
import playbilling.PlayBillingClient;
import playbilling.ProductQuery;

import products.ProductSpec;

import results.BillingResponse;

import util.Checks;

/**
 * Once setup finishes, checks subscription support, then queries details for the lifetime product
 * and the subscription product.
 */
public final class BillingSetupListener implements BillingSetupCallback
{
    public final AppActivity activity;

    public BillingSetupListener(final AppActivity activity) {
        this.activity = activity;
    }

    public void onBillingSetupFinished(final BillingResponse billingResult) {
        Checks.checkNotNullParameter(billingResult, "billingResult");
        final int responseCode = billingResult.responseCode;
        if (responseCode != 0) {
            // 3 gets its own message. Any other non-zero code is appended, so 4 gives "Google Play
            // Service Error 4". No products are queried on either path.
            if (responseCode == 3) {
                final int initialFlag = AppActivity.initialFlag;
                this.activity.reportBillingError("Google Play Is Required");
            }
            else {
                final StringBuilder sb = new StringBuilder();
                sb.append("Google Play Service Error ");
                sb.append(billingResult.responseCode);
                final String string = sb.toString();
                final int initialFlag2 = AppActivity.initialFlag;
                this.activity.reportBillingError(string);
            }
        }
        else {
            // billingClient is read again before each use and must already be assigned here.
            final PlayBillingClient client = this.activity.billingClient;
            if (client == null) {
                Checks.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // inlined check whether subscriptions are supported, with its logging
            BillingResponse featureResult;
            // A client that isn't ready is logged here, and its result then goes through the -2
            // check like any other.
            if (!client.isReady()) {
                featureResult = BillingResponses.notReadyResult;
                if (featureResult.responseCode != 0) {
                    client.logFailure(BillingLogs.failure(2, 5, featureResult));
                }
                else {
                    client.logSuccess(BillingLogs.success(5));
                }
            }
            else {
                final BillingResponse defaultResult = BillingResponses.defaultResult;
                if (client.subscriptionsSupported) {
                    featureResult = BillingResponses.supportedResult;
                }
                else {
                    featureResult = BillingResponses.unsupportedResult;
                }
                // This payload reuses the 5 and the 2 from the BillingLogs calls in the not-ready
                // branch. Keep them in step.
                if (featureResult.responseCode != 0) {
                    final int marker = BillingLogs.marker;
                    y0_2 failureLog;
                    try {
                        final D_2 logBuilder = y0_2.s();
                        final D_2 resultBuilder = D0_2.s();
                        final int code = featureResult.responseCode;
                        resultBuilder.c();
                        D0_2.o((D0_2) resultBuilder.i, code);
                        final String debugMessage = featureResult.debugMessage;
                        resultBuilder.c();
                        D0_2.p((D0_2) resultBuilder.i, debugMessage);
                        resultBuilder.c();
                        D0_2.r((D0_2) resultBuilder.i, 9);
                        logBuilder.c();
                        y0_2.p((y0_2) logBuilder.i, (D0_2) resultBuilder.a());
                        logBuilder.c();
                        y0_2.r((y0_2) logBuilder.i, 5);
                        final D_2 clientInfoBuilder = L0_2.p();
                        clientInfoBuilder.c();
                        L0_2.o((L0_2) clientInfoBuilder.i, 2);
                        final L0_2 clientInfo = (L0_2) clientInfoBuilder.a();
                        logBuilder.c();
                        y0_2.q((y0_2) logBuilder.i, clientInfo);
                        failureLog = (y0_2) logBuilder.a();
                    }
                    catch (Exception e) {
                        // If the payload can't be built, the error is logged and null is passed
                        // on. Setup carries on.
                        o_2.f("BillingLogger", "Unable to create logging payload", e);
                        failureLog = null;
                    }
                    client.logFailure(failureLog);
                }
                else {
                    final int marker = BillingLogs.marker;
                    B0_2 successLog;
                    try {
                        final D_2 logBuilder = B0_2.q();
                        logBuilder.c();
                        B0_2.p((B0_2) logBuilder.i, 5);
                        final D_2 clientInfoBuilder = L0_2.p();
                        clientInfoBuilder.c();
                        L0_2.o((L0_2) clientInfoBuilder.i, 2);
                        final L0_2 clientInfo = (L0_2) clientInfoBuilder.a();
                        logBuilder.c();
                        B0_2.o((B0_2) logBuilder.i, clientInfo);
                        successLog = (B0_2) logBuilder.a();
                    }
                    catch (Exception e) {
                        // Same rule as the failure log: null is passed to logSuccess and setup
                        // continues.
                        o_2.f("BillingLogger", "Unable to create logging payload", e);
                        successLog = null;
                    }
                    client.logSuccess(successLog);
                }
            }
            // Only -2 skips both queries. Every other feature result, a not-ready one included,
            // goes on to query products.
            if (featureResult.responseCode == -2) {
                this.activity.reportBillingError("Google Play does not support subscriptions");
            }
            else {
                // Each query holds a single product.
                final ProductSpec inAppSpec = new ProductSpec();
                inAppSpec.productId = this.activity.lifetimeProductId;
                inAppSpec.productType = "inapp";
                final FrozenList inAppProducts = FrozenLists.of(inAppSpec.build());
                final ProductQuery inAppQuery = new ProductQuery();
                inAppQuery.setProducts(inAppProducts);
                final PlayBillingClient inAppClient = this.activity.billingClient;
                if (inAppClient == null) {
                    Checks.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                // Kind 3 stores the result as in-app details. The kind 1 used below stores
                // subscription details.
                inAppClient.queryProductDetails(new ProductQuery(inAppQuery), new PurchaseCallback(this.activity, 3));
                final ProductSpec subscriptionSpec = new ProductSpec();
                subscriptionSpec.productId = this.activity.subscriptionProductId;
                subscriptionSpec.productType = "subs";
                final FrozenList subscriptionProducts = FrozenLists.of(subscriptionSpec.build());
                final ProductQuery subscriptionQuery = new ProductQuery();
                subscriptionQuery.setProducts(subscriptionProducts);
                final PlayBillingClient subscriptionClient = this.activity.billingClient;
                if (subscriptionClient == null) {
                    Checks.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                subscriptionClient.queryProductDetails(new ProductQuery(subscriptionQuery), new PurchaseCallback(this.activity, 1));
            }
        }
    }
}
