/*
 * Reports the outcome of an acknowledge or consume call back to the activity. A response code of 0
 * runs the stored completion handler, and any other code goes to the activity's restoreError with
 * the code filled into the generic plan-error string. One instance can serve both listener types,
 * because both methods share the same handler and activity.
 */
package app.billing;

import com.gardanex.AppActivity;
import com.gardanex.R;

import kotlin.jvm.functions.Function0;
import com.android.billingclient.api.*;
import kotlin.jvm.internal.Intrinsics;

public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener, ConsumeResponseListener
{
	public final Function0 completionHandler;
	public final AppActivity activity;

	public AcknowledgeCallback(final Function0 completionHandler, final AppActivity appActivity) {
		this.completionHandler = completionHandler;
		this.activity = appActivity;
	}

	public void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
		final int initialFlag = AppActivity.initialFlag;
		// Kotlin's null checks throw NullPointerException here if either captured value or the
		// result is null, before any branch runs.
		Intrinsics.checkNotNullParameter(this.completionHandler, "$completionHandler");
		Intrinsics.checkNotNullParameter(this.activity, "this$0");
		Intrinsics.checkNotNullParameter(billingResult, "billingResult");
		final int responseCode = billingResult.getResponseCode();
		if (responseCode == 0) {
			this.completionHandler.invoke();
		}
		else {
			this.activity.restoreError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { String.valueOf(responseCode) }));
		}
	}

	public void onConsumeResponse(final BillingResult billingResult, final String s) {
		final int initialFlag = AppActivity.initialFlag;
		Intrinsics.checkNotNullParameter(this.completionHandler, "$completionHandler");
		Intrinsics.checkNotNullParameter(this.activity, "this$0");
		Intrinsics.checkNotNullParameter(billingResult, "billingResult");
		// The second argument is checked for null but not otherwise read.
		Intrinsics.checkNotNullParameter(s, "<unused var>");
		final int responseCode = billingResult.getResponseCode();
		if (responseCode == 0) {
			this.completionHandler.invoke();
		}
		else {
			this.activity.restoreError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { String.valueOf(responseCode) }));
		}
	}
}
