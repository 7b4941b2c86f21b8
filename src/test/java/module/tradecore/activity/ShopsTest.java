/*
 * Tests shop search and the logistics detail screen against the test server. search() opens the
 * search screen for a keyword and keeps its list. names() reads the shop names between the list's
 * headers and footers, so order can be compared without the extra rows. footer() renders the
 * list's last position, the footer row, and returns its inner view. The logistics tests sign in
 * and open one order's tracking details.
 */
package module.tradecore.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xjdzz.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import brarilia.protocol.SHIPPING_STATUS;
import brarilia.protocol.SHOP;
import testing.AppTestBase;

public class ShopsTest extends AppTestBase {
	private ListView mList;

	private ShopSearchActivity search(String keyword) {
		ShopSearchActivity activity = Robolectric.buildActivity(ShopSearchActivity.class,
				new Intent().putExtra("keyword", keyword)).setup().get();
		mList = (ListView) activity.findViewById(R.id.listView_shops);
		return activity;
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		// Runs from the first data position, just after the headers, to just before the first
		// footer.
		for (int i = mList.getHeaderViewsCount(); i < mList.getCount() - mList.getFooterViewsCount(); i++) {
			names.add(((SHOP) mList.getItemAtPosition(i)).name);
		}
		return names;
	}

	/** The "load more" text of the list's footer. */
	private View footer() {
		// getView on the last position yields the footer's holder row, and its first child is the
		// view that the screen hides or shows.
		return ((ViewGroup) mList.getAdapter().getView(mList.getCount() - 1, null, mList)).getChildAt(0);
	}

	@Test
	public void listsMatchingShopsByPopularityThenByCredit() {
		ShopSearchActivity activity = search("水果");
		// The default tab orders by popularity; three shops match 水果, and with no further page the
		// footer stays hidden.
		waitFor(() -> names().equals(Arrays.asList("四季水果行", "鲜果水果店", "阳光水果铺")));
		assertEquals(View.GONE, footer().getVisibility());
		// The second tab orders the same three shops by credit, which here reverses them.
		activity.findViewById(R.id.twoTab).performClick();
		waitFor(() -> names().equals(Arrays.asList("阳光水果铺", "鲜果水果店", "四季水果行")));
		assertEquals(View.GONE, activity.findViewById(R.id.no_shops).getVisibility());
	}

	@Test
	public void loadsTheNextPageWhileMoreIsOne() throws Exception {
		// Eight added matches plus the three existing ones make eleven: a first page of ten, then
		// a page of one.
		for (int i = 0; i < 8; i++) {
			server.list("shops").put(new JSONObject().put("name", "水果" + i).put("popular", i).put("credit", 1));
		}
		search("水果");
		waitFor(() -> names().size() == 10);
		// A full first page leaves the footer visible, so a tap can ask for the next page.
		assertEquals(View.VISIBLE, footer().getVisibility());
		footer().performClick();
		waitFor(() -> names().size() == 11);
		// The eleventh shop is 水果0, the added shop with popularity 0, so it sorts last.
		assertEquals("水果0", names().get(10));
		// After the short second page the footer is hidden again, so no third page can be asked
		// for.
		assertEquals(View.GONE, footer().getVisibility());
	}

	@Test
	public void noMatchShowsNoShops() {
		ShopSearchActivity activity = search("家电");
		waitFor(() -> activity.findViewById(R.id.no_shops).getVisibility() == View.VISIBLE);
		assertEquals(0, names().size());
	}

	private LogisticsDetailActivity logistics(String orderId) throws Exception {
		signIn();
		// The order id travels in the order_id extra; signing in first lets the screen load that
		// order.
		return Robolectric.buildActivity(LogisticsDetailActivity.class,
				new Intent().putExtra("order_id", orderId)).setup().get();
	}

	@Test
	public void showsCarrierCodeAndRecordsOfTheOrder() throws Exception {
		LogisticsDetailActivity activity = logistics("1");
		ListView records = (ListView) activity.findViewById(R.id.logistics_listview);
		waitFor(() -> records.getAdapter() != null);
		assertEquals("顺丰速运", ((TextView) activity.findViewById(R.id.logistics_information_sources)).getText().toString());
		assertEquals("SF1002003004", ((TextView) activity.findViewById(R.id.logistics_order_sn)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.express_thumb).getVisibility());
		// Order 1 has three tracking records, from pick-up first to delivery last.
		assertEquals(3, records.getCount());
		assertEquals("快件已揽收", ((SHIPPING_STATUS) records.getItemAtPosition(0)).content);
		assertEquals("快件已签收", ((SHIPPING_STATUS) records.getItemAtPosition(2)).content);
	}

	@Test
	public void orderWithoutRecordsShowsTheEmptyLayout() throws Exception {
		LogisticsDetailActivity activity = logistics("2");
		waitFor(() -> activity.findViewById(R.id.no_shippings).getVisibility() == View.VISIBLE);
		// Order 2 has no records, so the empty layout shows and the detail layout is gone.
		assertEquals(View.GONE, activity.findViewById(R.id.logitics_detail_work_layout).getVisibility());
	}
}
