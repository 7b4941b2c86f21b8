/*
 * Lists the cash gifts a shop allows for a given goods total and returns the one the user picks.
 * onCreate reads the shop id, total and any previously chosen gift, and initView builds the list
 * and requests data; OnHttpResponse fills the list or shows the empty state. A tap arrives as
 * EventBus message 10070, checkZfWithDialog either returns at once or asks for the payment
 * password, checkZf sends it through UserUpdatePasswordModel, and the EcZfCheckApi response leads
 * to checkFinish, which returns nowCashgift under _CASHGIFT. The activity stays on the bus from
 * onCreate until onDestroy.
 */
package module.tradecore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import appcore.model.ThemeCenter;

import com.xjdzz.app.R;

import foundation.eventbus.EventBus;
import foundation.helper.NetUtil;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import module.user.adapter.CashGiftsAdapter;

import shared_service.leancloud.LeancloudUtil;

import brarilia.model.CashgiftAvailableListModel;
import brarilia.model.UserUpdatePasswordModel;
import brarilia.protocol.CASHGIFT;
import brarilia.protocol.EcCashgiftAvailableApi;
import brarilia.protocol.EcZfCheckApi;

import uikit.component.BaseActivity;
import uikit.component.ToastUtil;
import uikit.component.view.IXListViewListener;
import uikit.component.view.XListView;

/**
 * 选择礼金界面
 * 需要传入商品总价和店铺ID
 */
public class AvaliableCashgiftActivity extends BaseActivity implements View.OnClickListener, IXListViewListener,HttpApiResponse {
	private ImageView mBack;
	private TextView mTitle;
	private View mNonetLayout,mWorkCashgiftLayout;
	private TextView mReload;
	private View mHeaderViewOne,mHeaderViewTwo,mFooterView;
	private XListView mListView;
	private TextView mNum;
	private CashGiftsAdapter mAdapter;
	private View mNoCashgiftLayout;
	private ImageView mEmptyImg;
	private TextView mEmptyTips;
	private CashgiftAvailableListModel mCashgiftAvailableListModel;
	
	/**
	 * Shop id as a string; every list request passes it through Integer.parseInt, so it must be
	 * numeric, and a null or non-numeric value throws NumberFormatException.
	 */
	private String mShopId;
	private double mGoodsTotal;
	
	public static final String GOODS_TOTAL="goods_total";
	public static final String SHOP_ID="shop_id";
	public static final String PRODUCT_IDS="product_ids";
	
	public static final String _CASHGIFT="cashgift";
	/**
	 * Gift chosen before this screen opened, or null; used to mark the current choice and to skip
	 * the password step when it is picked again.
	 */
	private CASHGIFT mCashgift;
	private Button mDone;
	private UserUpdatePasswordModel userUpdatePasswordModel;
	/**
	 * Gift most recently tapped, set by onEvent before the password check and returned by
	 * checkFinish.
	 */
	private CASHGIFT nowCashgift;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avaliable_cashgift);
		// Defaults to 0 when the caller passes no total.
		mGoodsTotal=getIntent().getDoubleExtra(GOODS_TOTAL, 0);
		mShopId = getIntent().getStringExtra(SHOP_ID);
		mCashgift= (CASHGIFT) getIntent().getSerializableExtra(_CASHGIFT);
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}


		initView();
	}
	
	private void initView() {
		mCashgiftAvailableListModel=new CashgiftAvailableListModel(this);
		userUpdatePasswordModel=new UserUpdatePasswordModel(this);
		mBack = (ImageView) findViewById(R.id.user_top_view_back);
		mTitle=(TextView) findViewById(R.id.user_top_view_title);
		mWorkCashgiftLayout=findViewById(R.id.workcashgift_layout);
		mNonetLayout=findViewById(R.id.no_network);
		mReload=(TextView)findViewById(R.id.not_network_reload);
		
		
		
		mListView=(XListView) findViewById(R.id.listView_cashgift);
		mFooterView =  View.inflate(this, R.layout.listview_footer_view, null);
		// First header holds the empty-state layout and second holds the count line; both are
		// hidden until a response decides which one to show.
		mHeaderViewOne=View.inflate(this, R.layout.no_cashgift_layout, null);
		mHeaderViewTwo=View.inflate(this, R.layout.cashgift_header, null);
		mNoCashgiftLayout=mHeaderViewOne.findViewById(R.id.no_cashgift);
		mEmptyTips=(TextView) mHeaderViewOne.findViewById(R.id.no_cashgift_tips);
		mEmptyImg=(ImageView) mHeaderViewOne.findViewById(R.id.no_cashgift_img);
		mNum=(TextView) mHeaderViewTwo.findViewById(R.id.cashgift_num);
        mDone = (Button) findViewById(R.id.activity_cashgift_done);

        final int bgColor = ThemeCenter.getInstance().getPrimaryColor();
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setColor(bgColor);
        // Reload button gets a rounded background in the theme's primary colour; setBackground
        // needs API 16, so older devices keep the layout's own background.
        bgShape.setCornerRadius(8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mReload.setBackground(bgShape);
        }
		mEmptyImg.setImageBitmap(ThemeCenter.getInstance().getBonusEmptyIcon());
		mEmptyTips.setTextSize(ThemeCenter.getInstance().getH2Size());
		mEmptyTips.setTextColor(ThemeCenter.getInstance().getTextColor());

		
		mNoCashgiftLayout.setVisibility(View.GONE);
		mHeaderViewTwo.setVisibility(View.GONE);
		mBack.setOnClickListener(this);
		mReload.setOnClickListener(this);
        mDone.setOnClickListener(this);
		mTitle.setText(R.string.my_cashgift);
		
		/**
		 * 初始化listView
		 */
		mListView.setPullRefreshEnable(true);
		// Headers and footer are added before setAdapter, and the null adapter shows them with no
		// rows until data arrives.
		mListView.addHeaderView(mHeaderViewOne);
		mListView.addHeaderView(mHeaderViewTwo);
		mListView.addFooterView(mFooterView);
		mListView.setXListViewListener(this,0);
		// This later call overrides the earlier enable, so pull-to-refresh is off after setup and
		// onRefresh is reached only if the list calls it some other way.
		mListView.setPullRefreshEnable(false);
		mListView.setAdapter(null);
		/**
		 * 加载数据
		 */
		if (NetUtil.checkNet(AvaliableCashgiftActivity.this)) {
			mNonetLayout.setVisibility(View.GONE);
			// The total goes out as Java's double text, for example 120 becomes "120.0".
			mCashgiftAvailableListModel.getCashGiftAvaliableList(this,Integer.parseInt(mShopId),""+mGoodsTotal);
			
		}else{
			ToastUtil.toastShow(this, R.string.netword_error);
			mNonetLayout.setVisibility(View.VISIBLE);
			mHeaderViewTwo.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_top_view_back:
			finish();
			break;
		case R.id.not_network_reload:
			if (NetUtil.checkNet(AvaliableCashgiftActivity.this)) {
				mNonetLayout.setVisibility(View.GONE);
				mHeaderViewTwo.setVisibility(View.GONE);
				mCashgiftAvailableListModel.getCashGiftAvaliableList(this,Integer.parseInt(mShopId),""+mGoodsTotal);
			}else{
				ToastUtil.toastShow(this, R.string.netword_error);
				mNonetLayout.setVisibility(View.VISIBLE);
				mHeaderViewTwo.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh(int pos) {
		mCashgiftAvailableListModel.getCashGiftAvaliableList(this,Integer.parseInt(mShopId),""+mGoodsTotal);
	}
	
	@Override
	public void onLoadMore(int pos) {
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api.getClass()==EcCashgiftAvailableApi.class) {
			mListView.stopRefresh();
			mListView.stopLoadMore();
			// An empty list shows the empty-state header and hides the load-more footer; the done
			// button is hidden in both branches.
			if (mCashgiftAvailableListModel.cashgifts.size()==0) {
				mNoCashgiftLayout.setVisibility(View.VISIBLE);
				mHeaderViewTwo.setVisibility(View.GONE);
                mDone.setVisibility(View.GONE);
				mListView.loadMoreHide();
			}else{
				mHeaderViewTwo.setVisibility(View.VISIBLE);
				mNoCashgiftLayout.setVisibility(View.GONE);
                mDone.setVisibility(View.GONE);
				// Builds the count line from two string resources around the size, for example
				// three gifts gives the can_use_cashgift text, "3", then the pages text.
				mNum.setText(getResources().getString(R.string.can_use_cashgift)+mCashgiftAvailableListModel.cashgifts.size()+getResources().getString(R.string.pages));
				if (mAdapter==null) {
					mAdapter=new CashGiftsAdapter(this, mCashgiftAvailableListModel.cashgifts,true);
					mListView.setAdapter(mAdapter);
				}else{
					mAdapter.list=mCashgiftAvailableListModel.cashgifts;
					mAdapter.notifyDataSetChanged();
				}

				// Lets the adapter mark the gift the caller already chose.
				if(mCashgift!=null){
					mAdapter.setCashGift(mCashgift);
				}

			}
		} else if (api.getClass() == EcZfCheckApi.class) {
			// Reached only after a password check response, which finishes with the gift held in
			// nowCashgift.
			checkFinish();
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are reported with the same path so each visit is paired.
		LeancloudUtil.onFragmentStart("/cashgift/list");

	}
	 
	@Override
	protected void onPause() {
		super.onPause();
		LeancloudUtil.onFragmentEnd("/cashgift/list");

	}



	public void onEvent(Object ev) {
		Message msg = (Message) ev;
		switch (msg.what) {
			case 10070:
				nowCashgift = (CASHGIFT) msg.obj;
				checkZfWithDialog();
				break;
			default:
				break;
		}
	}

	// 所选礼金未变时直接返回，否则先验证支付密码
	protected void checkZfWithDialog() {
		// Example: the caller passed gift id 12 and the user taps gift 12 again, so it returns at
		// once with no password prompt; any other gift, or no earlier gift, opens the password
		// dialog. nowCashgift.id must not be null.
		if (mCashgift != null && nowCashgift.id.equals(mCashgift.id)) {
			checkFinish();
		} else {
			final EditText et = new EditText(this);
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			new AlertDialog.Builder(this).setTitle("请输入支付密码").setView(et)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							checkZf(et.getText().toString(), dialog);
						}
					}).setNegativeButton("取消", null).show();
		}

	}

	protected void checkZf(String input, DialogInterface dialog) {
		// Input shorter than two characters sends no request, and the dialog still closes because
		// AlertDialog dismisses on its positive button.
		if (input == null || input.length() < 2)
			return;
		else {
			userUpdatePasswordModel.checkZfPwd(this, input);
		}
	}

	protected void checkFinish() {


		Intent mIntent = new Intent();
		// Returned under the same _CASHGIFT key the caller used to pass the earlier choice in.
		mIntent.putExtra(_CASHGIFT, nowCashgift);
		AvaliableCashgiftActivity.this.setResult(RESULT_OK, mIntent);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the bus registration made in onCreate so no events reach a destroyed activity.
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
