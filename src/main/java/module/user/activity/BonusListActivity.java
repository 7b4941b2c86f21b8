/*
 * Lists bonuses in a pull-to-refresh list, loaded through CashGiftListModel, and claims one when
 * its row is tapped. If the network is available at start, a header refresh begins; the list's
 * callbacks call onRefresh and onLoadMore, and replies return through OnHttpResponse, which
 * redraws from the model's cashgifts. Otherwise the no-network panel replaces the list.
 */
package module.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xjdzz.app.R;

import foundation.helper.NetUtil;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import module.user.adapter.BonusAdapter;

import brarilia.model.CashGiftListModel;
import brarilia.protocol.CASHGIFT;
import brarilia.protocol.EcBonusListApi;

import uikit.component.BaseActivity;
import uikit.component.MyProgressDialog;
import uikit.component.view.IXListViewListener;
import uikit.component.view.XListView;

public class BonusListActivity extends BaseActivity implements View.OnClickListener, IXListViewListener, HttpApiResponse, AdapterView.OnItemClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private View mWorkLayout;
    private View mNonetLayout;
    private TextView mReload;
    private XListView mListView;

    private BonusAdapter mBonusAdapter;

    private View mNoLayout;

    private CashGiftListModel cashGiftListModel;

    private MyProgressDialog mProDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_list);
        initView();
    }

    private void initView() {
        // The model is built before the list listener is set, since a refresh started below calls
        // into it.
        cashGiftListModel = new CashGiftListModel(this);
        mBack = (ImageView) findViewById(R.id.user_top_view_back);
        mTitle = (TextView) findViewById(R.id.user_top_view_title);
        mListView = (XListView) findViewById(R.id.bonus_list);
        mNonetLayout = findViewById(R.id.no_network);
        mReload = (TextView) findViewById(R.id.not_network_reload);
        mNoLayout = findViewById(R.id.no_cashgift);
        mNoLayout.setVisibility(View.GONE);
        mProDialog = new MyProgressDialog(this);
        mBack.setOnClickListener(this);
        mTitle.setText(getResources().getString(R.string.bonus_list));

        mListView.setXListViewListener(this, 0);
        mListView.setPullRefreshEnable(true);
        mListView.setAdapter(null);
        mListView.setOnItemClickListener(this);

        if (NetUtil.checkNet(this)) {
            mNonetLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListView.startHeaderRefresh();
        } else {
            mNonetLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_top_view_back:
                finish();
                break;
        }
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Only EcBonusListApi replies, matched by exact class, update the list; the claim request
        // sends its reply here as well, and any other class is ignored.
        if (api.getClass() == EcBonusListApi.class) {
            mListView.stopLoadMore();
            mListView.stopRefresh();
            // The first reply creates the adapter; later replies point it at the model's current
            // list and redraw.
            if (mBonusAdapter == null) {
                mBonusAdapter = new BonusAdapter(this, cashGiftListModel.cashgifts);
                mListView.setAdapter(mBonusAdapter);
            } else {
                mBonusAdapter.list = cashGiftListModel.cashgifts;
                mBonusAdapter.notifyDataSetChanged();
            }

            // With no bonuses, load-more is hidden and the empty panel shows. Otherwise loading
            // more is allowed only when the model's more flag is exactly 1.
            if (cashGiftListModel.cashgifts.size() == 0) {
                mListView.loadMoreHide();
                mNoLayout.setVisibility(View.VISIBLE);
            } else {
                mNonetLayout.setVisibility(View.GONE);
                mNoLayout.setVisibility(View.GONE);
                if (cashGiftListModel.more == 1) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }
            }
        }
    }

    @Override
    public void onRefresh(int i) {
        cashGiftListModel.getBonusList(this);
    }

    @Override
    public void onLoadMore(int i) {
        cashGiftListModel.getBonusListMore(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one and held at zero or above: position 1 reads
        // index 0, and position 0 also reads index 0.
        CASHGIFT cashGift = cashGiftListModel.cashgifts.get(Math.max(position - 1, 0));
        if (cashGift == null) return;
        // The bonus's type_id is sent, and the reply comes back to this activity's OnHttpResponse.
        cashGiftListModel.receiveBonus(this, cashGift.type_id);
    }
}
