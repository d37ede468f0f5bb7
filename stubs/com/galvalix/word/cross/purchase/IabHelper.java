// Stands in for Play in-app billing, not the real library: Play's billing service cannot be had here, so this
// helper answers unpaid. Setup succeeds, the inventory is empty and every purchase flow ends with a failure
// result and no Purchase. Results are posted to the listeners on the main thread; one async operation at a time.
package com.galvalix.word.cross.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {
	/** Only test code sets this: when true, a purchase flow ends paid and the purchase can be consumed. */
	public static boolean paid;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog;
	private String mAsyncOperation;

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		startAsync("refresh inventory");
		mHandler.post(new Runnable() {
			public void run() {
				endAsync();
				listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory());
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, final String extraData) throws IabAsyncInProgressException {
		startAsync("launchPurchaseFlow");
		mHandler.post(new Runnable() {
			public void run() {
				endAsync();
				if (paid) {
					listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku, extraData));
				} else {
					listener.onIabPurchaseFinished(new IabResult(1, "Not paid: no billing service"), null);
				}
			}
		});
	}

	/** No purchase screen is ever started, so no activity result belongs to billing. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		startAsync("consume");
		mHandler.post(new Runnable() {
			public void run() {
				endAsync();
				listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
			}
		});
	}

	/** Nothing is bound to a billing service, so there is nothing to release. */
	public void disposeWhenFinished() {
	}

	private void startAsync(String operation) throws IabAsyncInProgressException {
		if (mAsyncOperation != null) {
			throw new IabAsyncInProgressException("Can't start " + operation + ": " + mAsyncOperation + " is in progress.");
		}
		mAsyncOperation = operation;
		if (mDebugLog) Log.d("IabHelper", "Starting async operation: " + operation);
	}

	private void endAsync() {
		if (mDebugLog) Log.d("IabHelper", "Ending async operation: " + mAsyncOperation);
		mAsyncOperation = null;
	}

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
