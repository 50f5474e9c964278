package com.miberix.androidpay;

/**
 * Verifies the pay code given to execute with the payment service.
 */
class VerifyPayment extends PayRequest {

	public VerifyPayment(PayEvent payEvent) {
		super(payEvent);
	}

	@Override
	protected String doInBackground(String... params) {
		return Hamrahpay.Verify(params[0]);
	}
}
