package uikit.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xjdzz.app.R;

import foundation.helper.Utils;

/**
 * A ListView with its own refresh header (its first header, so rows start at position 1) and a
 * "load more" footer. Pulling past the top refreshes; tapping the footer or pulling past the
 * bottom loads more, once until stopLoadMore.
 */
public class XListView extends ListView {
	private IXListViewListener mListener;
	private int mId;
	private TextView mHeader, mFooter;
	private boolean mPullRefresh, mLoading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = addRow(R.string.xlistview_refreshing, true);
		mFooter = addRow(R.string.xlistview_load_more, false);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
	}

	// The text sits in a holder row, so that hiding it leaves no gap.
	private TextView addRow(int text, boolean header) {
		FrameLayout row = new FrameLayout(getContext());
		TextView tv = new TextView(getContext());
		int pad = Utils.dip2px(getContext(), 12);
		tv.setPadding(0, pad, 0, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setVisibility(GONE);
		row.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (header) {
			addHeaderView(row, null, false);
		} else {
			addFooterView(row, null, false);
		}
		return tv;
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mFooter.setVisibility(enable ? VISIBLE : GONE);
	}

	public void loadMoreHide() {
		setPullLoadEnable(false);
	}

	public void startHeaderRefresh() {
		mHeader.setVisibility(VISIBLE);
		if (mListener != null) {
			mListener.onRefresh(mId);
		}
	}

	public void stopRefresh() {
		mHeader.setVisibility(GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
	}

	private void loadMore() {
		if (mFooter.getVisibility() == VISIBLE && !mLoading && mListener != null) {
			mLoading = true;
			mListener.onLoadMore(mId);
		}
	}

	@Override
	protected boolean overScrollBy(int dx, int dy, int sx, int sy, int rx, int ry, int mx, int my, boolean touch) {
		if (touch && dy < 0 && mPullRefresh && mHeader.getVisibility() != VISIBLE) {
			startHeaderRefresh();
		} else if (touch && dy > 0) {
			loadMore();
		}
		return super.overScrollBy(dx, dy, sx, sy, rx, ry, mx, my, touch);
	}
}
