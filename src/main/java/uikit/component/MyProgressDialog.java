/*
 * Builds progress dialogs that stay open when the user touches outside them. The instance form
 * holds one such dialog built without a message.
 */
package uikit.component;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog {
	/**
	 * Set once in the constructor and not replaced by this class.
	 */
	public Dialog mDialog;

	public MyProgressDialog(Context context) {
		mDialog = getProgressDialog(context);
	}

	public static Dialog getProgressDialog(Context context) {
		return getProgressDialog(context, null);
	}

	public static Dialog getProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
