/*
 * Hosts a Cocos2d-x game activity and connects it to payment, billing and analytics libraries. The
 * static methods BBBB and BBBD turn numeric requests into Message objects for mHandler. The
 * handler then runs them on the thread that ran onCreate, as payment actions, payment UI events,
 * level analytics or the exit dialog. Online configuration values and the channel are passed to
 * Cocos2dxHelper.AAAAB under small integer keys, and payment results from onActivityResult are
 * reported to GongDingPayer. Calls made before onCreate sets mHandler are dropped.
 */
package com.teldavik.tangguo2.cn;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.teldavik.paysdk.GongDingPayer;
import com.teldavik.paysdk.YWPayInteface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class sugarlegend extends Cocos2dxActivity {
	static {
		// The native library must be loaded before any native method of this activity or its
		// Cocos2d-x base runs, so it is loaded once when the class is initialised.
		System.loadLibrary("game");
	}

	/**
	 * onActivityResult only handles results with this request code and ignores all others.
	 */
	public static final int REQUEST_TYPE = 2014;
	private String mChannel = null;

	/**
	 * The field is static so the static entry points can reach it. It stays null until onCreate
	 * runs and is replaced each time onCreate runs again.
	 */
	private static Handler mHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChannel = YWPayInteface.getChanel(this);
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// msg.arg2 packs two bytes: arg2 = 515 (0x0203) gives index 3 here and type 2 on
				// the next line. Only the event cases use the split values; the pay cases pass
				// arg2 whole.
				int code = msg.arg2 & 0xff;// 计费点索引
				int type = (msg.arg2 >> 8) & 0xff;// 资费类型
				switch (msg.what) {
				// Cases 100 to 104 come from BBBB types 1 to 4, and cases 103 and 104 both select
				// the JD payment type.
				case 100:
					YWPayInteface.onPayAction(YWPayInteface.YW_PAYSDK_TYPE_SKY,
							msg.arg1, msg.arg2, sugarlegend.this);
					break;
				case 102:
					YWPayInteface.onPayAction(YWPayInteface.YW_PAYSDK_TYPE_GDING,
							msg.arg1, msg.arg2, sugarlegend.this);
					break;
				case 103:
					YWPayInteface.onPayAction(YWPayInteface.YW_PAYSDK_TYPE_JD,
							msg.arg1, msg.arg2, sugarlegend.this);
					break;
				case 104:
					YWPayInteface.onPayAction(YWPayInteface.YW_PAYSDK_TYPE_JD,
							msg.arg1, msg.arg2, sugarlegend.this);
					break;
				case 120:
					YWPayInteface.onEvent(YWPayInteface.YW_PAYSDK_TYPE_UIOPEN,
							msg.arg1, code, type, sugarlegend.this);
					break;
				case 121:
					YWPayInteface.onEvent(YWPayInteface.YW_PAYSDK_TYPE_UICONFIRM,
							msg.arg1, code, type, sugarlegend.this);
					break;
				case 122:
					YWPayInteface.onEvent(YWPayInteface.YW_PAYSDK_TYPE_UICANCEL,
							msg.arg1, code, type, sugarlegend.this);
					break;

				// Sent by BBBD, where arg1 picks the analytics action and arg2 is the level
				// number. For example, arg1 = 2 with arg2 = 7 finishes "level-7". Any other arg1
				// value does nothing.
				case 101:
					switch (msg.arg1) {
					case 1:
						UMGameAgent.startLevel("level-" + msg.arg2);
						break;
					case 2:
						UMGameAgent.finishLevel("level-" + msg.arg2);
						break;
					case 3:
						UMGameAgent.failLevel("level-" + msg.arg2);
						break;
					case 4:
						UMGameAgent.onEvent(sugarlegend.this, "useItem1",
								"level-" + msg.arg2);
						break;
					case 5:
						UMGameAgent.onEvent(sugarlegend.this, "useItem2",
								"level-" + msg.arg2);
						break;
					case 6:
						UMGameAgent.onEvent(sugarlegend.this, "useItem3",
								"level-" + msg.arg2);
						break;
					case 7:
						UMGameAgent.onEvent(sugarlegend.this, "useItem4",
								"level-" + msg.arg2);
						break;
					case 8:
						UMGameAgent.onEvent(sugarlegend.this, "useItem5",
								"level-" + msg.arg2);
						break;
					case 9:
						UMGameAgent.onEvent(sugarlegend.this, "clickHELP");
						break;
					}
					break;
				case 222:
					exitGame();
					break;
				}
			}

		};

		YWPayInteface.onPayInit(this);
		GameInterface.initializeApp(this);

		UMGameAgent.init(this);
		UMGameAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {

			@Override
			public void onDataReceived(JSONObject data) {
				try {
					if (data != null) {
						// getString throws JSONException when a key is absent, so one missing key
						// skips every key after it, and the catch only prints the stack trace.
						String value = data.getString("showFeeBeforeExit");
						if (value != null && value.length() != 0) {
							Cocos2dxHelper.AAAAB(1, value, sugarlegend.this);
						}
						value = data.getString("showPayUIAtMainScene");
						if (value != null && value.length() != 0) {
							Cocos2dxHelper.AAAAB(2, value, sugarlegend.this);
						}
						value = data.getString("showPayUIAtLevelBegin");
						if (value != null && value.length() != 0) {
							Cocos2dxHelper.AAAAB(3, value, sugarlegend.this);
						}
						value = data.getString("changePayUIFont");
						if (value != null && value.length() != 0) {
							Cocos2dxHelper.AAAAB(7, value, sugarlegend.this);
						}
						value = data.getString("configPaySDK");
						// The configPaySDK value must itself be a JSON object string. The SIM
						// operator is added to it, with "cm" used when getSimOperator returns an
						// empty string.
						JSONObject config = new JSONObject(value);
						String operator = getSimOperator();
						if (operator.length() != 0) {
							config.put("simoperator", operator);
						} else {
							config.put("simoperator", "cm");
						}
						value = config.toString();
						if (value != null && value.length() != 0) {
							Cocos2dxHelper.AAAAB(4, value, sugarlegend.this);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// onDestroy unregisters the receiver whenever this field is non-null, so it is assigned
		// here just before registration.
		mScreenLockReceiver = new screenLockReceiver();
		
		//这里可以动态注册一个锁屏事件的监听
		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction(Intent.ACTION_SCREEN_ON);
		receiverFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mScreenLockReceiver, receiverFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("cocos", "onResume()");
		UMGameAgent.onResume(this);
		UMGameAgent.updateOnlineConfig(this);
		// pay never changes, so key 6 always gets an empty string, while key 5 is only sent when
		// the channel is non-empty.
		String pay = "";
		if (mChannel != null && mChannel.length() != 0) {
			Cocos2dxHelper.AAAAB(5, mChannel, this);
		}
		Cocos2dxHelper.AAAAB(6, pay, this);
		Log.e("cocos", "onReause()");
	}

	private void exitGame() {
		// The process is ended with finish and System.exit(0) only when the user confirms;
		// cancelling just shows a toast.
		GameInterface.exit(this, new GameInterface.GameExitCallback() {

			public void onConfirmExit() {
				sugarlegend.this.finish();
				System.exit(0);
			}

			public void onCancelExit() {
				Toast.makeText(sugarlegend.this, "取消退出", Toast.LENGTH_SHORT)
						.show();
			}
		});

	}

	@Override
	protected void onPause() {
		Log.e("cocos", "onPause()");
		super.onPause();
		UMGameAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("cocos", "onStart()");
		Cocos2dxHelper.AAAAH(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Cocos2dxHelper.AAAAH(true);
		Log.e("cocos", "onStop()");
	}
	private screenLockReceiver mScreenLockReceiver = null;
	@Override
	protected void onDestroy() {
		if (mScreenLockReceiver != null) {
			unregisterReceiver(mScreenLockReceiver);
		}
		super.onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * Maps type to a handler message: types 1–4 go to 100, 102, 103 and 104, types 20–22 go to the
	 * UI events 120–122, and 1230 goes to exit (222). Any other type builds no message and is only
	 * logged. kk becomes arg1 and code is copied unchanged into arg2.
	 */
	public static void BBBB(int type, int kk, int code) {
		Log.e("cocos2d", "BBBB, type=" + type + ", kk=" + kk + ", code=" + code);
		if (mHandler != null) {
			Message msg = null;
			if (type == 1) {
				msg = mHandler.obtainMessage(100);
			} else if (type == 2) {
				msg = mHandler.obtainMessage(102);
			} else if (type == 3) {
				msg = mHandler.obtainMessage(103);
			} else if (type == 4) {
				msg = mHandler.obtainMessage(104);
			} else if (type == 20) {
				msg = mHandler.obtainMessage(120);
			} else if (type == 21) {
				msg = mHandler.obtainMessage(121);
			} else if (type == 22) {
				msg = mHandler.obtainMessage(122);
			} else if (type == 1230) {/*退出游戏*/
				msg = mHandler.obtainMessage(222);
			}

			if (msg != null) {
				msg.arg1 = kk;
				msg.arg2 = code;
				mHandler.sendMessage(msg);
			}
		}
	}

	public static void BBBD(int type, int info) {
		if (mHandler != null) {
			// Always uses message 101, so type and info reach the analytics switch as arg1 and
			// arg2.
			Message msg = mHandler.obtainMessage(101);
			msg.arg1 = type;
			msg.arg2 = info;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_TYPE && data != null) {
			Bundle bundle = data.getExtras();

			if (bundle != null) {
				// A payment counts as successful only when resultCode is 100. The boolean becomes
				// "true" or "false", and contains checks that text.
				String is_success = (resultCode == 100) + "";
				String s = "" + bundle.getInt("order_price");
				// Joining with "" turns a missing message into the text "null" instead of
				// throwing.
				String error_msg = "" + bundle.getString("pay_result_msg");
				// 是否支付成功
				if (is_success.contains("true")) {
					// Status 1 reports success to GongDingPayer, and status 2 with the message
					// reports failure.
					GongDingPayer.getInstance().onPayCallback(1, "", "");
					Toast.makeText(this, error_msg, Toast.LENGTH_LONG).show();
				}

				else {
					GongDingPayer.getInstance().onPayCallback(2, "失败" + error_msg,
							"");

					Toast.makeText(this, "支付失败:" + error_msg,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	// 返回SIM卡类型
	private String getSimOperator() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		String simOperator = "";
		// Picks a two-letter code from the IMSI prefix: 46000 or 46002 gives "cm", 46001 or 46006
		// gives "cu", and 46003 or 46005 gives "ct". A null IMSI or any other prefix gives "". For
		// example, an IMSI starting "46001" yields "cu".
		String IMSI = telephonyManager.getSubscriberId();
		if (IMSI == null) {
			simOperator = "";
		} else if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			simOperator = "cm";
		} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
			simOperator = "cu";
		} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
			simOperator = "ct";
		} else {
			simOperator = "";
		}

		return simOperator;
	}
}
