// Stand-in for GongDing's billing SDK. Its payment screen is not rebuilt: requestPay hands the
// result back to the activity's onActivityResult with the request code it was given, unpaid
// unless a test called answerPaid(true).
package com.yuanlang.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppTache {
	private static final String TAG = "AppTache";
	private static final int RESULT_PAID = 100;
	private static final int RESULT_UNPAID = 101;
	private static boolean paid = false;

	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static void init(Context context, IInitListener listener) {
		Log.i(TAG, "init");
		listener.onInitFinish(0, "");
	}

	public static void requestPay(final Activity activity, boolean showUI, int price, int count,
			String payPoint, String name, String orderId, final int requestCode) {
		Log.i(TAG, "requestPay(" + price + ", " + payPoint + ", " + name + ", " + orderId + ", "
				+ requestCode + ")");
		final int resultCode = paid ? RESULT_PAID : RESULT_UNPAID;
		final Intent data = new Intent().putExtra("order_price", price)
				.putExtra("pay_result_msg", paid ? "支付成功" : "未支付");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					java.lang.reflect.Method result = Activity.class.getDeclaredMethod(
							"onActivityResult", int.class, int.class, Intent.class);
					result.setAccessible(true);
					result.invoke(activity, requestCode, resultCode, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
