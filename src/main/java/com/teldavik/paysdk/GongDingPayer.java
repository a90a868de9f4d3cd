/*
 * Issues purchases through the AppTache SDK and reports them to UMGameAgent analytics. The item
 * index, popup position and activity live in static fields shared by every instance. onInit must
 * run first, because it stores the handler that onPayCallback later posts results to. onPay and
 * onEvent overwrite the stored index and chance, and getHashMap reads them, so analytics always
 * describe the most recent call.
 */
package com.teldavik.paysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.game.UMGameAgent;
import com.yuanlang.pay.AppTache;
import com.yuanlang.pay.IInitListener;

import java.util.HashMap;

public class GongDingPayer implements YWPayProtocol{
	
	
	/**
	 * Item codes passed to requestPay. Each position matches payGDPrice and payGDName, so valid
	 * indexes are 0 to 17 and entry 0 is a placeholder.
	 */
	public static String[] payPointGDing = { "0", "P150603Q27", "P150603JJ8", "P1506036K9",
		  "P150603WV0", "P150603H81", "P150603782", "P1506039J3",  "P1506038R4", 
		  "P150603BG5","P1506032H6","P150603IQ7","P150603VQ8","P150603F89", "P150603T80", "P150603SH1",
		  
		  "P150603E62",  "P150603F03 " };
	
	/**
	 * Prices passed to requestPay, and divided by 100 for UMGameAgent.pay. All are multiples of
	 * 100, so 1500 reports exactly 15.
	 */
	private static int[] payGDPrice = { 0, 400, 600, 1000, 1500, 3000, // 1-5
		    1000,  1000, 1000, 1000, // 6-9
		 1000,  1000, 1000, 1000, // 10-13
		    1000,  1000, 1000, 1000 };

	public static GongDingPayer getInstance() {
		if (mInstance == null) {
			mInstance = new GongDingPayer();
		}
		return mInstance;
	}
	private static GongDingPayer mInstance = null;

	public static String[] payGDName = { "", "商店4元", "商店6元", "商店10元","商店15元", "商店30元", "新手特权10元", "钻石礼包10元","限时特惠10元", "过关礼包10元", "每日有礼10元"," 畅玩宝盒","棒棒糖","染色糖","颠倒糖","跳跳糖","炸弹糖","退出礼包"};
	
	private static Activity mActivity = null;
	private static int mPayIndex = 0;
	private static int mPayChance = 0;
	private static Handler mMainHandler = null;
	@Override
	public void onInit(Context context, Handler handler) {
		  mMainHandler = handler;
		  mActivity = (Activity)context;
		AppTache.init(context, new IInitListener() {
			
			@Override
			public void onInitFinish(int errCode, String errStr) {
				
			}
			
			@Override
			public boolean onUpdateStart() {
				return true;
			}
			
			@Override
			public boolean onUpdateEnd() {
				return true;
			}
		});
	}
	@Override
	public void onPay(Context context, int index, String other, int chance) {
		mPayIndex = index;
		mActivity = (Activity)context;
		mPayChance = chance;
		AppTache.requestPay((Activity)context,
                false,
                payGDPrice[index],
                1,
                payPointGDing[index],
                GongDingPayer.payGDName[index], 
                System.currentTimeMillis() + "",
                2014);
		UMGameAgent.onEvent(context, "gd-issuePay", getHashMap(""));
	}
	
	public void onEvent(int event, int index, int chance, Activity ac) {
		mPayIndex = index;
		mPayChance = chance;
		mActivity = ac;
		// Only the three UI codes 120 to 122 produce an analytics event; any other value just
		// updates the stored state.
		if (event == YWPayInteface.YW_PAYSDK_TYPE_UIOPEN) {
			UMGameAgent.onEvent(ac, "UIOpen", getHashMap(""));
		} else if (event == YWPayInteface.YW_PAYSDK_TYPE_UICONFIRM) {
			UMGameAgent.onEvent(ac, "UIConfirm", getHashMap(""));
		} else if (event == YWPayInteface.YW_PAYSDK_TYPE_UICANCEL) {
			UMGameAgent.onEvent(ac, "UICancel", getHashMap(""));
		}
	}
	
	public HashMap<String, String> getHashMap(String err) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("计费点名称", GongDingPayer.payGDName[mPayIndex]);
		map.put("弹出时机", YWPayInteface.payCode[mPayChance]);

		// Callers pass an empty string when there is no error; otherwise the reason is added with
		// a sky: prefix.
		if (err.length() != 0)
			map.put("错误原因", "sky:" + err);

		return map;
	}
	
	public void onPayCallback(int type, String err, String other)
	{
		 // Needs the handler stored by onInit. For example, type 1 with index 3 sends what=1,
		 // arg1=3 and arg2=2, which YWPayInteface's handler turns into onPayCallback(3, 1, 2).
		 Message msg = mMainHandler.obtainMessage(type);
		 msg.arg1 = mPayIndex;
		 msg.arg2 = YWPayInteface.YW_PAYSDK_TYPE_GDING;
		 mMainHandler.sendMessage(msg);
		 // An empty err counts as success; any text is reported as a failure with that reason.
		 if (err.length() == 0) {
				UMGameAgent.onEvent(mActivity, "gd-paySuccess",
						getHashMap(""));
				UMGameAgent
						.pay(GongDingPayer.payGDPrice[mPayIndex] / 100,
								GongDingPayer.payGDPrice[mPayIndex] / 100, 5); 

			} else {
				UMGameAgent.onEvent(mActivity, "gd-payFail",
						getHashMap("" + err));
			}
	}

} // end class
