/*
 * Shows shop search results for a keyword in a pull-to-refresh list, with two sort tabs and a
 * no-network panel. The view wires itself up in onFinishInflate, and bindData then starts a header
 * refresh when the network is available. This view is registered as the list's listener, so
 * onRefresh and onLoadMore ask ShopSearchListModel for shops, passing the current sort key, sort
 * value and keyword. Replies come back through OnHttpResponse, which redraws the list from the
 * model's shops. mSortKey and the keyword are shared state that every later request reads.
 */
package module.tradecore.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import appcore.model.ThemeCenter;

import com.xjdzz.app.R;

import foundation.eventbus.EventBus;
import foundation.helper.NetUtil;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import module.tradecore.adapter.ShopsAdapter;

import brarilia.model.ShopSearchListModel;
import brarilia.protocol.ENUM_SORT_KEY;
import brarilia.protocol.ENUM_SORT_VALUE;
import brarilia.protocol.EcShopListApi;

import uikit.component.ToastUtil;
import uikit.component.view.IXListViewListener;
import uikit.component.view.XListView;

public class ShopListView extends LinearLayout implements IXListViewListener, HttpApiResponse, View.OnClickListener {
    private TextView mTabone, mTabtwo;
    private View mOneline, mTwoline;
    private XListView mListView;
    private View mNonetLayout;
    private View mWorkShopLayout;
    private View mHeaderView;
    private ShopSearchListModel mShopSearchListModel;
    private View mNoShopLayout;
    private TextView mReload;
    private Context mContext = null;
    private String mKeyword = null;
    /**
     * Popular is the starting sort, matching tab one, which init colours as the active tab.
     */
    private int mSortKey = ENUM_SORT_KEY.POPULAR.value();
    /**
     * Both tabs keep this descending order; only the key changes in onClick.
     */
    private int mSortValue = ENUM_SORT_VALUE.DESC.value();

    /**
     * Each constructor keeps the context, because the model, adapter, network check and toast all
     * need it.
     */
    public ShopListView(Context context) {
        super(context);
        mContext = context;
    }

    public ShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * The three-argument super constructor is only called on Honeycomb and later, as the
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ShopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Needs init to have run, since it uses views found there. Clearing the adapter makes the next
     * shop list reply build a new adapter rather than reuse the one for the old keyword.
     */
    public void bindData(String keyword) {
        mShopsAdapter = null;
        mKeyword = keyword;
        if (NetUtil.checkNet(mContext)) {
            mWorkShopLayout.setVisibility(View.VISIBLE);
            mNonetLayout.setVisibility(View.GONE);
            mListView.startHeaderRefresh();
        } else {
            mWorkShopLayout.setVisibility(View.GONE);
            mNonetLayout.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        mShopSearchListModel = new ShopSearchListModel(mContext);
        mTabone = (TextView) findViewById(R.id.oneTab);
        mTabtwo = (TextView) findViewById(R.id.twoTab);
        mOneline = findViewById(R.id.oneLine);
        mTwoline = findViewById(R.id.twoLine);
        mWorkShopLayout = findViewById(R.id.workshop_layout);
        mNonetLayout = findViewById(R.id.no_network);
        mReload = (TextView) findViewById(R.id.not_network_reload);
        mListView = (XListView) findViewById(R.id.listView_shops);
        // The empty-results panel lives in a list header, so it scrolls with the list and stays
        // hidden until a reply comes back with zero shops.
        mHeaderView = View.inflate(mContext, R.layout.no_shops_layout, null);
        mNoShopLayout = mHeaderView.findViewById(R.id.no_shops);
        mNoShopLayout.setVisibility(View.GONE);
        mTabone.setOnClickListener(this);
        mTabtwo.setOnClickListener(this);
        mReload.setOnClickListener(this);

        mListView.setPullRefreshEnable(true);
        mListView.addHeaderView(mHeaderView);
        // Registers this view for refresh and load-more callbacks; the 0 is passed back as the
        // argument of onRefresh and onLoadMore.
        mListView.setXListViewListener(this, 0);
        // Starts with no adapter; the first shop list reply creates one.
        mListView.setAdapter(null);
        mTabone.setTextSize(ThemeCenter.getInstance().getH3Size());
        mTabone.setTextColor(ThemeCenter.getInstance().getPrimaryColor());

        mTabtwo.setTextSize(ThemeCenter.getInstance().getH3Size());
        mTabtwo.setTextColor(ThemeCenter.getInstance().getTextColor());

        // Both underlines get the primary colour; which one shows is set only by visibility in
        // onClick.
        mOneline.setBackgroundColor(ThemeCenter.getInstance().getPrimaryColor());
        mTwoline.setBackgroundColor(ThemeCenter.getInstance().getPrimaryColor());
        int color = ThemeCenter.getInstance().getPrimaryColor();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable corner radius is in pixels, so the reload button's rounding does not
        // scale with screen density.
        drawable.setCornerRadius(8);
        mReload.setBackground(drawable);
    }

    private ShopsAdapter mShopsAdapter = null;

    public void OnHttpResponse(HttpApi api) {
        // Compares exact classes, so replies from any other API, or from a subclass, are ignored.
        if (api.getClass() == EcShopListApi.class) {
            // Both refresh and load-more indicators are stopped, since either kind of request may
            // have led here.
            mListView.stopRefresh();
            mListView.stopLoadMore();
            EcShopListApi shopListApi = (EcShopListApi) api;
            if (mShopsAdapter == null) {
                mShopsAdapter = new ShopsAdapter(mContext, mShopSearchListModel.shops);
                mListView.setAdapter(mShopsAdapter);
            } else {
                // Reuses the adapter by pointing it at the model's current list and redrawing,
                // which covers both a fresh load and an appended page.
                mShopsAdapter.list = mShopSearchListModel.shops;
                mShopsAdapter.notifyDataSetChanged();
            }
            // With no shops, the header panel shows and load-more is hidden. Otherwise pulling for
            // more is allowed only when the reply's paged.more is exactly 1.
            if (mShopSearchListModel.shops.size() == 0) {
                mNoShopLayout.setVisibility(View.VISIBLE);
                mListView.loadMoreHide();
            } else {
                mNoShopLayout.setVisibility(View.GONE);
                if (shopListApi.response.paged.more == 1) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }
            }
        }
    }

    public void onRefresh(int i) {
        mShopSearchListModel.getSearchShops(this, mSortKey, mSortValue, null, null, mKeyword);
    }

    public void onLoadMore(int i) {
        mShopSearchListModel.getSearchShopsMore(this, mSortKey, mSortValue, null, null, mKeyword);
    }

    /**
     * Tab clicks post a Message on the default EventBus, set the sort key, swap tab colours and
     * underlines, then refresh from the top. The reload button checks the network again before it
     * refreshes.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oneTab: {
                Message msg = new Message();
                msg.what = 20004;
                msg.obj = "sort/popular/desc";
                EventBus.getDefault().post(msg);
                mSortKey = ENUM_SORT_KEY.POPULAR.value();
                mTabone.setTextColor(ThemeCenter.getInstance().getPrimaryColor());
                mTabtwo.setTextColor(ThemeCenter.getInstance().getTextColor());
                mOneline.setVisibility(View.VISIBLE);
                mTwoline.setVisibility(View.INVISIBLE);
                mListView.startHeaderRefresh();
                break;
            }
            case R.id.twoTab: {
                Message msg = new Message();
                msg.what = 20004;
                msg.obj = "sort/credit/desc";
                EventBus.getDefault().post(msg);
                mSortKey = ENUM_SORT_KEY.CREDIT.value();
                mTabone.setTextColor(ThemeCenter.getInstance().getTextColor());
                mTabtwo.setTextColor(ThemeCenter.getInstance().getPrimaryColor());
                mOneline.setVisibility(View.INVISIBLE);
                mTwoline.setVisibility(View.VISIBLE);
                mListView.startHeaderRefresh();
                break;
            }
            case R.id.not_network_reload:
                if (NetUtil.checkNet(mContext)) {
                    mWorkShopLayout.setVisibility(View.VISIBLE);
                    mNonetLayout.setVisibility(View.GONE);
                    mListView.startHeaderRefresh();
                } else {
                    // When the network is still down, a toast is shown in addition to keeping the
                    // no-network panel up.
                    ToastUtil.toastShow(mContext, R.string.netword_error);
                    mWorkShopLayout.setVisibility(View.GONE);
                    mNonetLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
