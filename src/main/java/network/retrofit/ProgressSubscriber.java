/*
 * Base Rx subscriber: onStart shows a progress dialog when the context is a non-finishing
 * activity, CoreUtil.subscribe stores the answer's error fields through readError before onNext,
 * and a subscription added at construction closes the dialog on unsubscribe; subclasses supply
 * onNext.
 */
package network.retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.xjdzz.app.R;

import org.json.JSONObject;

import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;
import uikit.component.MyProgressDialog;
import uikit.component.ToastUtil;

/**
 * Shows a progress dialog while its request runs and closes it when the request ends or is
 * cancelled. The answer's error_code and error_desc are read before onNext runs.
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
	private final Context mContext;
	private final String mMessage;
	private Dialog mDialog;
	private int mErrorCode;
	private String mErrorDesc;

	public ProgressSubscriber(Context context) {
		this(context, null);
	}

	public ProgressSubscriber(Context context, String message) {
		mContext = context;
		mMessage = message;
		add(Subscriptions.create(new Action0() {
			@Override
			public void call() {
				// mDialog stays null when the context is not an activity or was finishing, hence
				// the check.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		}));
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorDesc() {
		return mErrorDesc;
	}

	void readError(JSONObject json) {
		// Missing fields read as 0 and an empty string, through the optInt and optString defaults.
		mErrorCode = json.optInt("error_code");
		mErrorDesc = json.optString("error_desc");
	}

	@Override
	public void onStart() {
		if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
			mDialog = MyProgressDialog.getProgressDialog(mContext, mMessage);
			mDialog.show();
		}
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		// Any failure, including the IOException thrown for a body that is not JSON, shows the
		// same network toast.
		ToastUtil.toastShow(mContext, R.string.netword_error);
	}
}
