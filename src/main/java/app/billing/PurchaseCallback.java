/*
 * Gathers the activity's billing and media-menu callbacks in one class. Product-detail results are
 * stored on the activity, purchase updates and purchase queries are sorted by response code and
 * purchase state, and speed-dial item picks start the read-permission, camera or video flows.
 * Purchases that are acknowledged or in state 1 go to the activity's verifyPurchase, with true for
 * queried purchases and false for updated ones; every other outcome ends in purchaseError or
 * restoreError. Only onProductDetailsResponse reads kind, where 1 means subscription details and
 * any other value means in-app details.
 */
package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.billingclient.api.*;
import com.gardanex.AppActivity;
import com.gardanex.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import com.fondesa.kpermissions.PermissionStatusKt;
import text.Template;
import androidx.appcompat.app.AlertDialog;
import app.tracking.ActivityTracker;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.fondesa.kpermissions.extension.PermissionsBuilderKt;
import permissioncallbacks.PermissionResultCallback;
import com.fondesa.kpermissions.request.PermissionRequest;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseCallback implements SpeedDialView.OnActionSelectedListener, PurchasesUpdatedListener, PurchasesResponseListener, ProductDetailsResponseListener
{
	public final int kind;
	public final AppActivity activity;

	/**
	 * v sets kind. BillingSetupListener passes 1 for the subscription query and 3 for the in-app
	 * query.
	 */
	public PurchaseCallback(final AppActivity appActivity, final int v) {
		this.kind = v;
		this.activity = appActivity;
	}

	// Handles the media menu items; the capture items ask for their permissions first.
	@Override
	public boolean onActionSelected(final SpeedDialActionItem event) {
		final AppActivity activity = this.activity;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		final int itemId = event.getId();
		// The two read items differ only in the flag passed to requestReadPermission.
		if (itemId == 2131362584) {
			activity.requestReadPermission(true);
		}
		else if (itemId == 2131362583) {
			activity.requestReadPermission(false);
		}
		else {
			WindowManager.LayoutParams params = null;
			if (itemId == 2131362585) {
				// The permission request is built once and cached on the activity with a tag-0
				// listener, so later taps reuse it and don't add listeners again.
				if (activity.cameraPermissionRequest == null) {
					final PermissionRequest created = activity.cameraPermissionRequest = PermissionsBuilderKt.permissionsBuilder(activity, "android.permission.CAMERA").build();
					final PermissionResultCallback callback = new PermissionResultCallback(activity, 0);
					created.addListener(callback);
				}
				final PermissionRequest request = activity.cameraPermissionRequest;
				Intrinsics.checkNotNull(request);
				final List list = request.checkStatus();
				// With every permission already granted the picture is taken at once. Otherwise a
				// dialog is shown and then the request is sent.
				if (PermissionStatusKt.allGranted(list)) {
					activity.takePicture();
				}
				else {
					final Activity current = ActivityTracker.current;
					// If no activity is tracked as current, nothing is shown and the permission
					// request is not sent, so the tap has no effect.
					if (current != null) {
						final AlertDialog.Builder builder = new AlertDialog.Builder(current).setTitle(Template.text(2132017560));
						final CharSequence message = Template.text(2132017554);
						builder.setMessage(message);
						final AlertDialog dialog = builder.create();
						// The dialog is stored on the activity and shown from that field.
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
						final PermissionRequest pending = activity.cameraPermissionRequest;
						if (pending != null) {
							// The request is sent only after the dialog is shown.
							pending.send();
						}
					}
				}
			}
			else if (itemId == 2131362586) {
				if (activity.videoPermissionRequest == null) {
					// Video also needs RECORD_AUDIO. Its callback uses tag 1, and once every
					// permission is granted it starts the video capture.
					final PermissionRequest created = activity.videoPermissionRequest = PermissionsBuilderKt.permissionsBuilder(activity, "android.permission.CAMERA", "android.permission.RECORD_AUDIO").build();
					final PermissionResultCallback callback = new PermissionResultCallback(activity, 1);
					created.addListener(callback);
				}
				final PermissionRequest request = activity.videoPermissionRequest;
				Intrinsics.checkNotNull(request);
				final List list = request.checkStatus();
				// Video follows the same steps as the camera item, using its own cached request,
				// dialog field and string resources.
				if (PermissionStatusKt.allGranted(list)) {
					activity.recordVideo();
				}
				else {
					final Activity current = ActivityTracker.current;
					if (current != null) {
						final AlertDialog.Builder builder = new AlertDialog.Builder(current).setTitle(Template.text(2132017562));
						final CharSequence message = Template.text(2132017559);
						builder.setMessage(message);
						final AlertDialog dialog = builder.create();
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
							pending.send();
						}
					}
				}
			}
		}
		// false is returned for every item, whether it was handled or not.
		return false;
	}

	public void onProductDetailsResponse(final BillingResult billingResult, final List productDetailsList) {
		switch (this.kind) {
			case 1: {
				final int initialFlag = AppActivity.initialFlag;
				Intrinsics.checkNotNullParameter(this.activity, "this$0");
				Intrinsics.checkNotNullParameter(billingResult, "billingResult");
				// The results are copied into a new mutable list, which replaces the previous one
				// rather than merging with it.
				this.activity.productDetailsList = CollectionsKt.toMutableList(productDetailsList);
				return;
			}
			default: {
				final int initialFlag2 = AppActivity.initialFlag;
				Intrinsics.checkNotNullParameter(this.activity, "this$0");
				Intrinsics.checkNotNullParameter(billingResult, "billingResult");
				this.activity.inAppProductDetailsList = CollectionsKt.toMutableList(productDetailsList);
				return;
			}
		}
	}

	public void onPurchasesUpdated(final BillingResult billingResult, final List<Purchase> list) {
		final int initialFlag = AppActivity.initialFlag;
		Intrinsics.checkNotNullParameter(this.activity, "this$0");
		Intrinsics.checkNotNullParameter(billingResult, "billingResult");
		final int responseCode = billingResult.getResponseCode();
		// Code 1 and a code-0 result with a null or empty list both end with
		// purchaseError(null).
		if (responseCode != 0) {
			if (responseCode != 1) {
				if (responseCode != 7) {
					if (responseCode == 6) {
						// Code 6 appends the debug message straight after the number, so code 6
						// with debug message "x" formats as "6x".
						this.activity.purchaseError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { responseCode + billingResult.getDebugMessage() }));
					}
					else {
						this.activity.purchaseError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { String.valueOf(responseCode) }));
					}
				}
				else {
					// Code 7 reports the error and then re-queries both product types.
					this.activity.purchaseError("Last Purchase Not Finished!");
					this.activity.queryProductDetails("inapp");
					this.activity.queryProductDetails("subs");
				}
			}
			else {
				this.activity.purchaseError(null);
			}
		}
		else if (list != null && !list.isEmpty()) {
			for (final Purchase purchase : list) {
				Log.d("IAP Process", purchase.toString());
				// A purchase goes to verification if it is acknowledged, or if it is
				// unacknowledged and in state 1. Any other unacknowledged purchase reports an
				// error and the loop moves on, so one batch can call purchaseError several times.
				if (!purchase.isAcknowledged()) {
					if (purchase.getPurchaseState() != 1) {
						if (purchase.getPurchaseState() == 2) {
							this.activity.purchaseError("Payment Is Waiting…");
						}
						else {
							this.activity.purchaseError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { "UNSPECIFIED_STATE" }));
						}
						continue;
					}
				}
				// The flag is false here and true in onQueryPurchasesResponse.
				this.activity.verifyPurchase(false, purchase);
			}
		}
		else {
			this.activity.purchaseError(null);
		}
	}

	public void onQueryPurchasesResponse(final BillingResult billingResult, final List<Purchase> list) {
		final int initialFlag = AppActivity.initialFlag;
		Intrinsics.checkNotNullParameter(this.activity, "this$0");
		Intrinsics.checkNotNullParameter(billingResult, "billingResult");
		// Unlike onPurchasesUpdated, a null list throws here instead of being treated as empty.
		Intrinsics.checkNotNullParameter(list, "purchases");
		final int responseCode = billingResult.getResponseCode();
		// Response codes are handled as in onPurchasesUpdated, but reported through restoreError,
		// and code 7 does not re-query products.
		if (responseCode != 0) {
			if (responseCode != 1) {
				if (responseCode != 7) {
					if (responseCode == 6) {
						this.activity.restoreError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { responseCode + billingResult.getDebugMessage() }));
					}
					else {
						this.activity.restoreError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { String.valueOf(responseCode) }));
					}
				}
				else {
					this.activity.restoreError("Last Purchase Not Finished!");
				}
			}
			else {
				this.activity.restoreError(null);
			}
		}
		else if (!list.isEmpty()) {
			for (final Purchase purchase : list) {
				Log.d("IAP Query", purchase.toString());
				if (!purchase.isAcknowledged()) {
					if (purchase.getPurchaseState() != 1) {
						if (purchase.getPurchaseState() == 2) {
							this.activity.restoreError("Payment Is Waiting…");
						}
						else {
							this.activity.restoreError(this.activity.getString(R.string.select_plan_generic_error, new Object[] { "UNSPECIFIED_STATE" }));
						}
						continue;
					}
				}
				// Queried purchases go through the same per-purchase rules as updated ones, but
				// are verified with true.
				this.activity.verifyPurchase(true, purchase);
			}
		}
		else {
			// Code 0 with an empty list ends in restoreError(null), as code 1 does.
			this.activity.restoreError(null);
		}
	}
}
