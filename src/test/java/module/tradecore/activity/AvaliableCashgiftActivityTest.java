/*
 * Tests the screen that lists the cashgifts usable for an order total and shop, and returns the
 * one picked. open() signs in, builds the screen with the total, the shop and an optional current
 * choice, then waits until either the count text or the no-cashgift header shows. pick() taps a
 * data row and, when a password is given, types it into the latest alert dialog and confirms.
 * result() checks RESULT_OK and reads the returned cashgift's name.
 */
package module.tradecore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xjdzz.app.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import brarilia.protocol.CASHGIFT;
import testing.AppTestBase;

public class AvaliableCashgiftActivityTest extends AppTestBase {
	private ActivityController<AvaliableCashgiftActivity> controller;
	private AvaliableCashgiftActivity activity;
	private TextView num;

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private void open(double total, String shop, String chosenId) throws Exception {
		signIn();
		CASHGIFT chosen = new CASHGIFT();
		chosen.id = chosenId;
		controller = Robolectric.buildActivity(AvaliableCashgiftActivity.class, new Intent()
				.putExtra(AvaliableCashgiftActivity.GOODS_TOTAL, total)
				.putExtra(AvaliableCashgiftActivity.SHOP_ID, shop)
				.putExtra(AvaliableCashgiftActivity._CASHGIFT, chosenId == null ? null : chosen)).setup();
		activity = controller.get();
		num = (TextView) activity.findViewById(R.id.cashgift_num);
		// Visibility 0 is View.VISIBLE; waiting on either view covers both the listed and the
		// empty outcome.
		waitFor(() -> num.getVisibility() == 0 || activity.findViewById(R.id.no_cashgift).isShown());
	}

	/** Taps the row of the list's index; rows start after the three headers. */
	private void pick(int index, String password) {
		ListView list = (ListView) activity.findViewById(R.id.listView_cashgift);
		// Populating creates the child views that getChildAt indexes below.
		shadowOf(list).populateItems();
		list.getChildAt(3 + index).performClick();
		if (password != null) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(password);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
	}

	private String result() {
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return ((CASHGIFT) shadowOf(activity).getResultIntent()
				.getSerializableExtra(AvaliableCashgiftActivity._CASHGIFT)).name;
	}

	@Test
	public void listsUsableCashgiftsWithCount() throws Exception {
		// Not 满200减20 (minimum), 茶叶店礼金 (other shop), 周末礼金 (used), 会员礼金 (expired).
		open(100, "1", null);
		assertEquals("可用礼金2张", num.getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.listView_cashgift);
		// The screen's own adapter sits inside a HeaderViewListAdapter, so the wrapped count
		// excludes the header rows.
		assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void noneShowsNoCashgiftHeader() throws Exception {
		// Shop 3 at total 20 has no usable cashgift, so the no-cashgift header shows and the count
		// text stays hidden.
		open(20, "3", null);
		assertTrue(activity.findViewById(R.id.no_cashgift).isShown());
		assertFalse(num.isShown());
	}

	@Test
	public void chosenOneReturnsAtOnce() throws Exception {
		open(100, "1", "2");
		// Row 1 is the already chosen cashgift, id 2; tapping it asks for no password and returns
		// it at once.
		pick(1, null);
		assertTrue(activity.isFinishing());
		assertEquals("水果店礼金", result());
	}

	@Test
	public void otherOneNeedsPayPassword() throws Exception {
		open(100, "1", "2");
		// A cashgift other than the current choice asks for the pay password first; 888888 is
		// accepted and the screen then closes.
		pick(0, "888888");
		waitFor(activity::isFinishing);
		assertEquals("新人礼金", result());
	}

	@Test
	public void wrongPayPasswordStays() throws Exception {
		open(100, "1", null);
		// With nothing chosen, the first row still asks for the password; a wrong one shows a
		// toast and keeps the screen open.
		pick(0, "123456");
		waitForToast("支付密码错误");
		assertFalse(activity.isFinishing());
	}
}
