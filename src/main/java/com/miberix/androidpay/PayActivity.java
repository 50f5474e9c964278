/*
 * Runs a Hamrahpay purchase in a dialog-like activity. The start button checks the network and
 * sends a PayRequest with Extensions.PayName and the device id. READY_TO_PAY hands the pay code to
 * PayActivityHamrahPay; BEFORE_PAID verifies the stored code with VerifyPayment; any other result
 * is shown as a toast. Verification results are mapped to updateUi, which records success through
 * Config.setPayOK. validatePay applies the same result mapping to a given code. waiting shows and
 * hides a blocking progress dialog around each request.
 */
package com.miberix.androidpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PayActivity extends Activity {
	ProgressDialog progressDialog;
	boolean mIsPremium = false;
	static final int RC_REQUEST = 10001;

	Button btn_start;

	View.OnClickListener payEvent= new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Connectivity is checked again at click time, since the check in onCreate may be out
			// of date by then.
			if(!Hamrahpay.isNetworkAvailable( getBaseContext()))
			{
				showMessage("دستگاه شما به اینترنت متصل نمیباشد . لطفا از صحت اتصال به اینترنت اطمینان حاصل فرمایید.");
				
				return ;
			}
			String DID=Hamrahpay.getDeviceID(getBaseContext());
			PayRequest request=new PayRequest( new PayEvent() {

				@Override
				public void OnStart() {
					waiting(true);
				}

				@Override
				public void OnFinish(String res) {
					waiting(false);
					if(res.equals("READY_TO_PAY"))
					{
						
						String PayCode=Hamrahpay.getPayCode();
			            // The static field is set before the payment activity starts, giving it a
			            // reference to this instance.
			            PayActivityHamrahPay.payActivity=PayActivity.this;
            			Intent i=new Intent(getApplicationContext(),PayActivityHamrahPay.class);
            			i.putExtra("PayCode", PayCode);
            			startActivity(i);
					}
					else if(res.equals("BEFORE_PAID"))
					{
						showMessage("قبلا پرداخت شده است");
						// For an earlier purchase, the current pay code is verified;
						// SUCCESSFUL_PAYMENT calls updateUi with oldPay true, which activates the
						// app and closes this screen.
						VerifyPayment vp=new VerifyPayment(new PayEvent() {
							
							@Override
							public void OnStart() {
								waiting(true);
								
							}
							
							@Override
							public void OnFinish(final String res) {
								waiting(false);
								if(res.equals("SUCCESSFUL_PAYMENT"))
				                	updateUi(true,true,"پرداخت با موفقیت انحام شد.");
				                else if(res.equals("TRY_AGAIN"))
				                	updateUi(false,false,"خطایی در ثبت تراکنش به وجود امده است . لطفا مجدد تلاش بفرمایید");
				                else if(res.equals("BAD_PARAMETERS"))
				                	updateUi(false,false,"کد پرداخت را وارد نشده است");
				                else if(res.equals("INVALID_TRANSACTION"))
				                	updateUi(false,false,"تراکنش معتبر نمیباشد یا توسط کاربر لغو شده است.");
				                else
				                	updateUi(false,false,"خطای نامشخص!");
								
							}
						});
						vp.execute(Hamrahpay.getPayCode());
					}
					else
					{
						// Any other result string is shown to the user unchanged.
						showMessage(res);
					}
				}
			});
			request.execute(Extensions.PayName,DID);
		}
	};
	View.OnClickListener close= new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			finish();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentView(R.layout.activity_pay);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Without network, the else branch never wires the button, and the activity finishes after
		// a toast.
		if(!Config.isNetworkConnected(this))
		{
			Config.showToastDefault(this, "اینترنت متصل نیست");
			finish();
		}
				
		else
		{
			btn_start=findViewById(R.id.pay_loading);
			TextView txt=findViewById(R.id.PayMessage);
			txt.setText(Extensions.PayMessage);
			btn_start.setOnClickListener(payEvent);
		}
	}
	
	protected void waiting( boolean show) {
		if(show)
		{
			// The dialog's content is swapped for a bare ProgressBar, and setCancelable(false)
			// overrides the cancelable true passed to show, so the user cannot dismiss it
			// mid-request.
			progressDialog=ProgressDialog.show(this, null, null, false, true);
			progressDialog.setContentView(new ProgressBar(this));
			progressDialog.setCancelable(false);
		}
		else if(progressDialog!=null)
			progressDialog.dismiss();
	}

	/**
	 * oldPay is tested before isOK. An earlier purchase is activated, toasted and the activity
	 * finished, ignoring res. A new success sets the label and swaps the start button for a close
	 * button. Any failure only shows res in the label, so the start button stays available for a
	 * retry.
	 */
	public void updateUi(boolean isOK,boolean oldPay,String res) {

		TextView txt=findViewById(R.id.pay_lable);
		String str="خرید موفق";
		if(oldPay)
		{
			Config.setPayOK(this);
			str+="\nبرنامه فعال گردید\n(خرید قبلی بدون دریافت وجه)";
			showMessage(str);
			finish();
		}
		else if(isOK)
		{
			Config.setPayOK(this);
			txt.setText(str);

			Button btn_start=findViewById(R.id.pay_loading);
			Button btn_close=findViewById(R.id.pay_close);
			btn_start.setVisibility(View.GONE);
			btn_close.setVisibility(View.VISIBLE);
			btn_close.setOnClickListener(close);
		}
		else
		{
			txt.setText(res);
		}


	}

	void showMessage(String s)

	{
		Config.showToastDefault(this, s);

	}

	/**
	 * Verifies PayCode with the same result codes as the BEFORE_PAID path, but passes oldPay
	 * false, so success keeps the activity open with a close button.
	 */
	public void validatePay(String PayCode) {
		PayEvent payEvent=new PayEvent() {

			@Override
			public void OnStart() {
				waiting(true);

			}

			@Override
			public void OnFinish(String result) {

				waiting(false);
				if(result.equals("SUCCESSFUL_PAYMENT"))
					updateUi(true,false,"پرداخت با موفقیت انحام شد");
				else if(result.equals("TRY_AGAIN"))
					updateUi(false,false,"خطایی در ثبت تراکنش به وجود امده است . لطفا مجدد تلاش بفرمایید.");
				else if(result.equals("BAD_PARAMETERS"))
					updateUi(false,false,"کد پرداخت را وارد نشده است");
				else if(result.equals("INVALID_TRANSACTION"))
					updateUi(false,false,"تراکنش معتبر نمیباشد یا توسط کاربر لغو شده است.");
				else
					updateUi(false,false,"خطای نامشخص!");
			}
		};
		VerifyPayment verify=new VerifyPayment(payEvent);
		verify.execute(PayCode);
	}

}
