package app.billing;

import com.gardanex.AppActivity;
import com.gardanex.R;

import functions.CompletionHandler;
import results.BillingResponse;
import util.Checks;

/**
 * One callback serves both acknowledging and consuming. The completion handler runs only on
 * response code 0.
 */
public final class AcknowledgeCallback
{
	public final CompletionHandler completionHandler;
	public final AppActivity activity;

	public AcknowledgeCallback(final CompletionHandler completionHandler, final AppActivity appActivity) {
		this.completionHandler = completionHandler;
		this.activity = appActivity;
	}

	public void onAcknowledged(final BillingResponse billingResult) {
		final int initialFlag = AppActivity.initialFlag;
		Checks.checkNotNullParameter(this.completionHandler, "$completionHandler");
		Checks.checkNotNullParameter(this.activity, "this$0");
		Checks.checkNotNullParameter(billingResult, "billingResult");
		final int responseCode = billingResult.responseCode;
		if (responseCode == 0) {
			this.completionHandler.invoke();
		}
		else {
			// Any other code is reported by its number alone, so 5 becomes "5" in the generic
			// error string.
			this.activity.reportBillingError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { String.valueOf(responseCode) }));
		}
	}

	public void onConsumed(final BillingResponse billingResult, final String s) {
		final int initialFlag = AppActivity.initialFlag;
		Checks.checkNotNullParameter(this.completionHandler, "$completionHandler");
		Checks.checkNotNullParameter(this.activity, "this$0");
		Checks.checkNotNullParameter(billingResult, "billingResult");
		// s is passed to the null check but is otherwise never read.
		Checks.checkNotNullParameter(s, "<unused var>");
		final int responseCode = billingResult.responseCode;
		if (responseCode == 0) {
			this.completionHandler.invoke();
		}
		else {
			this.activity.reportBillingError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { String.valueOf(responseCode) }));
		}
	}
}
