/*
 * Interface that a payment backend implements: it is initialised with a Context and a Handler,
 * then asked to pay by index.
 */
package com.teldavik.paysdk;

import android.content.Context;
import android.os.Handler;

public interface YWPayProtocol {
	public void onInit(Context context, Handler handler);

	public void onPay(Context context, int index, String other, int chance);
} // end class
