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

import brarilia.protocol.CONSIGNEE;
import brarilia.protocol.EcConsigneeAddApi;
import brarilia.protocol.EcConsigneeListApi;

/**
 * The user's addresses: listing them and adding one.
 */
public class ConsigneeListModel extends BaseModel {

	private EcConsigneeListApi mEcConsigneeListApi;
	private EcConsigneeAddApi mEcConsigneeAddApi;
	public ArrayList<CONSIGNEE> consignees = new ArrayList<CONSIGNEE>();

	public ConsigneeListModel(Context context) {
		super(context);
	}

	public void getConsigneeLists(HttpApiResponse httpApiResponse, Dialog dialog, boolean isShow) {
		/**
		 * 得到EcConsigneeListApi实体类对象
		 */
		mEcConsigneeListApi = new EcConsigneeListApi();
		mEcConsigneeListApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcConsigneeListApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		/**
		 * 得到被观察者
		 */
		Observable<JSONObject> observable = retrofit.create(EcConsigneeListApi.EcConsigneeListService.class)
				.getEcConsigneeList(params);

		subscriberCenter.unSubscribe(EcConsigneeListApi.apiURI);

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
							mEcConsigneeListApi.response.fromJson(decryptData(dataJson));
							consignees = mEcConsigneeListApi.response.consignees;
							mEcConsigneeListApi.httpApiResponse.OnHttpResponse(mEcConsigneeListApi);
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
		subscriberCenter.saveSubscription(EcConsigneeListApi.apiURI, subscriber);
	}

	public void addConsignee(HttpApiResponse httpApiResponse, String name, String mobile, String address, Dialog dialog) {
		/**
		 * 得到EcConsigneeAddApi实体类对象
		 */
		mEcConsigneeAddApi = new EcConsigneeAddApi();
		mEcConsigneeAddApi.request.name = name;
		mEcConsigneeAddApi.request.mobile = mobile;
		mEcConsigneeAddApi.request.address = address;
		mEcConsigneeAddApi.httpApiResponse = httpApiResponse;

		Map<String, String> params = new HashMap<String, String>();
		try {
			params = Utils.transformJsonToMap(mEcConsigneeAddApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		/**
		 * 得到被观察者
		 */
		Observable<JSONObject> observable = retrofit.create(EcConsigneeAddApi.EcConsigneeAddService.class)
				.getEcConsigneeAdd(params);

		subscriberCenter.unSubscribe(EcConsigneeAddApi.apiURI);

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
							mEcConsigneeAddApi.response.fromJson(decryptData(dataJson));
							mEcConsigneeAddApi.httpApiResponse.OnHttpResponse(mEcConsigneeAddApi);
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
		subscriberCenter.saveSubscription(EcConsigneeAddApi.apiURI, subscriber);
	}
}
