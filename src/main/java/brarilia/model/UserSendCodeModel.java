package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcAuthEmailSendApi;
import brarilia.protocol.EcCodeSendApi;

/**
 * 发送验证码
 */
public class UserSendCodeModel extends BaseModel {

	public UserSendCodeModel(Context context) {
		super(context);
	}

	/**
	 * Sends a code to the signed-in user's mobile or email; type is "mobile" or "email".
	 */
	public void getCodeWhenLogin(HttpApiResponse httpApiResponse, String type, Dialog dialog) {
		EcCodeSendApi api = new EcCodeSendApi();
		api.request.type = type;
		api.httpApiResponse = httpApiResponse;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Observable<JSONObject> observable = retrofit.create(EcCodeSendApi.EcCodeSendService.class)
				.getEcCodeSend(params);
		send(EcCodeSendApi.apiURI, observable, api);
	}

	/**
	 * Sends a signup code to the email.
	 */
	public void getEmailCode(HttpApiResponse httpApiResponse, String username, String email, Dialog dialog) {
		EcAuthEmailSendApi api = new EcAuthEmailSendApi();
		api.request.username = username;
		api.request.email = email;
		api.httpApiResponse = httpApiResponse;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Observable<JSONObject> observable = retrofit.create(EcAuthEmailSendApi.EcAuthEmailSendService.class)
				.getEcAuthEmailSend(params);
		send(EcAuthEmailSendApi.apiURI, observable, api);
	}

	/** Neither answer carries data: the listener is told once the server has sent the code. */
	private void send(String key, Observable<JSONObject> observable, final HttpApi api) {
		subscriberCenter.unSubscribe(key);
		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				if (getErrorCode() == 0) {
					if (dataJson != null) {
						api.httpApiResponse.OnHttpResponse(api);
					}
				} else {
					showToast(getErrorDesc());
				}
			}
		};
		CoreUtil.subscribe(observable, subscriber);
		subscriberCenter.saveSubscription(key, subscriber);
	}
}
