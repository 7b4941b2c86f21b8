/*
 * Signs the user in and, on success, stores the sign-in flag, the user's JSON, the join time and
 * the token in SESSION before the caller's listener runs.
 */
package brarilia.model;

import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import brarilia.SESSION;
import brarilia.protocol.EcAuthSigninApi;

public class UserSigninModel extends BaseModel {

	public UserSigninModel(Context context) {
		super(context);
	}

	public void signin(HttpApiResponse httpApiResponse, String username, String password) {
		final EcAuthSigninApi api = new EcAuthSigninApi();
		api.request.username = username;
		api.request.password = password;
		send(httpApiResponse, api, EcAuthSigninApi.apiURI, api.request::toJson,
				retrofit.create(EcAuthSigninApi.EcAuthSigninService.class)::getEcAuthSignin, dataJson -> {
					// All session writes happen inside the answer, which send runs before the
					// listener, so the listener already sees the user as signed in.
					api.response.fromJson(dataJson);
					SESSION.getInstance().setIsLogin(true);
					SESSION.getInstance().setUserInfo(api.response.user.toJson().toString());
					// The join time is stored only when present, so an earlier stored value
					// survives a sign-in without one.
					if (api.response.user.joined_at != null) {
						SESSION.getInstance().setJoinAt(api.response.user.joined_at);
					}
					SESSION.getInstance().setToken(api.response.token);
				});
	}
}
