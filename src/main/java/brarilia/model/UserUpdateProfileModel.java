package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.SESSION;
import brarilia.protocol.EcUserProfileUpdateApi;
import brarilia.protocol.USER;
import brarilia.protocol.USER_VALUE;

/**
 * 修改用户资料
 */
public class UserUpdateProfileModel extends BaseModel {

	private EcUserProfileUpdateApi mEcUserProfileUpdateApi;
	public USER user;

	public UserUpdateProfileModel(Context context) {
		super(context);
	}

	/**
	 * A null nickname or values is not sent, and the server keeps what it has. No caller gives an
	 * avatar; it is not sent.
	 */
	public void updateUserProfile(HttpApiResponse httpApiResponse, int gender, String nickname,
			ArrayList<USER_VALUE> values, String avatar, Dialog dialog) {
		mEcUserProfileUpdateApi = new EcUserProfileUpdateApi();
		mEcUserProfileUpdateApi.request.gender = gender;
		mEcUserProfileUpdateApi.request.nickname = nickname;
		mEcUserProfileUpdateApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			if (values != null) {
				JSONArray array = new JSONArray();
				for (USER_VALUE value : values) {
					array.put(value.toJson());
				}
				mEcUserProfileUpdateApi.request.values = array.toString();
			}
			params = Utils.transformJsonToMap(mEcUserProfileUpdateApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Observable<JSONObject> observable = retrofit.create(EcUserProfileUpdateApi.EcUserProfileUpdateService.class)
				.getEcUserProfileUpdate(params);

		subscriberCenter.unSubscribe(EcUserProfileUpdateApi.apiURI);

		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						if (dataJson != null) {
							mEcUserProfileUpdateApi.response.fromJson(decryptData(dataJson));
							user = mEcUserProfileUpdateApi.response.user;
							SESSION.getInstance().setUserInfo(user.toJson().toString());
							// As at signup, only a completed user is signed in.
							if (user.is_completed) {
								SESSION.getInstance().setIsLogin(true);
							}
							mEcUserProfileUpdateApi.httpApiResponse.OnHttpResponse(mEcUserProfileUpdateApi);
						}
					} else {
						showToast(getErrorDesc());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		CoreUtil.subscribe(observable, subscriber);
		subscriberCenter.saveSubscription(EcUserProfileUpdateApi.apiURI, subscriber);
	}
}
