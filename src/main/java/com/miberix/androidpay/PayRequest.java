/*
 * Wraps Hamrahpay.PayRequest in an AsyncTask: OnStart runs before the call, the first two execute
 * arguments are sent in the background, and the result goes to OnFinish on the UI thread.
 */
package com.miberix.androidpay;

import android.os.AsyncTask;

class PayRequest extends  AsyncTask<String,Integer,String>{
	
	PayEvent event;
	
	public PayRequest(PayEvent payEvent) {
		 this.event=payEvent;
	}
	

	@Override
	protected void onPostExecute(String result) {
		 event.OnFinish(result);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		event.OnStart();
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... params) {
		return Hamrahpay.PayRequest(params[0],params[1]);
	}
}
