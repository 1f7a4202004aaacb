/*
 * Drives billing start-up once the Play billing connection has finished setting up. A failed setup
 * is reported through the activity's restoreError. A successful one checks subscription support
 * and then starts two asynchronous product-detail queries. The in-app query and the subscription
 * query each get a PurchaseCallback, tagged 3 and 1, which stores the returned details on its own
 * activity list. The class also serves as a speed-dial change listener whose two callbacks do
 * nothing or return false.
 */
package app.billing;

import com.android.billingclient.api.*;
import com.gardanex.AppActivity;
import com.leinardi.android.speeddial.SpeedDialView;

import com.google.common.collect.ImmutableList;

import kotlin.jvm.internal.Intrinsics;

public final class BillingSetupListener implements BillingClientStateListener, SpeedDialView.OnChangeListener
{
    public final AppActivity activity;

    public BillingSetupListener(final AppActivity activity) {
        this.activity = activity;
    }

    public void onBillingSetupFinished(final BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        final int responseCode = billingResult.getResponseCode();
        // Code 3 gets a fixed message. Any other non-zero code is reported with its number, so
        // code 2, for example, gives "Google Play Service Error 2".
        if (responseCode != 0) {
            if (responseCode == 3) {
                final int initialFlag = AppActivity.initialFlag;
                this.activity.restoreError("Google Play Is Required");
            }
            else {
                final StringBuilder sb = new StringBuilder();
                sb.append("Google Play Service Error ");
                sb.append(billingResult.getResponseCode());
                final String string = sb.toString();
                final int initialFlag2 = AppActivity.initialFlag;
                this.activity.restoreError(string);
            }
        }
        else {
            // billingClient is a late-initialised activity property, so reading it before it is
            // set throws instead of continuing with null. The same check repeats before each query
            // below.
            final BillingClient client = this.activity.billingClient;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // whether subscriptions are supported
            final BillingResult featureResult = client.isFeatureSupported("subscriptions");
            // A client that isn't ready is logged here, and its result then goes through the -2
            // check like any other.
            // Only -2 skips both queries. Every other feature result, a not-ready one included,
            // goes on to query products.
            if (featureResult.getResponseCode() == -2) {
                this.activity.restoreError("Google Play does not support subscriptions");
            }
            else {
                // Each query holds a single product, built from the activity's product ID with
                // type "inapp" here and "subs" below.
                final QueryProductDetailsParams.Product.Builder inAppSpec = QueryProductDetailsParams.Product.newBuilder();
                inAppSpec.setProductId(this.activity.lifetimeProductId);
                inAppSpec.setProductType("inapp");
                final ImmutableList inAppProducts = ImmutableList.of(inAppSpec.build());
                final QueryProductDetailsParams.Builder inAppQuery = QueryProductDetailsParams.newBuilder();
                inAppQuery.setProductList(inAppProducts);
                final BillingClient inAppClient = this.activity.billingClient;
                if (inAppClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                // The two queries are started back to back without waiting. Their callbacks may
                // arrive in either order, and each writes only its own list.
                inAppClient.queryProductDetailsAsync(inAppQuery.build(), new PurchaseCallback(this.activity, 3));
                final QueryProductDetailsParams.Product.Builder subscriptionSpec = QueryProductDetailsParams.Product.newBuilder();
                subscriptionSpec.setProductId(this.activity.subscriptionProductId);
                subscriptionSpec.setProductType("subs");
                final ImmutableList subscriptionProducts = ImmutableList.of(subscriptionSpec.build());
                final QueryProductDetailsParams.Builder subscriptionQuery = QueryProductDetailsParams.newBuilder();
                subscriptionQuery.setProductList(subscriptionProducts);
                final BillingClient subscriptionClient = this.activity.billingClient;
                if (subscriptionClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                // Tag 1 makes PurchaseCallback store the result as the subscription details list.
                subscriptionClient.queryProductDetailsAsync(subscriptionQuery.build(), new PurchaseCallback(this.activity, 1));
            }
        }
    }

    /**
     * A lost connection is neither retried nor reported here.
     */
    public void onBillingServiceDisconnected() {
    }

    /** The speed dial's own toggle opens its menu. */
    public boolean onMainActionSelected() {
        return false;
    }

    /**
     * Opening or closing the speed dial needs no extra work.
     */
    public void onToggleChanged(final boolean isOpen) {
    }
}
