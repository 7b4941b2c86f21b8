/*
 * Loads the user's coupons once when the view is created, using the host intent's type with
 * TYPE_AVAIABLE as default, and lists each as a single text row of two lines when the model
 * answers; back closes the host.
 */
package module.user.fragment;

import android.content.Context;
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

import module.user.activity.CouponActivity;

import brarilia.model.UserCouponListModel;
import brarilia.protocol.COUPON;

/**
 * 我的优惠券: the user's coupons of the host's TYPE extra (available when absent).
 */
public class CouponFragment extends Fragment implements HttpApiResponse {
	private ListView mListView;
	private UserCouponListModel mModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cash gift layout and its list id are reused, so changes to that layout affect this
		// screen too.
		View view = inflater.inflate(R.layout.fragment_cashgift, container, false);
		((TextView) view.findViewById(R.id.user_top_view_title)).setText(R.string.my_coupon);
		view.findViewById(R.id.user_top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mListView = (ListView) view.findViewById(R.id.cashgift_list);
		mModel = new UserCouponListModel(getActivity());
		mModel.getCouponList(this, getActivity().getIntent().getIntExtra(CouponActivity.TYPE,
				CouponActivity.TYPE_AVAIABLE));
		return view;
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// The list's own context, since the fragment may have left its activity meanwhile.
		Context context = mListView.getContext();
		ArrayList<String> rows = new ArrayList<String>();
		for (COUPON coupon : mModel.coupons) {
			// Name and value, a newline, then the cashgift_desc string formatted with min_amount
			// and expires_at; e.g. name "Off" and value 20 start the row with "Off  ¥20".
			rows.add(coupon.name + "  ¥" + coupon.value + "\n"
					+ context.getString(R.string.cashgift_desc, coupon.min_amount, coupon.expires_at));
		}
		mListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
	}
}
