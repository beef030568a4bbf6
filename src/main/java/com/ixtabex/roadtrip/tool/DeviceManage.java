/*
 * Holds the state of a connected device and resends queued commands until the device confirms
 * them. setDeviceState fills the static fields from a hex status frame. addFkiCommand queues
 * commands, and fkiHandler writes the head to the WriteBlueDataListener, then schedules the next
 * attempt nextSendDelay ms later. fkiResult removes the head on success, so the pending attempt
 * sends the next entry; on failure it moves the retry to the reply's wait time.
 */
package com.ixtabex.roadtrip.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixtabex.roadtrip.tool.DbBean.FKIBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceManage {

	public static final String CenterNumber = "387953";

	public static List<String> oderList=new ArrayList<String>();

	public static int cardNum;

	public static String conAddress;

	public static String tempAddress;

	public static boolean sos;

	public static boolean share;

	public static boolean reporting;
	
	public static String cardNumHex;

	public static boolean connected;

	public static Object device;





	public static String[] sosOpenArray = {
			"24524E4F4646",
			"24535A484D00110000000105eb710050F7",
			"2451444A59000C000000012F",
			"24524E4F4EDA"
	};

	public static String[] sosOffArray = {
			"24524E4F4646",
			"2451444A59000C000000002E",
			"24575A434F5400120000000105EB710050AD",
			"2451445742000C0000000129",
			"24524E4F4EDA"
	};

	private List<String> sendQueue = new ArrayList<>();

	private static final int MESSAGE_SEND_COMMAND = 1001;

	public static final int DEFAULT_SEND_DURING = 60000;

	private int nextSendDelay = DEFAULT_SEND_DURING;

	private Context mContext;
	static DeviceManage deviceManager = null;

	public void init(Context context) {
		this.mContext = context;
		addOrderData();
	}





	private void addOrderData(){
		oderList.clear();

		oderList.add("24524E4F4646");

		oderList.add("2458545A54000B0000002D");

		oderList.add("24485A444A43000D0000000076");


		oderList.add("24575A434F5400120000000105EB710050AD");

		oderList.add("2451445742000C0000000129");

		oderList.add("24524E432C245043415330332C312C302C302C302C302C302C302C302C302C302A30330D0A");

		oderList.add("24524E4F4EDA");

	}

	/**
	 * Lazily creates the single instance; the first call must run on a thread with a Looper, since
	 * fkiHandler is built with Handler().
	 */
	public static DeviceManage getInstance() {
		if (deviceManager==null) {
			synchronized (DeviceManage.class) {
				if (deviceManager==null) {
					deviceManager =new DeviceManage();
				}
			}
		}
		return deviceManager;
	}

	public static void main(String[] args) {
		setDeviceState("24485A445858001B1FFFFF00000001000100020724485A44585800","");
	}

	// Reads card number, share, SOS and reporting flags from fixed hex offsets of the device status frame.
	public static void setDeviceState(String hex,String conAddress){



		System.out.println("DeviceState===>"+hex);

		DeviceManage.conAddress =conAddress;

		// Offsets count hex characters, so the frame needs at least 34. "1FFFFF" keeps the
		// previous card number; otherwise "01A2B3" gives cardNum 107187.
		String bd5 =hex.substring(16,22);

		if (!bd5.equals("1FFFFF")){
			cardNumHex =bd5;
			cardNum =Integer.valueOf(bd5.toUpperCase(),16);
		}
		System.out.println("card==="+bd5);
		System.out.println("card==="+Integer.valueOf(bd5.toUpperCase(),16));
		String bd6 =hex.substring(26,28);


		String bd7 =hex.substring(28,30);
		// Each flag is true only for the exact pair "01"; with the frame in main, share reads "00"
		// while sos and reporting read "01".
		sos =bd7.equals("01")?true:false;
		System.out.println("sos==="+sos);

		String bd8 =hex.substring(32,34);
		share =bd6.equals("01")?true:false;
		System.out.println("share==="+share);

		reporting=bd8.equals("01")?true:false;

		System.out.println("reporting==="+reporting);
	}

	public WriteBlueDataListener mMainListener;

	public void setWriteBlueDataListener(WriteBlueDataListener mMainListener) {
		this.mMainListener = mMainListener;

	}

	/**
	 * Removing any pending send first keeps at most one scheduled and restarts its timer; with an
	 * empty queue nothing is scheduled.
	 */
	private void handleFkiSend() {
		if (sendQueue != null && sendQueue.size() > 0) {
			Message message = fkiHandler.obtainMessage(MESSAGE_SEND_COMMAND);
			if (fkiHandler.hasMessages(MESSAGE_SEND_COMMAND)) {
				fkiHandler.removeMessages(MESSAGE_SEND_COMMAND);
			}
			fkiHandler.sendMessageDelayed(message, nextSendDelay);
		}
	}

	/**
	 * delay is in seconds: 0 becomes 15 s and a negative value changes nothing. A positive value,
	 * e.g. 60, becomes 60000 ms and stays in force for every later send.
	 */
	public void updateFkiDuring(int delay) {
		Log.i("fkiHandler-delay", "" + delay);
		if (delay == 0) {
			delay = 15;
		}
		if (delay > 0) {
			nextSendDelay = delay * 1000;
			handleFkiSend();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler fkiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null)
				return;

			switch (msg.what) {
				case MESSAGE_SEND_COMMAND:
					// The head is written but not removed; only a successful fkiResult removes it,
					// so it is resent each interval until then. An empty queue ends the chain.
					if (sendQueue != null && sendQueue.size() > 0) {
						String data = sendQueue.get(0);
						Log.i("fkiHandler--发送", data);
						if (mMainListener!=null){
							mMainListener.blueWrite(data);
						}
						handleFkiSend();
					}
					break;
			}
		}

	};

	/**
	 * Only the entry that makes the queue non-empty starts the timer, so the first send waits a
	 * full nextSendDelay (60 s by default).
	 */
	public void addFkiCommand(String fkiCommand) {
		Log.i("fkiHandler", fkiCommand);
		if (!TextUtils.isEmpty(fkiCommand)) {
			sendQueue.add(fkiCommand);
			if (sendQueue.size() == 1) {
				handleFkiSend();
			}

		}
	}

	/**
	 * The link is gone: the queue is dropped and no send stays armed.
	 */
	public void close() {
		clearSendQueue();
		fkiHandler.removeMessages(MESSAGE_SEND_COMMAND);
	}

	/**
	 * A send already scheduled still fires, finds the queue empty and stops.
	 */
	public void clearSendQueue() {
		Log.i("fkiHandler", "clearSendQueue");
		if (sendQueue != null) {
			sendQueue.clear();
		}
	}

	/**
	 * On success the head is dropped without scheduling anything; the attempt handleMessage
	 * already scheduled sends the next entry.
	 */
	public void fkiResult(FKIBean fkiBean) {
		if (!fkiBean.success) {
			updateFkiDuring(fkiBean.waitTime);
		} else {
			if (sendQueue != null && sendQueue.size() > 0) {
				sendQueue.remove(0);
			}
		}
	}

}
