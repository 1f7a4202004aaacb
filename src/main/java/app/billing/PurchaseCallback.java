package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.billingclient.api.Purchase;
import com.gardanex.AppActivity;
import com.gardanex.R;

import java.util.ArrayList;
import java.util.List;

import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.ResultChecks;
import config.AppContext;
import dialogs.AppDialog;
import dialogs.DialogBuilder;
import lifecycle.ActivityTracker;
import listeners.MenuActionEvent;
import listeners.MenuItemClickListener;
import permissionbuilder.PermissionBuilders;
import permissioncallbacks.PermissionResultCallback;
import permissioncheck.PermissionChecker;
import permissionrequest.PermissionRequest;
import resources.StringResolver;
import results.BillingResponse;
import util.Checks;

/**
 * Handles media menu clicks, product detail results and purchase results for the activity. Only
 * setPurchaseList reads kind.
 */
public final class PurchaseCallback implements MenuItemClickListener
{
	/**
	 * 1 makes setPurchaseList fill productDetailsList. Any other value, such as the 3 used for the
	 * "inapp" query, fills inAppProductDetailsList.
	 */
	public final int kind;
	public final AppActivity activity;

	public PurchaseCallback(final AppActivity appActivity, final int v) {
		this.kind = v;
		this.activity = appActivity;
	}

	// Handles the media menu items; the capture items ask for their permissions first.
	@Override
	public boolean onMenuItemClick(final MenuActionEvent event) {
		final AppActivity activity = this.activity;
		Checks.checkNotNullParameter(activity, "this$0");
		final int itemId = event.itemId;
		if (itemId == 2131362584) {
			activity.pickMedia(true);
		}
		else if (itemId == 2131362583) {
			activity.pickMedia(false);
		}
		else {
			final StringResolver strings = AppContext.strings;
			// Stays null when the dialog has no window, so no attributes are changed then.
			WindowManager.LayoutParams params = null;
			if (itemId == 2131362585) {
				// The request is built once and cached on the activity, so its result callback is
				// registered only once. Building it again would add a second callback. Camera uses
				// tag 0.
				if (activity.cameraPermissionRequest == null) {
					final PermissionRequest created = activity.cameraPermissionRequest = PermissionBuilders.forPermissions(activity, "android.permission.CAMERA").build();
					final PermissionResultCallback callback = new PermissionResultCallback(activity, 0);
					created.callbacks.add(callback);
				}
				final PermissionRequest request = activity.cameraPermissionRequest;
				Checks.checkNotNull(request);
				final List list = ArrayUtils.toList(request.permissions);
				// With every permission already granted, the camera opens directly, with no dialog
				// and no request.
				if (ResultChecks.allGranted(PermissionChecker.check(request.host, list))) {
					activity.openCamera();
				}
				else {
					// With no tracked current activity, nothing is shown or requested and the
					// click has no effect.
					final Activity current = ActivityTracker.instance.currentActivity;
					if (current != null) {
						final DialogBuilder builder = new DialogBuilder(current).setTitle(StringResolver.resolve(strings, 2132017560));
						final String message = StringResolver.resolve(strings, 2132017554);
						builder.params.message = message;
						final AppDialog dialog = builder.create();
						activity.cameraPermissionDialog = dialog;
						Window window;
						if (dialog != null) {
							window = dialog.getWindow();
						}
						else {
							window = null;
						}
						if (window != null) {
							params = window.getAttributes();
						}
						if (params != null) {
							// show the dialog at the top of the screen
							params.gravity = 48;
						}
						if (window != null) {
							window.setAttributes(params);
						}
						final Dialog shown = activity.cameraPermissionDialog;
						if (shown != null) {
							shown.show();
						}
						// The explanation dialog is shown before the request starts. Both are read
						// back from the activity's fields.
						final PermissionRequest pending = activity.cameraPermissionRequest;
						if (pending != null) {
							pending.request();
						}
					}
				}
			}
			else if (itemId == 2131362586) {
				if (activity.videoPermissionRequest == null) {
					// Video also needs RECORD_AUDIO. Its callback uses tag 1, and once every
					// permission is granted it still goes through openCamera.
					final PermissionRequest created = activity.videoPermissionRequest = PermissionBuilders.forPermissions(activity, "android.permission.CAMERA", "android.permission.RECORD_AUDIO").build();
					final PermissionResultCallback callback = new PermissionResultCallback(activity, 1);
					created.callbacks.add(callback);
				}
				final PermissionRequest request = activity.videoPermissionRequest;
				Checks.checkNotNull(request);
				final List list = ArrayUtils.toList(request.permissions);
				if (ResultChecks.allGranted(PermissionChecker.check(request.host, list))) {
					activity.openCamera();
				}
				else {
					final Activity current = ActivityTracker.instance.currentActivity;
					if (current != null) {
						final DialogBuilder builder = new DialogBuilder(current).setTitle(StringResolver.resolve(strings, 2132017562));
						final String message = StringResolver.resolve(strings, 2132017559);
						builder.params.message = message;
						final AppDialog dialog = builder.create();
						activity.videoPermissionDialog = dialog;
						Window window;
						if (dialog != null) {
							window = dialog.getWindow();
						}
						else {
							window = null;
						}
						if (window != null) {
							params = window.getAttributes();
						}
						if (params != null) {
							// show the dialog at the top of the screen
							params.gravity = 48;
						}
						if (window != null) {
							window.setAttributes(params);
						}
						final Dialog shown = activity.videoPermissionDialog;
						if (shown != null) {
							shown.show();
						}
						final PermissionRequest pending = activity.videoPermissionRequest;
						if (pending != null) {
							pending.request();
						}
					}
				}
			}
		}
		// Always false, whichever item was clicked.
		return false;
	}

	/**
	 * billingResult is only null-checked and its code is never read, so a failed query still
	 * replaces the stored list.
	 */
	public void setPurchaseList(final BillingResponse billingResult, final ArrayList productDetailsList) {
		switch (this.kind) {
			case 1: {
				final int initialFlag = AppActivity.initialFlag;
				Checks.checkNotNullParameter(this.activity, "this$0");
				Checks.checkNotNullParameter(billingResult, "billingResult");
				this.activity.productDetailsList = CollectionUtils.toMutableList(productDetailsList);
				return;
			}
			default: {
				final int initialFlag2 = AppActivity.initialFlag;
				Checks.checkNotNullParameter(this.activity, "this$0");
				Checks.checkNotNullParameter(billingResult, "billingResult");
				this.activity.inAppProductDetailsList = CollectionUtils.toMutableList(productDetailsList);
				return;
			}
		}
	}

	public void processPurchases(final BillingResponse billingResult, final List<Purchase> list) {
		final int initialFlag = AppActivity.initialFlag;
		Checks.checkNotNullParameter(this.activity, "this$0");
		Checks.checkNotNullParameter(billingResult, "billingResult");
		final int responseCode = billingResult.responseCode;
		// Code 1 and a code-0 result with a null or empty list both end with
		// completePurchase(null).
		if (responseCode != 0) {
			if (responseCode != 1) {
				if (responseCode != 7) {
					if (responseCode == 6) {
						// The code and debug message are joined with no separator: 6 and "Busy"
						// give "6Busy".
						this.activity.completePurchase(this.activity.getString(R.string.select_plan_generic_error, new Object[] { responseCode + billingResult.debugMessage }));
					}
					else {
						this.activity.completePurchase(this.activity.getString(R.string.select_plan_generic_error, new Object[] { String.valueOf(responseCode) }));
					}
				}
				else {
					// Code 7 reports, then refreshes the details of both product types.
					this.activity.completePurchase("Last Purchase Not Finished!");
					this.activity.queryProductDetails("inapp");
					this.activity.queryProductDetails("subs");
				}
			}
			else {
				this.activity.completePurchase(null);
			}
		}
		else if (list != null && !list.isEmpty()) {
			// Each pending or unknown-state purchase reports and is skipped on its own, so one
			// list can call completePurchase several times.
			for (final Purchase purchase : list) {
				Log.d("IAP Process", purchase.toString());
				// Only unacknowledged purchases have their state checked. Because the default is
				// true, a purchase with no flag goes straight to verification.
				if (!purchase.c.optBoolean("acknowledged", true)) {
					if (purchase.getPurchaseState() != 1) {
						if (purchase.getPurchaseState() == 2) {
							this.activity.completePurchase("Payment Is Waiting…");
						}
						else {
							this.activity.completePurchase(this.activity.getString(R.string.select_plan_generic_error, new Object[] { "UNSPECIFIED_STATE" }));
						}
						continue;
					}
				}
				this.activity.verifyGooglePlayPurchase(false, purchase);
			}
		}
		else {
			this.activity.completePurchase(null);
		}
	}

	/**
	 * Makes the same decisions as processPurchases, with four differences: errors go to
	 * reportBillingError, code 7 queries nothing, list must not be null, and purchases are
	 * verified with true.
	 */
	public void processQueryResult(final BillingResponse billingResult, final List<Purchase> list) {
		final int initialFlag = AppActivity.initialFlag;
		Checks.checkNotNullParameter(this.activity, "this$0");
		Checks.checkNotNullParameter(billingResult, "billingResult");
		Checks.checkNotNullParameter(list, "purchases");
		final int responseCode = billingResult.responseCode;
		if (responseCode != 0) {
			if (responseCode != 1) {
				if (responseCode != 7) {
					if (responseCode == 6) {
						this.activity.reportBillingError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { responseCode + billingResult.debugMessage }));
					}
					else {
						this.activity.reportBillingError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { String.valueOf(responseCode) }));
					}
				}
				else {
					this.activity.reportBillingError("Last Purchase Not Finished!");
				}
			}
			else {
				this.activity.reportBillingError(null);
			}
		}
		else if (!list.isEmpty()) {
			for (final Purchase purchase : list) {
				Log.d("IAP Query", purchase.toString());
				if (!purchase.c.optBoolean("acknowledged", true)) {
					if (purchase.getPurchaseState() != 1) {
						if (purchase.getPurchaseState() == 2) {
							this.activity.reportBillingError("Payment Is Waiting…");
						}
						else {
							this.activity.reportBillingError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { "UNSPECIFIED_STATE" }));
						}
						continue;
					}
				}
				this.activity.verifyGooglePlayPurchase(true, purchase);
			}
		}
		else {
			this.activity.reportBillingError(null);
		}
	}
}
