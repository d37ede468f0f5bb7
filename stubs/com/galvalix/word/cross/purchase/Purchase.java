// Stands in for Play in-app billing, not the real library: a purchase made through the stand-in IabHelper
// (only when test code has set IabHelper.paid).
package com.galvalix.word.cross.purchase;

public class Purchase {
	String mSku;
	String mDeveloperPayload;

	Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String toString() {
		return "Purchase: sku " + mSku + ", payload \"" + mDeveloperPayload + "\"";
	}
}
