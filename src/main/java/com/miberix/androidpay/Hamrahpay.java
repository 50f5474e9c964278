/*
 * Talks to the payment service by HTTP GET: each call reads the whole trimmed reply, whose first
 * line is a status and optional second line a pay code kept statically for later verification.
 */
package com.miberix.androidpay;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.SDTCOStyle.Layers.Parser;

import java.net.URL;

/** Client of the payment service at Extensions.PayServer: a status, then a pay code if any. */
public class Hamrahpay {
	static String PayCode;

	public static boolean isNetworkAvailable(Context context) {
		return Config.isNetworkConnected(context);
	}

	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getPayCode() {
		return PayCode;
	}

	public static String PayRequest(String payName, String deviceID) {
		// A reply READY_TO_PAY then P1 on the next line returns READY_TO_PAY and stores P1; a
		// one-line reply keeps any earlier code.
		String[] res = Call("request?name=" + Uri.encode(payName) + "&device=" + Uri.encode(deviceID)).split("\n");
		if (res.length > 1)
			PayCode = res[1];
		return res[0];
	}

	public static String Verify(String payCode) {
		return Call("verify?code=" + Uri.encode(payCode));
	}

	public static String PayPage(String payCode) {
		return Extensions.PayServer + "pay?code=" + Uri.encode(payCode);
	}

	static String Call(String query) {
		try {
			return Parser.Read(new URL(Extensions.PayServer + query).openStream()).trim();
		} catch (Exception e) {
			// On any error this fixed message comes back in place of a status.
			return "خطا در ارتباط با سرور پرداخت. لطفا دوباره تلاش کنید.";
		}
	}
}
