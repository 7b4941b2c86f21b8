/*
 * Checks two signed-in list screens against the seed data. The favorites screen shows shops or
 * products depending on the type extra. The balance-detail pager shows every record, then income
 * only, then expenditure only as its tabs are clicked. rows() turns list items into strings, and
 * waitFor keeps the main looper running until background answers fill the adapters.
 */
package module.user.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.xjdzz.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import brarilia.protocol.SHOP;
import testing.AppTestBase;

public class FavoritesAndBalanceTest extends AppTestBase {
	@Before
	public void setUp() throws Exception {
		signIn();
	}

	/**
	 * A SHOP item is compared by its name and any other item by toString(). A list whose adapter
	 * is not set yet gives an empty list, so waitForPage can keep polling it.
	 */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			rows.add(item instanceof SHOP ? ((SHOP) item).name : item.toString());
		}
		return rows;
	}

	/**
	 * Each call builds a fresh activity for the given type. It returns the rows present once the
	 * adapter is set.
	 */
	private List<String> favorites(int type) {
		Activity activity = Robolectric.buildActivity(CollectedActivity.class,
				new Intent().putExtra(CollectedActivity.FAVORITE_TYPE, type)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.collected_list);
		waitFor(() -> list.getAdapter() != null);
		return rows(list);
	}

	@Test
	public void listsFavoriteShopsOrProductsByType() {
		assertEquals(Arrays.asList("鲜果水果店", "清香茶叶店"), favorites(CollectedActivity.SHOP_TYPE));
		assertEquals(Arrays.asList("红富士苹果  ¥12.80"), favorites(CollectedActivity.PRODUCT_TYPE));
	}

	/** Waits until one page of the pager lists these rows. */
	private static void waitForPage(ViewPager pager, String... expected) {
		// The pager can hold several page views at once, because ViewPager keeps neighbours of the
		// current page alive. The check therefore passes when any child lists the rows, not only
		// the current page.
		waitFor(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (rows((ListView) pager.getChildAt(i)).equals(Arrays.asList(expected))) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void eachTabShowsItsRecords() {
		Activity activity = Robolectric.buildActivity(BalanceDetailActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.balance_detail_viewpager);
		// The first tab lists all three records in date order: two with a plus amount and one with
		// a minus amount.
		waitForPage(pager, "账户充值  +200.00\n2026-11-01 10:00", "订单支付  -58.00\n2026-11-03 12:30",
				"订单退款  +20.00\n2026-11-05 09:15");
		activity.findViewById(R.id.balance_detail_income_view).performClick();
		// The income tab keeps only the two plus rows, still in their original order.
		waitForPage(pager, "账户充值  +200.00\n2026-11-01 10:00", "订单退款  +20.00\n2026-11-05 09:15");
		activity.findViewById(R.id.balance_detail_expenditure_view).performClick();
		waitForPage(pager, "订单支付  -58.00\n2026-11-03 12:30");
		// Expenditure is the third tab, so the pager ends on index 2.
		assertEquals(2, pager.getCurrentItem());
	}
}
