/*
 * Depending on a boolean extra on the broadcast intent, either wakes the network through
 * PowerManagerUtil or releases its power lock.
 */
package com.renrelor.commonBroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrelor.util.Constants;
import com.renrelor.util.PowerManagerUtil;

/**
 * 接收时间变化的广播
 *
 */
public class TimeTickReceiver extends BroadcastReceiver {
	private boolean flag;

	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent without the extra defaults to true, so it wakes the network.
		boolean iswakeUpPower = intent.getBooleanExtra(Constants.ISWAKEUPPOWER,true);
		if(iswakeUpPower){
			PowerManagerUtil.getInstance(context).wakeUpInternet();
		}else{
			// 释放电源锁
			PowerManagerUtil.getInstance(context).releasePowerManagerLock();
		}
	}
}
