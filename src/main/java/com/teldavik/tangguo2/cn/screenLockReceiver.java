/*
 * Forwards screen-off to Cocos2dxHelper as AAAAH(true) and screen-on as AAAAH(false), and ignores
 * any other action; Android delivers these two actions only to receivers registered at runtime.
 */
package com.teldavik.tangguo2.cn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxHelper;

// 锁屏、亮屏时告诉游戏进入后台或回到前台，同 onStop/onStart
public class screenLockReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			Cocos2dxHelper.AAAAH(true);
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			Cocos2dxHelper.AAAAH(false);
		}
	}
}
