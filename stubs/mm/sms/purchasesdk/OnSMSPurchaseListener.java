/*
 * Stand-in for the SMS billing SDK's listener interface (the real SDK is not available here).
 * SMSPurchase reports the end of its initialisation and of every order through it.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	@SuppressWarnings("rawtypes")
	void onBillingFinish(int code, HashMap info);
}
