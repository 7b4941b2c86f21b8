/*
 * Sends an email signup request and, on a successful reply, stores session state and hands the
 * filled API object to the caller. signByEmail copies its arguments into the request, flattens the
 * request JSON to a string map, creates the Retrofit service and subscribes a ProgressSubscriber
 * whose onNext parses the reply. The subscriber is saved under the API's URI key, and that key is
 * cleared before each new request.
 */
package brarilia.model;

import android.content.Context;

import com.xjdzz.app.R;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.SESSION;
import brarilia.protocol.ENUM_PROFILE_GENDER;
import brarilia.protocol.EcAuthDefaultSignupApi;

/**
 * 邮箱注册
 */
public class UserSignupEmailModel extends BaseModel {

	/**
	 * Shared with the subscriber: onNext reads this field when the reply arrives, so it refers to
	 * the object stored by the most recent signByEmail call.
	 */
	private EcAuthDefaultSignupApi mEcAuthDefaultSignupApi;

	public UserSignupEmailModel(Context context) {
		super(context);
	}

	public void signByEmail(HttpApiResponse httpApiResponse, String username,
			String password, String email, String code, String zf_pwd) {
		/**
		 * 得到EcAuthDefaultSignupApi实体类对象
		 */
		mEcAuthDefaultSignupApi = new EcAuthDefaultSignupApi();
		mEcAuthDefaultSignupApi.request.email = email;
		mEcAuthDefaultSignupApi.request.username = username;
		mEcAuthDefaultSignupApi.request.password = password;
		mEcAuthDefaultSignupApi.request.code = code;
		mEcAuthDefaultSignupApi.request.zf_pwd = zf_pwd;
		// Gender is not a parameter; every email signup sends the MALE value.
		mEcAuthDefaultSignupApi.request.gender = ENUM_PROFILE_GENDER.MALE.value();
		mEcAuthDefaultSignupApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			// If the conversion throws, the exception is only printed and the empty map created
			// above is sent.
			params = Utils.transformJsonToMap(mEcAuthDefaultSignupApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		/**
		 * 得到 EcAuthDefaultSignupService接口apiService对象
		 */
		EcAuthDefaultSignupApi.EcAuthDefaultSignupService apiService = retrofit
				.create(EcAuthDefaultSignupApi.EcAuthDefaultSignupService.class);
		/**
		 * 得到被观察者
		 */
		Observable<JSONObject> observable = apiService.getEcAuthDefaultSignup(params);

		// Clears whatever was stored under this URI before the new subscriber is saved under the
		// same key at the end.
		subscriberCenter.unSubscribe(EcAuthDefaultSignupApi.apiURI);

		/**
		 * 订阅者
		 */
		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(
				mContext, mContext.getResources()
				.getString(R.string.registering)) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						// success:
						if (dataJson != null) {
							JSONObject decryptDataJson = decryptData(dataJson);

							mEcAuthDefaultSignupApi.response.fromJson(decryptDataJson);
							/**
							 * 保存用户登录状态
							 */
							if(mEcAuthDefaultSignupApi.response.user.is_completed) {
								SESSION.getInstance().setIsLogin(true);
								/**
								 * 保存用户Info信息
								 */
								SESSION.getInstance().setUserInfo(mEcAuthDefaultSignupApi.response.user.toJson().toString());
								if (mEcAuthDefaultSignupApi.response.user!=null && mEcAuthDefaultSignupApi.response.user.joined_at!=null) {
									SESSION.getInstance().setJoinAt(mEcAuthDefaultSignupApi.response.user.joined_at);
								}
							}
							/**
							 * 保存token值
							 */
							SESSION.getInstance().setToken(mEcAuthDefaultSignupApi.response.token);
							// The caller is notified only on error code 0 with a non-null body; on
							// a nonzero code the user sees a toast instead and no callback is
							// made.
							mEcAuthDefaultSignupApi.httpApiResponse.OnHttpResponse(mEcAuthDefaultSignupApi);
						}
					} else {
						// failure:
						showToast(getErrorDesc());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		/**
		 * 观察者进行订阅
		 */
		CoreUtil.subscribe(observable, subscriber);
		subscriberCenter.saveSubscription(EcAuthDefaultSignupApi.apiURI, subscriber);
	}
}
