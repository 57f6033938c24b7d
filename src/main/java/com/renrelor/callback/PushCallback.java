/*
 * Handles the MQTT client's callbacks. When the connection drops, it posts an empty PersonMessage
 * and starts a Timer that calls MQTTManager.startMQTT once a minute until isConnectToServer
 * reports true, then cancels itself. Arriving messages are sorted by topic text: udp and web
 * payloads are parsed into jobs and queued in JobManager, and clearqueue empties that queue. After
 * any such message, a PollLink(true) event is posted if JobManager is not busy.
 */
package com.renrelor.callback;

import android.content.Context;
import android.util.Log;

import com.renrelor.Task.JobManager;
import com.renrelor.bean.PersonMessage;
import com.renrelor.bean.PollLink;
import com.renrelor.bean.UdpJob;
import com.renrelor.bean.WebJob;
import com.renrelor.util.Constants;
import com.renrelor.util.MQTTManager;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.simple.eventbus.EventBus;

/**
 * 推送消息的回调函数
 *
 */
public class PushCallback implements MqttCallback {
	MQTTManager instance;
	/**
	 * 60000 ms, so reconnect attempts are one minute apart whatever the name says.
	 */
	private static final long THREE_MINUTE_IN_MS = 60000;//定时器循环时间
	private static final String TAG = PushCallback.class.getSimpleName();
	private static final long MS_PER_SECOND = 1000;
	private Context context;
	/**
	 * 标志连接mqtt之后是否崩溃或者连接不上
	 */
	private boolean CrashStop = true;
	private int connetTime = 10;
	private Timer timer;
	private boolean timeRunning = false;
	public PushCallback(Context context) {
		this.context=context;
	}
	@Override
	public void connectionLost(Throwable cause) {
		// 连接丢失后，一般在这里面进行重连
		Log.d(TAG, "connectionLost: ");
		EventBus.getDefault().post(new PersonMessage(""));
		reConnetTimerTask();

	}

	public void reConnetTimerTask() {
		// A new timer starts only while CrashStop is true and no timer task has run yet.
		// timeRunning becomes true inside the first run, not here.
		if (CrashStop && !isTimeRunning()){
			instance = MQTTManager.getInstance(context);
			timer = new Timer();
			// A start delay of 0 makes the first connection check run at once on the Timer's own
			// thread.
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					setTimeRunning(true);
					Log.d(TAG, "isconnect to the mqtt "+instance.isConnectToServer());
					if(!instance.isConnectToServer()){
						instance.startMQTT();
					}else{
						//连接不断开的情况，停止定时器
						clearTimer();
					}
				}
			}, 0, THREE_MINUTE_IN_MS);
		}
		// CrashStop is set back to true after every call, so setCrashStop(false) blocks only the
		// next reconnect attempt.
		CrashStop=true;
	}


	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		Log.d(TAG, "messageArrived: "+ topic);

		// Messages on the self-check topic are logged and otherwise ignored.
		if(!topic.equals("mqttslfcheck")){
			Log.d(TAG, "messageArrived: "+topic+" busy now?: "+JobManager.getInstance().isBusy());
			JobManager  mStrogge=JobManager.getInstance();
			// The payload bytes are decoded with the platform default charset.
			String mess = new String(message.getPayload());
			// Topics are matched by substring in this order, so a topic containing both "udp" and
			// "web" is treated as a UDP job.
			if(topic.contains("udp") ){
				UdpJob udpJob = mStrogge.parseJob(mess, UdpJob.class);
				udpJob.setType(Constants.jobType[0]);
				mStrogge.addJob(udpJob);
			}else if(topic.contains("web")){
				WebJob webJob = mStrogge.parseJob(mess, WebJob.class);
				webJob.setType(Constants.jobType[1]);
				mStrogge.addJob(webJob);
			}
			else if(topic.contains("clearqueue")){
				mStrogge.clearQueue();
			}
			else if(topic.contains("netcmd") ){

			}
			// The poll event goes out even for topics that matched no branch.
			if(!JobManager.getInstance().isBusy()){
				EventBus.getDefault().post(new PollLink(true));
			}
		}

	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		// publish后会执行到这里
	}

	public void setCrashStop(boolean crashStop) {
		CrashStop = crashStop;
	}

	/**
	 * Synchronized because the timer thread writes this flag and the callback thread reads it.
	 */
	public synchronized boolean isTimeRunning() {
		return timeRunning;
	}

	public synchronized void setTimeRunning(boolean timeRunning) {
		this.timeRunning = timeRunning;
	}

	/**
	 * Called from inside the timer task once connected. Cancelling stops later runs, and purge
	 * drops the cancelled task from the queue.
	 */
	public void  clearTimer(){
		setTimeRunning(false);
		if(timer!=null){
			timer.cancel();
			timer.purge();
		}
	}
}
