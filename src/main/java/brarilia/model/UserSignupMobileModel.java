/*
 * Sends a mobile-number signup request and, when the server reports success, updates the shared
 * SESSION and calls back the caller with the populated API object. signByPhone fills the request,
 * turns its JSON into a parameter map, creates the Retrofit service and subscribes a
 * ProgressSubscriber whose onNext decrypts and parses the reply. Any subscription stored under the
 * same API URI is removed before the new one is saved.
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
import brarilia.protocol.EcAuthMobileSignupApi;

/**
 * 手机注册
 */
public class UserSignupMobileModel extends BaseModel {

	/**
	 * Reassigned on each call; the subscriber dereferences this field rather than a local copy.
	 */
	private EcAuthMobileSignupApi mEcAuthMobileSignupApi;

	public UserSignupMobileModel(Context context) {
		super(context);
	}

	public void signByPhone(HttpApiResponse httpApiResponse, String mobile,
			String password, String code, String zf_pwd) {
		/**
		 * 得到EcAuthMobileSignupApi实体类对象
		 */
		mEcAuthMobileSignupApi = new EcAuthMobileSignupApi();
		mEcAuthMobileSignupApi.request.code = code;
		// Every mobile signup sends the MALE gender value; the caller cannot choose it.
		mEcAuthMobileSignupApi.request.gender = ENUM_PROFILE_GENDER.MALE.value();
		mEcAuthMobileSignupApi.request.mobile = mobile;
		mEcAuthMobileSignupApi.request.password = password;
		mEcAuthMobileSignupApi.request.zf_pwd = zf_pwd;
		mEcAuthMobileSignupApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			// A JSONException here is printed and swallowed, leaving params as the empty map.
			params = Utils.transformJsonToMap(mEcAuthMobileSignupApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		/**
		 * 得到EcAuthMobileSignupService接口apiService对象
		 */
		EcAuthMobileSignupApi.EcAuthMobileSignupService apiService = retrofit
				.create(EcAuthMobileSignupApi.EcAuthMobileSignupService.class);
		/**
		 * 得到被观察者
		 */
		Observable<JSONObject> observable = apiService.getEcAuthMobileSignup(params);

		subscriberCenter.unSubscribe(EcAuthMobileSignupApi.apiURI);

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
							// The body is decrypted before fromJson; a JSONException from either
							// step skips the session updates and the callback.
							JSONObject decryptDataJson = decryptData(dataJson);

							mEcAuthMobileSignupApi.response.fromJson(decryptDataJson);
							/**
							 * 保存用户登录状态
							 */
							if(mEcAuthMobileSignupApi.response.user.is_completed) {
								// is_completed gates only the login flag, user info and join date;
								// the token is stored for every successful reply.
								SESSION.getInstance().setIsLogin(true);
								/**
								 * 保存用户Info信息
								 */
								SESSION.getInstance().setUserInfo(mEcAuthMobileSignupApi.response.user.toJson().toString());
								if (mEcAuthMobileSignupApi.response.user!=null && mEcAuthMobileSignupApi.response.user.joined_at!=null) {
									SESSION.getInstance().setJoinAt(mEcAuthMobileSignupApi.response.user.joined_at);
								}
							}
							/**
							 * 保存token值
							 */
							SESSION.getInstance().setToken(mEcAuthMobileSignupApi.response.token);
							mEcAuthMobileSignupApi.httpApiResponse.OnHttpResponse(mEcAuthMobileSignupApi);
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
		subscriberCenter.saveSubscription(
				EcAuthMobileSignupApi.apiURI, subscriber);
	}
}
