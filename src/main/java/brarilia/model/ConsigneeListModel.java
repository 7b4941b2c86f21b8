/*
 * Lists the user's addresses into consignees and adds a new one. Both requests go through send, so
 * the caller's listener fires only after a successful answer has been read.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import brarilia.protocol.CONSIGNEE;
import brarilia.protocol.EcConsigneeAddApi;
import brarilia.protocol.EcConsigneeListApi;

/**
 * The user's addresses: listing them and adding one.
 */
public class ConsigneeListModel extends BaseModel {
	public ArrayList<CONSIGNEE> consignees = new ArrayList<CONSIGNEE>();

	public ConsigneeListModel(Context context) {
		super(context);
	}

	/**
	 * The dialog and isShow arguments are not read here; send does the request on its own terms.
	 */
	public void getConsigneeLists(HttpApiResponse httpApiResponse, Dialog dialog, boolean isShow) {
		final EcConsigneeListApi api = new EcConsigneeListApi();
		send(httpApiResponse, api, EcConsigneeListApi.apiURI, api.request::toJson,
				retrofit.create(EcConsigneeListApi.EcConsigneeListService.class)::getEcConsigneeList, dataJson -> {
					api.response.fromJson(dataJson);
					// Replaces the whole list with the server's, so earlier entries are not kept.
					consignees = api.response.consignees;
				});
	}

	public void addConsignee(HttpApiResponse httpApiResponse, String name, String mobile, String address, Dialog dialog) {
		final EcConsigneeAddApi api = new EcConsigneeAddApi();
		api.request.name = name;
		api.request.mobile = mobile;
		api.request.address = address;
		// Adding reads the response but leaves consignees untouched, so the list shows the new
		// address only after getConsigneeLists is called again.
		send(httpApiResponse, api, EcConsigneeAddApi.apiURI, api.request::toJson,
				retrofit.create(EcConsigneeAddApi.EcConsigneeAddService.class)::getEcConsigneeAdd,
				dataJson -> api.response.fromJson(dataJson));
	}
}
