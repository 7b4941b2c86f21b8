/*
 * Loads the user's cash gifts once when the view is created, passing the host intent's type with
 * TYPE_AVAIABLE as default, and shows them through a display-only adapter when the model answers;
 * back closes the host.
 */
package module.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xjdzz.app.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import module.user.activity.CashgiftActivity;
import module.user.adapter.CashGiftsAdapter;

import brarilia.model.CashGiftListModel;

/**
 * 我的礼金: the user's cashgifts of the host's TYPE extra (available when absent).
 */
public class CashgiftFragment extends Fragment implements HttpApiResponse {
	private ListView mListView;
	private CashGiftListModel mModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cashgift, container, false);
		((TextView) view.findViewById(R.id.user_top_view_title)).setText(R.string.my_cashgift);
		view.findViewById(R.id.user_top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// Must be set before the model answers, since OnHttpResponse writes to this list.
		mListView = (ListView) view.findViewById(R.id.cashgift_list);
		mModel = new CashGiftListModel(getActivity());
		// Requesting from onCreateView means a recreated view fetches the list again.
		mModel.getCashgiftList(this, getActivity().getIntent().getIntExtra(CashgiftActivity.TYPE,
				CashgiftActivity.TYPE_AVAIABLE));
		return view;
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// The list's own context, since the fragment may have left its activity meanwhile.
		mListView.setAdapter(new CashGiftsAdapter(mListView.getContext(), mModel.cashgifts, false));
	}
}
