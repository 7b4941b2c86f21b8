package brarilia.model;

import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;
import network.retrofit.SubscriberCenter;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import rx.Observable;
import rx.functions.Func1;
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

	/** Reads a successful answer into the api's response and the model's fields. */
	protected interface Answer {
		void read(JSONObject dataJson) throws JSONException;
	}

	/**
	 * One request, as the first commit's models send it: a newer request under the same apiURI
	 * cancels it; on error code 0 with a body, answer reads it and the api's listener is called,
	 * else the server's text is shown.
	 */
	protected void send(HttpApiResponse httpApiResponse, final HttpApi api, String apiURI,
			Callable<JSONObject> request, Func1<Map<String, String>, Observable<JSONObject>> service,
			final Answer answer) {
		api.httpApiResponse = httpApiResponse;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(request.call());
		} catch (Exception e) {
			e.printStackTrace();
		}
		subscriberCenter.unSubscribe(apiURI);
		ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() != 0) {
						showToast(getErrorDesc());
					} else if (dataJson != null) {
						answer.read(decryptData(dataJson));
						api.httpApiResponse.OnHttpResponse(api);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		CoreUtil.subscribe(service.call(params), subscriber);
		subscriberCenter.saveSubscription(apiURI, subscriber);
	}
}
