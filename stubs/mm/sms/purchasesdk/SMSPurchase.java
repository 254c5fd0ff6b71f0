/*
 * Stand-in for the SMS billing SDK's SMSPurchase (the real SDK and its billing server are not
 * available here). Initialisation always succeeds. Every order is answered unpaid through
 * onBillingFinish; only a test's own call to answerPaid(true) makes orders answer paid, with the
 * order's pay code in the result as the SDK gives it.
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_UNPAID = 1201;

	private static final SMSPurchase instance = new SMSPurchase();
	private static boolean paid;

	private String appId;

	public static SMSPurchase getInstance() {
		return instance;
	}

	/** For tests only: makes every following order answer paid (true) or unpaid (false). */
	public static void answerPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener) {
		if (paid) {
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("Paycode", payCode);
			info.put("AppId", appId);
			listener.onBillingFinish(ORDER_OK, info);
		} else {
			listener.onBillingFinish(ORDER_UNPAID, null);
		}
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case ORDER_UNPAID:
			return "未付费，订购失败";
		default:
			return "未知结果（" + code + "）";
		}
	}
}
