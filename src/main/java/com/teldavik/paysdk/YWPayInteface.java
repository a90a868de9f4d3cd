/*
 * Routes game purchase requests to a payment SDK by type and hands each result back to the
 * Cocos2d-x game on its GL thread. onPayInit must run first, because it stores the activity and
 * gives GongDingPayer the handler whose messages return through onPayCallback. onPayAction and
 * onEvent record index, chance, type and activity in static fields that getHashMap and the JD
 * callback read later. The GDING path reports through the handler, while the JD path reports
 * straight from its billing callback; the game receives 0 for success and 1 for failure.
 */
package com.teldavik.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class YWPayInteface {
	 public static int YW_PAY_INDEX = 0;
	 public static int YW_PAY_TYPE = 0;
	 public static int YW_PAY_CHANCE = 0;
	 public static Cocos2dxActivity YW_Activity = null;


	 public static final int YW_PAYSDK_TYPE_SKY = 1;
	 public static final int YW_PAYSDK_TYPE_GDING = 2;
	 public static final int YW_PAYSDK_TYPE_MM = 3;
	 public static final int YW_PAYSDK_TYPE_JD = 4;
	 
	 public static final int YW_PAYSDK_RESULT_SUCCESS = 1;
	 public static final int YW_PAYSDK_RESULT_FAIL = 2;
	 
	 public static final int YW_PAYSDK_TYPE_UIOPEN = 120;
	 public static final int YW_PAYSDK_TYPE_UICONFIRM = 121;
	 public static final int YW_PAYSDK_TYPE_UICANCEL = 122;		 
	 
	 public static String[] payCode = {"","商店","退出","炸弹糖","染色糖","颠倒糖","首页","失败界面","签到","随机","点击购买","棒棒糖","跳跳糖"};
	 public static String[] payJd = {"","001","002","003","004","005","004","005","006","007","008","009","010",
		 			 "011","012","013","014"};
	 

		/**
		 * Created when the class loads, so it binds to that thread's Looper. It unpacks
		 * GongDingPayer's message as index from arg1, SDK result from what and pay type from arg2.
		 */
		private static Handler mPayHandler = new Handler()
		{
			public void handleMessage(Message msg) {
				onPayCallback(msg.arg1,msg.what,msg.arg2);
			}
	    };
	 
	    /**
	     * Message shown as a toast after a successful JD purchase, indexed by YW_PAY_INDEX.
	     */
	    private static String[] jidishenbao = {"",
	  	        "50个钻石已到账，敬请查收",
	  	        "80个钻石已到账，敬请查收",
	  	        "160个钻石已到账，敬请查收",
	  	        "250个钻石已到账，敬请查收",
	  	        "600个钻石已到账，敬请查收",

	  	        "20个钻石、1个颠倒糖已到账，敬请查收",
	  	        "120个钻石、1个炸弹糖、1个颠倒糖已到账，敬请查收",
	  	        "60个钻石、1个棒棒糖、1个染色糖、1个颠倒糖、1个跳跳糖、1个炸弹糖已到账，敬请查收",
	  	        "直接挑战下一关，50个钻石、1个跳跳糖、1个染色糖已到账，敬请查收",
	  	        "50个钻石、2个棒棒糖、2个颠倒糖、2个炸弹糖已到账，敬请查收",
	  	        "2个棒棒糖、2个染色糖、2个颠倒糖、1个跳跳糖、2个炸弹糖已到账，敬请查收",

	  	        "40个钻石、8个棒棒糖已到账，敬请查收",
	  	        "40个钻石、6个变色糖已到账，敬请查收",
	  	        "40个钻石、8个颠倒糖已到账，敬请查收",
	  	        "40个钻石、4个跳跳糖已到账，敬请查收",
	  	        "40个钻石、5个炸弹糖已到账，敬请查收",
	  	        "2个棒棒糖、2个染色糖、2个颠倒糖、1个跳跳糖、2个炸弹糖已到账，敬请查收",

	  	        "1个钻石已到账，敬请查收"};

	 
	 /**
	  * Used only to report JD purchase amounts to UMGameAgent.pay, divided by 100; for example,
	  * 600 reports 6.
	  */
	 private static int[] payPrice = { 0, 400, 600, 1000, 1500, 3000, // 1-5
			    1000,  1000, 1000, 1000, // 6-9
			 1000,  1000, 1000, 1000, // 10-13
			    1000,  1000, 1000, 1000 
			};

	 public static void onPayInit(Context ctx)
	 {
		 YW_Activity = (Cocos2dxActivity)ctx;
		 GongDingPayer.getInstance().onInit(ctx,mPayHandler);
	 }
	 
	 
	 // payType 支付的类型
	 public static void onPayAction(int payType, int payIndex, int payChance, Activity ac)
	 {
		 YW_PAY_INDEX = payIndex;
		 YW_PAY_CHANCE = payChance;
		 YW_Activity = (Cocos2dxActivity)ac;
		 YW_PAY_TYPE = payType;
		 
		 // For MM, SKY and unknown types, only the stored state is updated; no purchase starts and
		 // no result reaches the game.
		 switch (payType) {
		   case YW_PAYSDK_TYPE_GDING:
			  GongDingPayer.getInstance().onPay(ac, payIndex, null, YW_PAY_CHANCE);
			  break;
		     
		   case YW_PAYSDK_TYPE_MM:
			   break;
			   
		   case YW_PAYSDK_TYPE_JD:
			   
			   GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		             // Reads YW_PAY_INDEX when the result arrives, so it reflects whichever
		             // onPayAction or onEvent call set it last.
		             public void onResult(int resultCode, String billingIndex,Object obj) {
		                String result = "";
		                switch (resultCode) {
		                // Code 1 means success and sends status 0. Code 2 and every other code
		                // send status 1, and differ only in toast text and analytics event.
		                case 1:
		                	result = jidishenbao[YW_PAY_INDEX];             	
		                
		         	        sendPayResultToGame(YW_PAY_INDEX,0,YW_PAY_TYPE);
		         			UMGameAgent.onEvent(ac, "jd-paySuccess", getHashMap(""));
		         			 UMGameAgent
		         					.pay(payPrice[YW_PAY_INDEX] / 100,
		         							payPrice[YW_PAY_INDEX] / 100, 5);
		                    break;
		                case 2:
		                    result = "购买道具：[" + billingIndex + "] 失败！";
		                    sendPayResultToGame(YW_PAY_INDEX,1,YW_PAY_TYPE);
		    				UMGameAgent.onEvent(ac, "jd-payFailOther", getHashMap("2"));
		                    break;
		                default:
		                    result = "购买道具：[" + billingIndex + "] 取消！";
		                    sendPayResultToGame(YW_PAY_INDEX,1,YW_PAY_TYPE);
		    				UMGameAgent.onEvent(ac, "jd-payCancel", getHashMap(""));
		                    break;
		                }
		                Toast.makeText(YW_Activity, result, Toast.LENGTH_SHORT).show();
		             }
		        };
			   
		     // payJd maps the item index to the billing code; the callback above runs when billing
		     // finishes.
		     GameInterface.doBilling(ac, true, true, payJd[YW_PAY_INDEX], null, payCallback);
		     UMGameAgent.onEvent(ac, "jd-issuePay", getHashMap(""));
			   break;
		   case YW_PAYSDK_TYPE_SKY:
			   break;
			   default:
				   break;
		 }
	 }
	 
	 public static HashMap<String, String> getHashMap(String err) {
			HashMap<String, String> map = new HashMap<String, String>();
			// Uses GongDingPayer's name table even for JD purchases, keyed by the stored index.
			map.put("计费点名称", GongDingPayer.payGDName[YW_PAY_INDEX]);
			map.put("弹出时机", YWPayInteface.payCode[YW_PAY_CHANCE]);

			if (err.length() != 0)
				map.put("错误原因", "sky:" + err);

			return map;
		}
	 
	 public static void onEvent(int event, int index, int chance, int type, Activity ac)
	 {
	     YW_PAY_INDEX = index;
		 YW_PAY_CHANCE = chance;
		 YW_Activity = (Cocos2dxActivity)ac;

		 // Only GDING forwards UI events to its payer; other types keep just the stored state.
		 switch (type) {
		    case YW_PAYSDK_TYPE_GDING:
			  GongDingPayer.getInstance().onEvent(event, index, chance, ac);
			  break;
		     
		   case YW_PAYSDK_TYPE_MM:
			   break;
			   
		   case YW_PAYSDK_TYPE_JD:
			   break;
			   
		   case YW_PAYSDK_TYPE_SKY:
			   break;
			   
		   default:
			   break;
		 }
	 }
	 
     // 支付结果传给游戏：成功为0，失败为1
     public static void onPayCallback(int index,int result,int type)
     {
    	 // A result other than 1 or 2 sends nothing to the game. For example, onPayCallback(3, 1,
    	 // 2) calls sendPayResultToGame(3, 0, 2).
    	 if (result == YW_PAYSDK_RESULT_SUCCESS)
    	 {
    		 sendPayResultToGame(index,0,type);
    	 }
    	 else if (result == YW_PAYSDK_RESULT_FAIL)
    	 {
    		 sendPayResultToGame(index,1,type);
    	 }
     }
     
     
     // 得到渠道
	public static String getChanel(Context gt) {
		// Returned unchanged when the UMENG_CHANNEL meta-data entry is absent or any exception
		// occurs, such as a null metaData.
		String CHANNELID = "000000";
		try {
			PackageManager manager = gt.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(gt.getPackageName(), PackageManager.GET_META_DATA);
			Object InfoObj = info.metaData.get("UMENG_CHANNEL");
			if (InfoObj != null) {
				CHANNELID = InfoObj.toString();
			}
		} catch (Exception e) {
		}
		
		return CHANNELID;
	}
	 
	static private void sendPayResultToGame(final int index,final int status,final int payType)
	 {
		  // Posts the call to run on the Cocos2d-x GL thread instead of the caller's thread;
		  // YW_Activity must already be set.
		  YW_Activity.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				Cocos2dxHelper.AAAAA(index, status, payType);
			}
		});
	 }
} // end class
