package brarilia.model;

import android.content.Context;

import network.retrofit.CoreUtil;
import network.retrofit.SubscriberCenter;

import org.json.JSONObject;

import retrofit2.Retrofit;
import uikit.component.ToastUtil;

public class BaseModel {
	protected Context mContext;
	protected Retrofit retrofit;
	protected SubscriberCenter subscriberCenter = new SubscriberCenter();

	public BaseModel(Context context) {
		mContext = context;
		retrofit = CoreUtil.getRetrofit();
	}

	/**
	 * The server sends its data as plain JSON, so there is nothing to undo here.
	 */
	public JSONObject decryptData(JSONObject dataJson) {
		return dataJson;
	}

	public void showToast(String message) {
		ToastUtil.toastShow(mContext, message);
	}
}
