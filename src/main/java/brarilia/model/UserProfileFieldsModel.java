/*
 * Fetches the profile fields the server asks for at signup and keeps them in signup_field for the
 * caller's listener.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import brarilia.protocol.EcUserProfileFieldsApi;
import brarilia.protocol.USER_FIELD;

public class UserProfileFieldsModel extends BaseModel {
	public ArrayList<USER_FIELD> signup_field = new ArrayList<USER_FIELD>();

	public UserProfileFieldsModel(Context context) {
		super(context);
	}

	public void getFields(HttpApiResponse httpApiResponse, Dialog dialog) {
		final EcUserProfileFieldsApi api = new EcUserProfileFieldsApi();
		send(httpApiResponse, api, EcUserProfileFieldsApi.apiURI, api.request::toJson,
				retrofit.create(EcUserProfileFieldsApi.EcUserProfileFieldsService.class)::getEcUserProfileFields,
				dataJson -> {
					api.response.fromJson(dataJson);
					// Replaced on success; the dialog argument plays no part in the request.
					signup_field = api.response.signup_field;
				});
	}
}
