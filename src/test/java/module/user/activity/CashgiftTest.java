/*
 * Tests the bonus list and the user's cashgift and coupon lists against the test server. open()
 * signs in, builds the screen and keeps its controller for tearDown. rows() waits until the list
 * holds the given number of data rows, then returns the adapter without its header and footer
 * wrapper, so items can be read by data index.
 */
package module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.xjdzz.app.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import brarilia.protocol.CASHGIFT;
import testing.AppTestBase;

public class CashgiftTest extends AppTestBase {
	private ActivityController<? extends Activity> controller;

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private ListView open(Class<? extends Activity> type, Intent intent, int listId) throws Exception {
		signIn();
		controller = Robolectric.buildActivity(type, intent).setup();
		return (ListView) controller.get().findViewById(listId);
	}

	/** The list's own rows (no headers or footers), once there are that many. */
	private static Adapter rows(ListView list, int count) {
		// Counts data rows only, so header and footer rows never satisfy the wait.
		waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	@Test
	public void bonusListAsksNextPageOnlyWhileMore() throws Exception {
		ListView list = open(BonusListActivity.class, new Intent(), R.id.bonus_list);
		rows(list, 5);
		// For a footer position the wrapper hands back the stored footer view, so this same text
		// view is checked again after the next page.
		View footer = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		rows(list, 7);
		// Page two adds two bonuses and ends the list, so the footer text is hidden.
		assertEquals(View.GONE, footer.getVisibility());

		// Enough new bonuses for a third page, which must not be asked for.
		for (int i = 8; i <= 11; i++) {
			// Type ids 8 to 11 add four bonuses after the seven already shown.
			server.list("bonuses").put(new JSONObject().put("type_id", "" + i).put("name", "礼金" + i));
		}
		footer.performClick();
		// With the footer hidden, the tap must not request a page; the sleep gives any stray
		// request time to answer before the main looper runs its queued work.
		Thread.sleep(300);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// The 2 is the header plus the footer, so seven data rows must remain.
		assertEquals(7, list.getCount() - 2);
	}

	@Test
	public void failedBonusLoadKeepsNoNetworkPanelHidden() {
		// Removing the bonuses data makes the load fail with a toast; the no-network panel must
		// still stay hidden.
		server.data.remove("bonuses");
		controller = Robolectric.buildActivity(BonusListActivity.class).setup();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(View.GONE, controller.get().findViewById(R.id.no_network).getVisibility());
	}

	@Test
	public void tappedBonusBecomesAvailableCashgift() throws Exception {
		ListView list = open(BonusListActivity.class, new Intent(), R.id.bonus_list);
		rows(list, 5);
		// Position 5 is the fifth bonus, 周末礼金, of which the user holds only a used one.
		list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
		// The claim shows 领取成功; this screen is then torn down so the cashgift screen gets its own
		// controller.
		waitForToast("领取成功");
		controller.pause().stop().destroy();

		Adapter cashgifts = rows(open(CashgiftActivity.class, new Intent(), R.id.cashgift_list), 5);
		// The claimed 周末礼金 now shows as the user's fifth cashgift.
		assertEquals("周末礼金", ((CASHGIFT) cashgifts.getItem(4)).name);
	}

	@Test
	public void cashgiftActivityListsItsType() throws Exception {
		ListView list = open(CashgiftActivity.class,
				new Intent().putExtra(CashgiftActivity.TYPE, CashgiftActivity.TYPE_EXPIRED), R.id.cashgift_list);
		// The expired type lists a single cashgift, 会员礼金.
		assertEquals("会员礼金", ((CASHGIFT) rows(list, 1).getItem(0)).name);
	}

	@Test
	public void couponActivityListsItsType() throws Exception {
		ListView list = open(CouponActivity.class,
				new Intent().putExtra(CouponActivity.TYPE, CouponActivity.TYPE_USED), R.id.cashgift_list);
		// Coupon rows are strings; the used type's single row starts with 满50减5.
		assertTrue(((String) rows(list, 1).getItem(0)).startsWith("满50减5"));
	}
}
