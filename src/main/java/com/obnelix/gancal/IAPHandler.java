/*
 * Logs the text of an INIT_FINISH message and shows it as a short toast; other messages and a null
 * obj are ignored. The no-argument Handler constructor binds the handler to the creating thread's
 * Looper.
 */
package com.obnelix.gancal;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * 计费结果的消息处理：IAPListener 把初始化结果（10000）的文字放在 obj 里送来，这里显示出来
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;

	private final Activity context;

	public IAPHandler(Activity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == INIT_FINISH && msg.obj != null) {
			Log.d("IAPHandler", msg.obj.toString());
			Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
