/*
 * Pager adapter over ready-made balance list views: each page is the view itself, added when shown
 * and removed when dropped.
 */
package module.user.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import module.user.view.BalanceDetailListView;

public class BalanceDetailPageAdapter extends PagerAdapter {
	private ArrayList<BalanceDetailListView> mViews;

	public BalanceDetailPageAdapter(Context context, ArrayList<BalanceDetailListView> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViews.get(position));
		// Returning the view as the page key is what lets isViewFromObject match by identity.
		return mViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removed from the pager but still held in the list, so the same view returns if the page
		// comes back.
		container.removeView((View) object);
	}
}
