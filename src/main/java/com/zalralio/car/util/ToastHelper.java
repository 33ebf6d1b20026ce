/*
 * Shows short toasts with the application context, either right away on the calling thread or by
 * posting a message to a handler on the main looper so the toast is shown on the main thread. The
 * single instance is created when the class loads, and its constructor sets the static handler
 * with itself as the callback.
 */
package com.zalralio.car.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalralio.car.BaseApplication;

public class ToastHelper implements Handler.Callback {
	public final int MSG_SHOW_TOAST = 1;
	public final int MSG_RESERVED = 2;

	public static ToastHelper INSTANCE = new ToastHelper();
	private static Handler handler;

	private ToastHelper() {
		handler = new Handler(Looper.getMainLooper(), this);
	}
	
	public void showMessage(String msg){
		showMessage(msg, false);
	}

	// when delay is true the toast is posted through the main-thread handler
	public void showMessage(String msg, boolean delay) {
		if (!delay) {
			// This direct path runs Toast on the calling thread.
			Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_SHORT).show();
		} else {
			Message msgObj = handler.obtainMessage();
			msgObj.obj = msg;
			msgObj.what = MSG_SHOW_TOAST;
			handler.sendMessage(msgObj);
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		boolean isHandled = false;
		// Only MSG_SHOW_TOAST is handled; any other code, including MSG_RESERVED, returns false.
		switch (message.what) {
		case MSG_SHOW_TOAST:
			if (message.obj != null && message.obj instanceof String) {
				String msg = (String) message.obj;
				Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_SHORT).show();
			}
			// The message counts as handled even when its payload is null or not a String and no
			// toast appears.
			isHandled = true;
			break;
		default:
			break;
		}
		return isHandled;
	}
}
