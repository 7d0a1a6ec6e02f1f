/*
 * Gives each subclass its own background HandlerThread, started in the constructor, whose Handler
 * passes every message to messageDeal on that thread, one at a time.
 */
package com.rensanex.t.is10.business;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public abstract class GVSBaseBusiness {
	
	protected abstract void messageDeal(Message msg);
	private Handler mHandler;
	
	public GVSBaseBusiness() {
		HandlerThread thread = new HandlerThread("GVSBaseBusiness");
		thread.start();
		mHandler = new Handler(thread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				messageDeal(msg);
			}
			
		};
	}
	
	public Handler getHandler() {
		return mHandler;
	}
}
