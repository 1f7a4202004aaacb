/*
 * Carries one deferred task chosen by kind. Kind 0 reports a purchase-verification error on the
 * activity, while kinds 1, 2 and 3 forward a user property, an event or a conditional property to
 * the measurement service. The generic fields are reused across kinds, so error, extra and holder
 * hold different types depending on which constructor ran, and run casts them back by kind. The
 * first constructor always sets kind 0 and the last always sets kind 3; the middle one takes its
 * kind from the caller.
 */
package app.billing;

import com.google.android.gms.common.internal.Preconditions;

import measurement.AppInfo;
import measurement.ConditionalProperty;
import measurement.EventParcel;
import measurement.MeasurementService;
import measurement.MeasurementServiceClient;
import measurement.UserProperty;

import dynamite.MeasurementHost;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.gardanex.AppActivity;

import app.models.ApiResultError;

import kotlin.jvm.internal.Intrinsics;

public final class EventRunnable implements Runnable
{
    public final int kind;
    public final Object error;
    public final boolean newSubscription;
    public final Object extra;
    public final Object holder;

    /**
     * For kind 0, error is the server error, extra is the activity and holder is the purchase. The
     * flag is passed on to the delayed ReleaseTask.
     */
    public EventRunnable(final ApiResultError error, final AppActivity activity, final Purchase purchase, final boolean flag) {
        this.kind = 0;
        this.error = error;
        this.extra = activity;
        this.holder = purchase;
        this.newSubscription = flag;
    }

    /**
     * v picks the branch in run: 1 sends a user property, 2 sends an event, and any value other
     * than 0, 1 or 2 sends a conditional property.
     */
    public EventRunnable(final MeasurementServiceClient client, final AppInfo appInfo, final boolean flag, final MeasurementHost host, final int v) {
        this.kind = v;
        this.error = appInfo;
        this.newSubscription = flag;
        this.extra = host;
        this.holder = client;
    }

    public EventRunnable(final MeasurementServiceClient client, final AppInfo appInfo, final boolean flag, final ConditionalProperty property, final ConditionalProperty unusedProperty) {
        this.kind = 3;
        this.error = appInfo;
        this.newSubscription = flag;
        this.extra = property;
        this.holder = client;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object extra = this.extra;
        final Object holder = this.holder;
        final boolean newSubscription = this.newSubscription;
        final Object error = this.error;
        switch (kind) {
            case 0: {
                final ApiResultError error2 = (ApiResultError)error;
                // A null error does nothing. The two known codes are shown by formatting the code
                // into one string resource. Any other message is shown with a second resource
                // appended on a new line.
                if (error2 != null) {
                    final String message = error2.message;
                    if (Intrinsics.areEqual(message, "PURCHASE_INVALID")) {
                        ((AppActivity)extra).restoreError(((AppActivity)extra).getString(2132017378, "PURCHASE_INVALID"));
                    }
                    else if (Intrinsics.areEqual(message, "INVALID_paymentState")) {
                        ((AppActivity)extra).restoreError(((AppActivity)extra).getString(2132017378, "INVALID_paymentState"));
                    }
                    else {
                        ((AppActivity)extra).restoreError(message + "\n" + ((AppActivity)extra).getString(2132017379));
                        // Only for an unrecognised message, a ReleaseTask for the same activity,
                        // flag and purchase is posted to the main thread 10,000 ms (ten seconds)
                        // later.
                        new Handler(Looper.getMainLooper()).postDelayed(new ReleaseTask((AppActivity)extra, newSubscription, (Purchase)holder), 10000L);
                    }
                }
                return;
            }
            case 1: {
                final MeasurementServiceClient client = (MeasurementServiceClient)holder;
                final MeasurementService service = client.service;
                // Without a connected service the data is dropped with an error log rather than
                // queued. The same holds for the other two measurement kinds.
                if (service == null) {
                    client.logger().error.log("Discarding data. Failed to set user property");
                    return;
                }
                final AppInfo appInfo = (AppInfo)error;
                Preconditions.checkNotNull(appInfo);
                // When the flag is true the payload is replaced by null before sending. After each
                // send the client schedules its timeout.
                client.send(service, newSubscription ? null : (UserProperty)extra, appInfo);
                client.scheduleTimeout();
                return;
            }
            case 2: {
                final MeasurementServiceClient client2 = (MeasurementServiceClient)holder;
                final MeasurementService service2 = client2.service;
                if (service2 == null) {
                    client2.logger().error.log("Discarding data. Failed to send event to service");
                    return;
                }
                final AppInfo appInfo2 = (AppInfo)error;
                Preconditions.checkNotNull(appInfo2);
                client2.send(service2, newSubscription ? null : (EventParcel)extra, appInfo2);
                client2.scheduleTimeout();
                return;
            }
            default: {
                final MeasurementServiceClient client3 = (MeasurementServiceClient)holder;
                final MeasurementService service3 = client3.service;
                if (service3 == null) {
                    client3.logger().error.log("Discarding data. Failed to send conditional user property to service");
                    return;
                }
                final AppInfo appInfo3 = (AppInfo)error;
                Preconditions.checkNotNull(appInfo3);
                client3.send(service3, newSubscription ? null : (ConditionalProperty)extra, appInfo3);
                client3.scheduleTimeout();
                return;
            }
        }
    }
}
