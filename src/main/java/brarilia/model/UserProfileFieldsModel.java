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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcUserProfileFieldsApi;
import brarilia.protocol.USER_FIELD;

/**
 * 用户资料字段
 */
public class UserProfileFieldsModel extends BaseModel {

	private EcUserProfileFieldsApi mEcUserProfileFieldsApi;
	public ArrayList<USER_FIELD> signup_field = new ArrayList<USER_FIELD>();

	public UserProfileFieldsModel(Context context) {
		super(context);
	}

	public void getFields(HttpApiResponse httpApiResponse, Dialog dialog) {
		mEcUserProfileFieldsApi = new EcUserProfileFieldsApi();
		mEcUserProfileFieldsApi.httpApiResponse = httpApiResponse;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcUserProfileFieldsApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Observable<JSONObject> observable = retrofit.create(EcUserProfileFieldsApi.EcUserProfileFieldsService.class)
				.getEcUserProfileFields(params);

		subscriberCenter.unSubscribe(EcUserProfileFieldsApi.apiURI);

		ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject dataJson) {
				try {
					if (getErrorCode() == 0) {
						if (dataJson != null) {
							mEcUserProfileFieldsApi.response.fromJson(decryptData(dataJson));
							signup_field = mEcUserProfileFieldsApi.response.signup_field;
							mEcUserProfileFieldsApi.httpApiResponse.OnHttpResponse(mEcUserProfileFieldsApi);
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
		subscriberCenter.saveSubscription(EcUserProfileFieldsApi.apiURI, subscriber);
	}
}
