/*
 * Favourites screen: the type comes from the host intent with the shop type as default and chooses
 * both the title and the request; the model's answer becomes a shop list through ShopsAdapter or,
 * for any other type, plain product rows.
 */
package module.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xjdzz.app.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import module.tradecore.adapter.ShopsAdapter;
import module.user.activity.CollectedActivity;

import brarilia.model.FavoriteListModel;
import brarilia.protocol.PRODUCT;

/**
 * 我的收藏: the shops or products of the host's FAVORITE_TYPE.
 */
public class CollectedFragment extends Fragment implements View.OnClickListener, HttpApiResponse {
	private ListView mListView;
	private FavoriteListModel mFavoriteListModel;
	private int mType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_collected, null);
		// A null listener still makes the root clickable, so touches on blank areas do not fall
		// through.
		view.setOnClickListener(null);
		mType = getActivity().getIntent().getIntExtra(CollectedActivity.FAVORITE_TYPE, CollectedActivity.SHOP_TYPE);
		((TextView) view.findViewById(R.id.user_top_view_title))
				.setText(mType == CollectedActivity.SHOP_TYPE ? R.string.collected_shop : R.string.collected_goods);
		view.findViewById(R.id.user_top_view_back).setOnClickListener(this);
		mListView = (ListView) view.findViewById(R.id.collected_list);
		mFavoriteListModel = new FavoriteListModel(getActivity());
		mFavoriteListModel.getFavorites(this, mType);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the back control is registered, so any click closes the host.
		getActivity().finish();
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// Any value other than the shop type is treated as products, matching the title choice
		// above.
		if (mType == CollectedActivity.SHOP_TYPE) {
			mListView.setAdapter(new ShopsAdapter(getActivity(), mFavoriteListModel.shops));
			return;
		}
		ArrayList<String> rows = new ArrayList<String>();
		for (PRODUCT product : mFavoriteListModel.products) {
			// E.g. name "Cup" and price 9.9 give the row "Cup  ¥9.9".
			rows.add(product.name + "  ¥" + product.price);
		}
		mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}
}
