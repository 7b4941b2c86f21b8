/*
 * Wraps three account requests: changing the login password, changing the zf_pwd value with email
 * and mobile codes, and checking a zf_pwd value. Each method follows the same path: fill a fresh
 * API object's request, convert its JSON to a string map, create the matching Retrofit service,
 * clear the subscription stored under that API's URI, and subscribe a ProgressSubscriber. On error
 * code 0 with a non-null body the subscriber decrypts and parses the reply into the API object and
 * passes it to the caller's HttpApiResponse; otherwise it shows the server's error text as a
 * toast. No session state is touched here.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcUserPasswordUpdateApi;
import brarilia.protocol.EcZfCheckApi;
import brarilia.protocol.EcZfUpdateApi;

public class UserUpdatePasswordModel extends BaseModel {
	
	/**
	 * Each of these three fields belongs to one method and is read by that method's subscriber
	 * when the reply arrives, so a repeated call before the reply replaces the object the earlier
	 * subscriber will fill.
	 */
	private EcUserPasswordUpdateApi mEcUserPasswordUpdateApi;
	private EcZfUpdateApi mEcZfApi;
	private EcZfCheckApi mZfCheckApi;

	public UserUpdatePasswordModel(Context context) {
		super(context);
	}

	public void modifyPwd(HttpApiResponse httpApiResponse, String password, String old_password, Dialog dialog) {
		/**
		 * 得到EcUserPasswordUpdateApi实体类对象
		 */
		mEcUserPasswordUpdateApi = new EcUserPasswordUpdateApi();
		mEcUserPasswordUpdateApi.request.password = password;
		mEcUserPasswordUpdateApi.request.old_password = old_password;
		mEcUserPasswordUpdateApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			// On a JSONException the stack trace is printed and an empty parameter map is sent.
			params = Utils.transformJsonToMap(mEcUserPasswordUpdateApi.request
					.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		/**
		 * 得到EcUserPasswordUpdateService接口apiService对象
		 */
		EcUserPasswordUpdateApi.EcUserPasswordUpdateService apiService = retrofit
				.create(EcUserPasswordUpdateApi.EcUserPasswordUpdateService.class);
		/**
		 * 得到被观察者
		 */
		Observable<JSONObject> observable = apiService.getEcUserPasswordUpdate(params);
		
		// Runs before saveSubscription below, which stores the new subscriber under the same URI
		// key.
		subscriberCenter.unSubscribe(EcUserPasswordUpdateApi.apiURI);
		
		/**
		 * 订阅者
		 */
		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(
				mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						// success:
						if (dataJson != null) {
							JSONObject decryptDataJson = decryptData(dataJson);

							mEcUserPasswordUpdateApi.response
									.fromJson(decryptDataJson);
							mEcUserPasswordUpdateApi.httpApiResponse
									.OnHttpResponse(mEcUserPasswordUpdateApi);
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
				EcUserPasswordUpdateApi.apiURI, subscriber);
	}
	
	public void modifyZfPwd(HttpApiResponse httpApiResponse, String zf_pwd, String email_code,
			String mobile_code, Dialog dialog) {
		/**
		 * 得到EcZfUpdateApi实体类对象
		 */
		mEcZfApi = new EcZfUpdateApi();
		// This method does not check that either code is present; both are copied into the request
		// as given.
		mEcZfApi.request.zf_pwd = zf_pwd;
		mEcZfApi.request.mobile_code = mobile_code;
		mEcZfApi.request.email_code = email_code;
		mEcZfApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcZfApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		/**
		 * 得到EcZfUpdateService接口apiService对象
		 */
		EcZfUpdateApi.EcZfUpdateService apiService = retrofit.create(EcZfUpdateApi.EcZfUpdateService.class);
		/**
		 * 得到被观察者
		 */
		Observable<JSONObject> observable = apiService.getEcZfUpdate(params);
		
		subscriberCenter.unSubscribe(EcZfUpdateApi.apiURI);
		
		/**
		 * 订阅者
		 */
		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(
				mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						// success:
						if (dataJson != null) {
							// Decryption and parsing happen only for success codes; a
							// JSONException from either skips the callback, so the caller hears
							// nothing.
							JSONObject decryptDataJson = decryptData(dataJson);

							mEcZfApi.response
									.fromJson(decryptDataJson);
							mEcZfApi.httpApiResponse
									.OnHttpResponse(mEcZfApi);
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
				EcZfUpdateApi.apiURI, subscriber);
	}

	/**
	 * Sends only zf_pwd; the caller learns the result by reading the response inside the API
	 * object passed to OnHttpResponse, and only on error code 0.
	 */
	public void checkZfPwd(HttpApiResponse httpApiResponse, String zf_pwd) {
		/**
		 * 得到EcZfCheckApi实体类对象
		 */
		mZfCheckApi = new EcZfCheckApi();
		mZfCheckApi.request.zf_pwd = zf_pwd;
		mZfCheckApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mZfCheckApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		/**
		 * 得到EcZfCheckService接口apiService对象
		 */
		EcZfCheckApi.EcZfCheckService apiService = retrofit.create(EcZfCheckApi.EcZfCheckService.class);
		/**
		 * 得到被观察者
		 */
		Observable<JSONObject> observable = apiService.getEcZfCheck(params);

		subscriberCenter.unSubscribe(EcZfCheckApi.apiURI);

		/**
		 * 订阅者
		 */
		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						// success:
						if (dataJson != null) {
							JSONObject decryptDataJson = decryptData(dataJson);

							mZfCheckApi.response.fromJson(decryptDataJson);
							// Failure codes reach the user only through the toast; the caller's
							// callback is not invoked for them.
							mZfCheckApi.httpApiResponse.OnHttpResponse(mZfCheckApi);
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
				EcZfCheckApi.apiURI, subscriber);
	}
}
