package com.miberix.androidpay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** The pay page of the extra PayCode; closing it hands the code to payActivity. */
public class PayActivityHamrahPay extends Activity {
	static PayActivity payActivity;
	String PayCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayCode = getIntent().getStringExtra("PayCode");
		WebView web = new WebView(this);
		setContentView(web);
		web.loadUrl(Hamrahpay.PayPage(PayCode));
	}

	@Override
	public void finish() {
		super.finish();
		payActivity.validatePay(PayCode);
	}
}
