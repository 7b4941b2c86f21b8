package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;

import brarilia.SESSION;
import brarilia.protocol.EcUserProfileUpdateApi;
import brarilia.protocol.USER;
import brarilia.protocol.USER_VALUE;

public class UserUpdateProfileModel extends BaseModel {
	public USER user;

	public UserUpdateProfileModel(Context context) {
		super(context);
	}

	/** A null nickname or values is not sent, and the server keeps what it has. The avatar is not sent. */
	public void updateUserProfile(HttpApiResponse httpApiResponse, int gender, String nickname,
			final ArrayList<USER_VALUE> values, String avatar, Dialog dialog) {
		final EcUserProfileUpdateApi api = new EcUserProfileUpdateApi();
		api.request.gender = gender;
		api.request.nickname = nickname;
		send(httpApiResponse, api, EcUserProfileUpdateApi.apiURI, () -> {
			if (values != null) {
				JSONArray array = new JSONArray();
				for (USER_VALUE value : values) {
					array.put(value.toJson());
				}
				api.request.values = array.toString();
			}
			return api.request.toJson();
		}, retrofit.create(EcUserProfileUpdateApi.EcUserProfileUpdateService.class)::getEcUserProfileUpdate, dataJson -> {
			api.response.fromJson(dataJson);
			user = api.response.user;
			SESSION.getInstance().setUserInfo(user.toJson().toString());
			// As at signup, only a completed user is signed in.
			if (user.is_completed) {
				SESSION.getInstance().setIsLogin(true);
			}
		});
	}
}
