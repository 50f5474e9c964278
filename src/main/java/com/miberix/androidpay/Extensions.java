/*
 * Holds app-wide settings: purchase name and message, the payment service base URL, text
 * direction, background music asset and the exit confirmation dialog.
 */
package com.miberix.androidpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Settings; PayServer is the payment service (this machine, where stubs/ runs). */
public class Extensions {
	public static String PayName = "SDTCO_full";
	public static String PayMessage = "با خرید نسخه کامل، همه صفحات برنامه فعال می شود.";
	/**
	 * Hamrahpay appends request paths directly, so this must end with a slash; tests replace it
	 * with a local port.
	 */
	public static String PayServer = "http://localhost:8085/";
	static boolean RTL = true;

	public static String Music() {
		return "music.wav";
	}

	public static boolean MusicRepeat() {
		return true;
	}

	public static void ConfirmExit(Context context, Activity activity, final View.OnClickListener onYes) {
		new AlertDialog.Builder(context).setTitle(activity.getTitle()).setMessage(R.string.exit_message)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener receives a null view, so it must not use its argument.
						onYes.onClick(null);
					}
				}).setNegativeButton(R.string.no, null).show();
	}
}
