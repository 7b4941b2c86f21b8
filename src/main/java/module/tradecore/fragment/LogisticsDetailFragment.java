/*
 * Shows the shipping status of one order. onCreateView inflates and themes the layout, resolves
 * the order id and, when the network is up, asks ShippingStatusModel to fetch the status with this
 * fragment as the callback. OnHttpResponse then fills in the vendor name, tracking code, optional
 * thumbnail and status list, or switches to the empty view when no status entries come back. The
 * reload button repeats the same network check and fetch, and the back button closes the host
 * activity. onResume and onPause report the "/shipping" page start and end through LeancloudUtil.
 */
package module.tradecore.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appcore.model.ThemeCenter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xjdzz.app.R;

import foundation.helper.NetUtil;
import foundation.helper.NoScrollListView;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import module.ImageLoaderUtils;
import module.tradecore.adapter.LogisticsAdapter;

import shared_service.leancloud.LeancloudUtil;

import brarilia.model.ShippingStatusModel;
import brarilia.protocol.EcShippingStatusGetApi;

import uikit.component.MyProgressDialog;

/**
 * 物流详情
 */
public class LogisticsDetailFragment extends Fragment implements View.OnClickListener, HttpApiResponse {

    private View mView;
    private TextView mTitle;
    private ImageView mBack;
    private LinearLayout mInfoView;
    private TextView mInformationSourcesText;
    private TextView mInformationSources;
    private TextView mOrderSnText;
    private TextView mOrderSn;
    private NoScrollListView mListView;
    private View mNonetLayout;
    private TextView mReload;
    private View mWorkLayout;
    private View mEmptyLayout;
    private TextView mEmptyTips; // 物流信息为空时显示的文本
    private ImageView mEmptyImg;
    private SimpleDraweeView mExpressImage;

    /**
     * Read only in onCreateView, so hasBack must be called before the view is created to hide the
     * back button.
     */
    private boolean mHasBack = true;

    public void hasBack(boolean hasBack) {
        mHasBack = hasBack;
    }

    /**
     * May stay null until onCreateView, which then falls back to the activity intent's "order_id"
     * extra.
     */
    private String mOrderId;

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    /**
     * Created in onCreateView; the adapter built on each response reads this model's
     * shippingStatus list.
     */
    private ShippingStatusModel mShippingStatusModel;
    private LogisticsAdapter mLogisticsAdapter;

    public LogisticsDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.logistics_detail, null);
        // Setting any click listener, even null, makes the root view clickable, so taps on empty
        // areas are consumed here and do not reach views underneath.
        mView.setOnClickListener(null);
        mBack = (ImageView) mView.findViewById(R.id.user_top_view_back);
        mTitle = (TextView) mView.findViewById(R.id.user_top_view_title);
        mInfoView = (LinearLayout) mView.findViewById(R.id.logistics_info_view);
        mInformationSourcesText = (TextView) mView.findViewById(R.id.logistics_information_sources_text);
        mInformationSources = (TextView) mView.findViewById(R.id.logistics_information_sources);
        mOrderSnText = (TextView) mView.findViewById(R.id.logistics_order_sn_text);
        mOrderSn = (TextView) mView.findViewById(R.id.logistics_order_sn);
        mListView = (NoScrollListView) mView.findViewById(R.id.logistics_listview);
        mNonetLayout = mView.findViewById(R.id.no_network);
        mReload = (TextView) mView.findViewById(R.id.not_network_reload);
        mWorkLayout = mView.findViewById(R.id.logitics_detail_work_layout);
        mEmptyLayout = mView.findViewById(R.id.no_shippings);
        mEmptyTips = (TextView) mView.findViewById(R.id.no_shippings_tips);
        mEmptyImg = (ImageView) mView.findViewById(R.id.no_shippings_img);
        mExpressImage = (SimpleDraweeView) mView.findViewById(R.id.express_thumb);

        // The empty-state view is themed up front so it is ready whenever a response has no status
        // entries.
        mEmptyTips.setText(R.string.no_logistics_information);
        mEmptyImg.setImageBitmap(ThemeCenter.getInstance().getExpressEmptyIcon());
        mEmptyTips.setTextSize(ThemeCenter.getInstance().getH2Size());
        mEmptyTips.setTextColor(ThemeCenter.getInstance().getTextColor());

        // Hidden until a response carries a non-null thumb; a response without one leaves it in
        // its current state.
        mExpressImage.setVisibility(View.GONE);

        mTitle.setText(R.string.view_logistics);
        mBack.setOnClickListener(this);
        mReload.setOnClickListener(this);

        // Only hides the button; the click listener set above stays attached.
        if (!mHasBack) {
            mBack.setVisibility(View.GONE);
        }

        // Rounded reload button in the theme's primary color; setBackground needs API 16, so older
        // devices keep the layout's own background.
        int color = ThemeCenter.getInstance().getPrimaryColor();
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(8);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mReload.setBackground(shape);
        }
        mInformationSourcesText.setTextColor(ThemeCenter.getInstance().getTextColor());
        mInformationSourcesText.setTextSize(ThemeCenter.getInstance().getH4Size());
        mOrderSnText.setTextColor(ThemeCenter.getInstance().getTextColor());
        mOrderSnText.setTextSize(ThemeCenter.getInstance().getH4Size());

        mInformationSources.setTextColor(ThemeCenter.getInstance().getTextLightColor());
        mInformationSources.setTextSize(ThemeCenter.getInstance().getH4Size());
        mOrderSn.setTextColor(ThemeCenter.getInstance().getTextLightColor());
        mOrderSn.setTextSize(ThemeCenter.getInstance().getH4Size());

        // A value given through setOrderId takes priority over the intent extra.
        if (mOrderId == null) {
            mOrderId = getActivity().getIntent().getStringExtra("order_id");
        }

        mShippingStatusModel = new ShippingStatusModel(getActivity());
        // When offline no request is sent and only the no-network layout is shown; the reload
        // button retries the same check.
        if (NetUtil.checkNet(getActivity())) {
            mWorkLayout.setVisibility(View.VISIBLE);
            mNonetLayout.setVisibility(View.GONE);
            // This fragment is passed as the HttpApiResponse, so the result arrives in
            // OnHttpResponse; the progress dialog is handed to the model along with it.
            mShippingStatusModel.getShippingStatus(this, mOrderId, MyProgressDialog.getProgressDialog(getActivity()));
        } else {
            mWorkLayout.setVisibility(View.GONE);
            mNonetLayout.setVisibility(View.VISIBLE);
        }

        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_network_reload:
                // Same branch as in onCreateView, reusing the model created there, so reload only
                // works after the view has been created.
                if (NetUtil.checkNet(getActivity())) {
                    mWorkLayout.setVisibility(View.VISIBLE);
                    mNonetLayout.setVisibility(View.GONE);
                    mShippingStatusModel.getShippingStatus(this, mOrderId, MyProgressDialog.getProgressDialog(getActivity()));
                } else {
                    mWorkLayout.setVisibility(View.GONE);
                    mNonetLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.user_top_view_back:
                // Finishes the whole host activity rather than popping this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Exact class comparison, so responses from any other HttpApi type, including subclasses,
        // are ignored.
        if (api.getClass() == EcShippingStatusGetApi.class) {
            EcShippingStatusGetApi ecShippingStatusGetApi = (EcShippingStatusGetApi) api;
            // The response's status count decides between the detail view and the empty view.
            if (ecShippingStatusGetApi.response.status.size() > 0) {
                mEmptyLayout.setVisibility(View.GONE);
                mWorkLayout.setVisibility(View.VISIBLE);
                mInformationSources.setText(ecShippingStatusGetApi.response.vendor_name);
                mOrderSn.setText(ecShippingStatusGetApi.response.code);

                if (ecShippingStatusGetApi.response.thumb != null) {
                    mExpressImage.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.getInstance().setImage(mExpressImage,
                            ecShippingStatusGetApi.response.thumb);
                }

                mInfoView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                // A new adapter is built on every successful response, replacing the previous list
                // contents.
                mLogisticsAdapter = new LogisticsAdapter(getActivity(),
                        mShippingStatusModel.shippingStatus);
                mListView.setAdapter(mLogisticsAdapter);
            } else {
                // With zero status entries the work layout, header info and list are all hidden
                // and only the empty message shows.
                mWorkLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mInfoView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
            }
        }
    }

    // ================================== Leancloud ==============================================
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onFragmentEnd in onPause under the same "/shipping" name so each visible
        // period is reported as a start and an end.
        LeancloudUtil.onFragmentStart("/shipping");
    }

    @Override
    public void onPause() {
        super.onPause();
        LeancloudUtil.onFragmentEnd("/shipping");
    }
    // ================================== Leancloud ==============================================
}
