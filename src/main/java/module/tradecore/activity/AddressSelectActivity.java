/*
 * Lets the user pick a shipping address from the list loaded by ConsigneeListModel and return it
 * to the caller. Each onResume reloads the list, and OnHttpResponse refreshes the adapter,
 * re-selects the address passed in under CONSIGNEE (or falls back to the first one) and posts it
 * on the EventBus as message 10079. A message 10018 received through onEvent ends the screen with
 * that message's address as the RESULT_OK data. The activity is registered on the EventBus from
 * onCreate until onDestroy.
 */
package module.tradecore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xjdzz.app.R;

import foundation.eventbus.EventBus;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import module.tradecore.adapter.AddressSelectAdapter;

import brarilia.model.ConsigneeListModel;
import brarilia.protocol.CONSIGNEE;
import brarilia.protocol.EcConsigneeListApi;

import uikit.component.BaseActivity;
import uikit.component.MyProgressDialog;

public class AddressSelectActivity extends BaseActivity implements View.OnClickListener,HttpApiResponse {
	public static final String CONSIGNEE = "consignee";//地址对象
	private TextView mTitle;
	private TextView mRight;
	private ImageView mBack;
	private ListView mListView;
	private AddressSelectAdapter mAddressAdapter;
	private MyProgressDialog mProDialog;
	private ConsigneeListModel mConsigneeListModel;
	
	/**
	 * Address currently chosen; starts as the caller's extra, may be null, and is replaced by the
	 * first list entry when its id is no longer in the list.
	 */
	private CONSIGNEE mConsignee;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_select);
		mProDialog = new MyProgressDialog(this);
		mBack = (ImageView) findViewById(R.id.user_top_view_back);
		mTitle = (TextView) findViewById(R.id.user_top_view_title);
		mRight = (TextView) findViewById(R.id.user_top_view_right);
		mListView=(ListView) findViewById(R.id.address_select_list);
		mTitle.setText(R.string.address_title);
		mRight.setText(R.string.manager);
		mRight.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
		mRight.setOnClickListener(this);
		// The extra key "consignee" is the same string as AddressActivity.CONSIGNEE, so the same
		// object is forwarded unchanged to the management screen.
		mConsignee=(CONSIGNEE) getIntent().getSerializableExtra(CONSIGNEE);

		mConsigneeListModel=new ConsigneeListModel(this);
		// The isregister check keeps the activity from being registered twice with the bus.
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up addresses added or deleted in AddressActivity before
		// the user comes back here.
		mConsigneeListModel.getConsigneeLists(this,mProDialog.mDialog,true);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_top_view_back:
			finish();
			break;
		case R.id.user_top_view_right:
			//地址管理
			Intent mIntent=new Intent(AddressSelectActivity.this,AddressActivity.class);
			mIntent.putExtra(AddressActivity.CONSIGNEE, mConsignee);
			mIntent.putExtra(AddressActivity.IS_USE, true);
			startActivity(mIntent);
			break;

		default:
			break;
		}
	}
	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api.getClass()==EcConsigneeListApi.class) {
			//显示收货地址信息
			if (mAddressAdapter==null) {
				mAddressAdapter=new AddressSelectAdapter(this, mConsigneeListModel.consignees);
				mListView.setAdapter(mAddressAdapter);
			}else{
				// The old index is cleared before the list is swapped, so a row that no longer
				// exists is never left marked and the matching below starts from "nothing
				// selected".
				mAddressAdapter.setSelectItem(-1);
				mAddressAdapter.list=mConsigneeListModel.consignees;
				mAddressAdapter.notifyDataSetChanged();
			}
			if (mConsignee!=null) {
				if (mConsigneeListModel.consignees.size()==0) {
					mConsignee=null;
				}else{
					// There is no break, so if two entries share the id the last one stays
					// selected; mConsignee.id must not be null for equals.
					for (int i = 0; i < mConsigneeListModel.consignees.size(); i++) {
						CONSIGNEE consignee = mConsigneeListModel.consignees.get(i);
						if (mConsignee.id.equals(consignee.id)) {
							mAddressAdapter.setSelectItem(i);
						}
					}
					// 原地址已不在列表中时改选第一个地址
					for (int i = 0; i < mConsigneeListModel.consignees.size(); i++) {
						CONSIGNEE consignee = mConsigneeListModel.consignees.get(i);
						if (mAddressAdapter.getSelectItem()==-1) {
							mConsignee=consignee;
							mAddressAdapter.setSelectItem(i);
						}
					}
				}
				
			}

			// Posted even when mConsignee is null, which happens when no address was passed in or
			// the list came back empty.
			Message message = new Message();
			message.what = 10079;// 获取默认收货地址信息
			message.obj = mConsignee;
			EventBus.getDefault().post(message);


		}
	}

	public void onEvent(Object ev) {

		// Each event is cast to Message and dispatched on its what code; codes other than 10018
		// are ignored.
		Message message = (Message) ev;
		switch (message.what) {
			case 10018:
				// 返回当前地址
				Intent mIntent = new Intent();
				// Returns under this activity's own CONSIGNEE key, which the caller reads from the
				// result Intent.
				mIntent.putExtra(CONSIGNEE, (CONSIGNEE) message.obj);
				setResult(RESULT_OK, mIntent);
				finish();

				break;
			default:
				break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the bus stops delivering to a destroyed
		// activity.
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	

	

	

	
}
