package brarilia.model;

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

import brarilia.SESSION;
import brarilia.protocol.EcAuthSigninApi;

/**
 * 登录
 */
public class UserSigninModel extends BaseModel {
	private EcAuthSigninApi mEcAuthSigninApi;

	public UserSigninModel(Context context) {
		super(context);
	}

	public void signin(HttpApiResponse httpApiResponse, String username, String password) {
		/**
		 * 得到EcAuthSigninApi实体类对象
		 */
		mEcAuthSigninApi = new EcAuthSigninApi();
		mEcAuthSigninApi.request.username = username;
		mEcAuthSigninApi.request.password = password;
		mEcAuthSigninApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcAuthSigninApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EcAuthSigninApi.EcAuthSigninService apiService = retrofit.create(EcAuthSigninApi.EcAuthSigninService.class);
		Observable<JSONObject> observable = apiService.getEcAuthSignin(params);
		subscriberCenter.unSubscribe(EcAuthSigninApi.apiURI);

		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						// success:
						if (dataJson != null) {
							mEcAuthSigninApi.response.fromJson(decryptData(dataJson));
							/**
							 * 保存用户登录状态、用户Info信息和token值
							 */
							SESSION.getInstance().setIsLogin(true);
							SESSION.getInstance().setUserInfo(mEcAuthSigninApi.response.user.toJson().toString());
							if (mEcAuthSigninApi.response.user.joined_at != null) {
								SESSION.getInstance().setJoinAt(mEcAuthSigninApi.response.user.joined_at);
							}
							SESSION.getInstance().setToken(mEcAuthSigninApi.response.token);
							mEcAuthSigninApi.httpApiResponse.OnHttpResponse(mEcAuthSigninApi);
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
		CoreUtil.subscribe(observable, subscriber);
		subscriberCenter.saveSubscription(EcAuthSigninApi.apiURI, subscriber);
	}
}
