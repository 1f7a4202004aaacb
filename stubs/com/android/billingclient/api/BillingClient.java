// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which is not served here.
// It connects at once, but Google Play holds nothing for this app: no purchases (queryPurchasesAsync answers OK
// with an empty list, so there is nothing to restore), nothing to acknowledge or consume, and product details only
// where a test set them with setProductDetailsForTest. It starts no billing flow. Listeners are answered on the
// main looper, as the real client answers them on the UI thread.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** The response codes the stand-in answers with. */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int ITEM_NOT_OWNED = 8;
    }

    private static final List<ProductDetails> productDetailsForTest = new ArrayList<>();

    /** Test hook: the products that queryProductDetailsAsync finds from now on (none until a test sets them). */
    public static void setProductDetailsForTest(List<ProductDetails> productDetails) {
        productDetailsForTest.clear();
        productDetailsForTest.addAll(productDetails);
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Checks nothing, whereas the real builder throws IllegalArgumentException when no
         * PurchasesUpdatedListener was set or pending purchases were not enabled; the Context
         * given to newBuilder is ignored as well.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always ends in OK and onBillingServiceDisconnected is never called, unlike the real
     * client, which can report a failed setup in its result and a lost connection through that
     * callback.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /** Every feature is supported once connected. */
    public BillingResult isFeatureSupported(String feature) {
        return connectionResult();
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        BillingResult result = connectionResult();
        post(() -> listener.onQueryPurchasesResponse(result, new ArrayList<>()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result = connectionResult();
        List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                for (ProductDetails details : productDetailsForTest) {
                    if (details.getProductId().equals(product.getProductId()) && details.getProductType().equals(product.getProductType())) {
                        found.add(details);
                    }
                }
            }
        }
        post(() -> listener.onProductDetailsResponse(result, found));
    }

    /** There is no purchase to acknowledge. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        post(() -> listener.onAcknowledgePurchaseResponse(result(ready ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED)));
    }

    /** There is no purchase to consume. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        post(() -> listener.onConsumeResponse(result(ready ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED), params.getPurchaseToken()));
    }

    private BillingResult connectionResult() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
