/*
 * Bridges the SMS purchase SDK's callbacks to the game. Init results are posted as a message to
 * IAPHandler. Billing results become a "0" or "1" callback on GameViewActivity. The static
 * GameViewActivity.nowBuyST picks which callback fires, so it must name the item being bought
 * before billing starts.
 */
package com.obnelix.gancal;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * 游戏支付监听模块
 * 此类是计费监听接口和应用程序的沟通
 * 通知应用程序计费或取消流程是否已经被完成或是用户取消，也告知应用程序初始化是否已经完成
 *
 */
public class IAPListener implements OnSMSPurchaseListener {
	
	private GameViewActivity context;
	private IAPHandler iapHandler;
	private final String TAG = "IAPListener";
	
	public IAPListener(Context context, IAPHandler iapHandler){
		// The cast means the Context passed in must be a GameViewActivity, or construction throws
		// ClassCastException.
		this.context = (GameViewActivity)context;
		this.iapHandler = iapHandler;
	}
	
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// 初始化完成或初始化失败
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		// The message text is the SDK's reason string for the code, whether init succeeded or
		// failed.
		String result = "初始化结果：" + SMSPurchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	// 支付回调参数为"0"表示成功，"1"表示失败；arg1为null时不回调
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);

		String result = "订购结果：订购成功";
		
		iapHandler.obtainMessage(10001);

		// Codes 1001 and 1214 count as a finished order, but success is reported only when the
		// result map holds a non-blank Paycode; a blank or missing one reports failure. A nowBuyST
		// outside 0 to 5 fires no callback in any branch.
		if (code == 1001 || code == 1214) {
			if (arg1 != null) {
				String paycode = (String) arg1.get("Paycode");
				if (paycode == null || paycode.trim().length() == 0) {
					switch (GameViewActivity.nowBuyST) {
					case 0:
						context.doMoneyPaycallback("1");// 支付失败
						break;
					case 1:
						context.doFuHuoPaycallback("1");// 支付失败
						break;
					case 2:
						context.doJinJiGiftPaycallback("1");// 支付失败
						break;
					case 3:
						context.doWeaponGiftPaycallback("1");// 支付失败
						break;
					case 4:
						context.doUnlockCuiZiPaycallback("1");// 支付失败
						break;
					case 5:
						context.doYiJianManJiiPaycallback("1");// 支付失败
						break;
					default:
						break;
					}

				} else {
					switch (GameViewActivity.nowBuyST) {
					case 0:
						context.doMoneyPaycallback("0");// 支付成功
						break;
					case 1:
						context.doFuHuoPaycallback("0");// 支付成功
						break;
					case 2:
						context.doJinJiGiftPaycallback("0");// 支付成功
						break;
					case 3:
						context.doWeaponGiftPaycallback("0");// 支付成功
						break;
					case 4:
						context.doUnlockCuiZiPaycallback("0");// 支付成功
						break;
					case 5:
						context.doYiJianManJiiPaycallback("0");// 支付成功
						break;
					default:
						break;
					}
				}
			}

		} else {
			// Any other code reports failure, and the logged text carries the SDK's reason for
			// that code.
			result = "订购结果：" + SMSPurchase.getReason(code);

			switch (GameViewActivity.nowBuyST) {
			case 0:
				context.doMoneyPaycallback("1");// 支付失败
				break;
			case 1:
				context.doFuHuoPaycallback("1");// 支付失败
				break;
			case 2:
				context.doJinJiGiftPaycallback("1");// 支付失败
				break;
			case 3:
				context.doWeaponGiftPaycallback("1");// 支付失败
				break;
			case 4:
				context.doUnlockCuiZiPaycallback("1");// 支付失败
				break;
			case 5:
				context.doYiJianManJiiPaycallback("1");// 支付失败
				break;
			default:
				break;
			}
		}
		System.out.println(result);
	}
}
