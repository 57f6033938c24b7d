/*
 * On every network-change broadcast, it reads the current network state and posts it as a
 * NetTypeMessage, then posts an empty PersonMessage, with no filtering by action.
 */
package com.renrelor.commonBroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrelor.bean.NetTypeMessage;
import com.renrelor.bean.PersonMessage;
import com.renrelor.util.NetWorkStateUtil;

import org.simple.eventbus.EventBus;

/**
 * 接收网络变化的广播
 * 这里不加if条件
 * 监听网路的变化
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetWorkStateUtil mProvier = NetWorkStateUtil.getInstance(context);
		String netState = mProvier.getNetworkState();
		EventBus.getDefault().post(new NetTypeMessage(netState));
		EventBus.getDefault().post(new PersonMessage(""));
	}
}
