/*
 * Asks the server to send a verification code, either to the signed-in user or to an email for a
 * username. Each answer is ignored, so a successful send just calls the caller's listener.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import brarilia.protocol.EcAuthEmailSendApi;
import brarilia.protocol.EcCodeSendApi;

public class UserSendCodeModel extends BaseModel {

	public UserSendCodeModel(Context context) {
		super(context);
	}

	/** To the signed-in user's mobile or email; type is "mobile" or "email". */
	public void getCodeWhenLogin(HttpApiResponse httpApiResponse, String type, Dialog dialog) {
		final EcCodeSendApi api = new EcCodeSendApi();
		api.request.type = type;
		// The empty answer reads nothing; success is known only by the listener being called,
		// since errors go to a toast.
		send(httpApiResponse, api, EcCodeSendApi.apiURI, api.request::toJson,
				retrofit.create(EcCodeSendApi.EcCodeSendService.class)::getEcCodeSend, dataJson -> {});
	}

	/**
	 * Sends username and email; a null one is left out of the request, because org.json drops keys
	 * put with null.
	 */
	public void getEmailCode(HttpApiResponse httpApiResponse, String username, String email, Dialog dialog) {
		final EcAuthEmailSendApi api = new EcAuthEmailSendApi();
		api.request.username = username;
		api.request.email = email;
		send(httpApiResponse, api, EcAuthEmailSendApi.apiURI, api.request::toJson,
				retrofit.create(EcAuthEmailSendApi.EcAuthEmailSendService.class)::getEcAuthEmailSend, dataJson -> {});
	}
}
