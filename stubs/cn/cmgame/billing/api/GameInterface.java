// Stand-in for China Mobile's game billing SDK: doBilling answers unpaid (2) unless a test called
// answerPaid(true) (then 1); exit asks the player with a real dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The paid flag is static, so one answerPaid call sets the answer for every later doBilling until
 * it is called again; the callback is posted to the main looper, so it runs on the main thread,
 * outside the doBilling call.
 */
public class GameInterface {
	private static final String TAG = "GameInterface";
	private static boolean paid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	public static void doBilling(Activity activity, boolean isRepeated, boolean useSms,
			final String billingIndex, String cpParam, final IPayCallback callback) {
		Log.i(TAG, "doBilling(" + billingIndex + ")");
		final int resultCode = paid ? 1 : 2;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(resultCode, billingIndex, null);
			}
		});
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("确认退出游戏？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
