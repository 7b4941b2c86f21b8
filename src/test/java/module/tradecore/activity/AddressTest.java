/*
 * Tests the address screens against the test server: picking a saved address, managing the list,
 * and adding a new address. An event-bus catcher records the last message whose what is 10079,
 * which the select screen posts with its resolved address, so select() can wait for it before
 * returning. list() waits until the adapter holds the expected row count, then populates the
 * shadow list so its child views exist for clicks. Every test assigns controller, and tearDown
 * drives it through pause, stop and destroy.
 */
package module.tradecore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;

import com.xjdzz.app.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import brarilia.protocol.CONSIGNEE;
import foundation.eventbus.EventBus;
import module.tradecore.adapter.AddressSelectAdapter;
import testing.AppTestBase;

public class AddressTest extends AppTestBase {
	/** Keeps the last 10079 message. */
	public static class Catcher {
		/**
		 * Stays null until a matching message arrives; tests wait on it turning non-null.
		 */
		public Message message;

		public void onEvent(Object ev) {
			// A later matching message overwrites an earlier one; messages with any other what are
			// ignored.
			if (((Message) ev).what == 10079) {
				message = (Message) ev;
			}
		}
	}

	private final Catcher catcher = new Catcher();
	private ActivityController<? extends Activity> controller;

	@Before
	public void setUp() throws Exception {
		signIn();
		// Registering before any activity is built means the select screen's first posted message
		// is not missed.
		EventBus.getDefault().register(catcher);
	}

	@After
	public void tearDown() {
		// JUnit makes a new test instance, and so a new catcher, for each test; unregistering
		// stops old catchers from piling up on the shared default bus.
		EventBus.getDefault().unregister(catcher);
		controller.pause().stop().destroy();
	}

	/**
	 * Opens the select screen with a consignee carrying only the given id, and returns once the
	 * screen's 10079 message has arrived.
	 */
	private AddressSelectActivity select(String id) {
		CONSIGNEE consignee = new CONSIGNEE();
		consignee.id = id;
		controller = Robolectric.buildActivity(AddressSelectActivity.class,
				new Intent().putExtra(AddressSelectActivity.CONSIGNEE, consignee)).setup();
		waitFor(() -> catcher.message != null);
		return (AddressSelectActivity) controller.get();
	}

	private ListView list(Activity activity, int id, int count) {
		ListView list = (ListView) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		// Without populating, the shadow ListView has no child views, so getChildAt would find
		// nothing to click.
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void selectsPassedAddressAndReturnsTappedOne() {
		AddressSelectActivity activity = select("2");
		ListView list = list(activity, R.id.address_select_list, 2);
		// Passing id 2 selects the second of the two server addresses, index 1, and the message
		// carries that address.
		assertEquals(1, ((AddressSelectAdapter) list.getAdapter()).getSelectItem());
		assertEquals("2", ((CONSIGNEE) catcher.message.obj).id);

		// Tapping the first row returns that address, named 张三, with RESULT_OK and closes the
		// screen.
		list.getChildAt(0).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		CONSIGNEE result = (CONSIGNEE) shadowOf(activity).getResultIntent()
				.getSerializableExtra(AddressSelectActivity.CONSIGNEE);
		assertEquals("张三", result.name);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownAddressFallsBackToFirst() {
		AddressSelectActivity activity = select("99");
		ListView list = list(activity, R.id.address_select_list, 2);
		// An id not among the addresses falls back to index 0, and the message carries that first
		// address, id 1.
		assertEquals(0, ((AddressSelectAdapter) list.getAdapter()).getSelectItem());
		assertEquals("1", ((CONSIGNEE) catcher.message.obj).id);
	}

	@Test
	public void noAddressesPostsNull() throws Exception {
		// Empties the server's consignee list before the screen loads, so the message object is
		// null and the list has no rows.
		server.data.put("consignees", new JSONArray());
		list(select("1"), R.id.address_select_list, 0);
		assertNull(catcher.message.obj);
	}

	@Test
	public void managerOpensAddressActivityAndListReloads() throws Exception {
		AddressSelectActivity activity = select("1");
		list(activity, R.id.address_select_list, 2);
		activity.findViewById(R.id.user_top_view_right).performClick();
		assertEquals(AddressActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Adds a third address on the server while the screen is away; pause then resume must
		// reload the list so it reaches three rows.
		server.list("consignees").put(new JSONObject().put("id", "3").put("user", "tester").put("name", "王五"));
		controller.pause().resume();
		list(activity, R.id.address_select_list, 3);
	}

	@Test
	public void addressActivityListsAndOpensAdd() throws Exception {
		controller = Robolectric.buildActivity(AddressActivity.class).setup();
		Activity activity = controller.get();
		list(activity, R.id.address_list, 2);
		activity.findViewById(R.id.address_add).performClick();
		assertEquals(AddAddressActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The same reload-on-resume check as for the select screen, here on the plain address
		// list.
		server.list("consignees").put(new JSONObject().put("id", "3").put("user", "tester").put("name", "王五"));
		controller.pause().resume();
		list(activity, R.id.address_list, 3);
	}

	private Activity fillForm(String name, String mobile, String address) {
		controller = Robolectric.buildActivity(AddAddressActivity.class).setup();
		Activity activity = controller.get();
		((EditText) activity.findViewById(R.id.add_address_name)).setText(name);
		((EditText) activity.findViewById(R.id.add_address_mobile)).setText(mobile);
		((EditText) activity.findViewById(R.id.add_address_address)).setText(address);
		// Saving is a single click; callers then wait for the screen to finish or for a toast.
		activity.findViewById(R.id.add_address_save).performClick();
		return activity;
	}

	@Test
	public void fullFormIsStoredAndCloses() throws Exception {
		Activity activity = fillForm("王五", "13700000000", "广州市天河路3号");
		waitFor(activity::isFinishing);
		// The new consignee is found by name; it has the next id, 3, and the signed-in user
		// tester.
		JSONObject stored = server.find("consignees", "name", "王五");
		assertEquals("tester", stored.getString("user"));
		assertEquals("3", stored.getString("id"));
		assertEquals("广州市天河路3号", stored.getString("address"));
	}

	@Test
	public void emptyFieldIsRefused() throws Exception {
		// A mobile of one space counts as empty, so saving is refused with a prompt and the server
		// still holds its two addresses.
		Activity activity = fillForm("王五", " ", "广州市天河路3号");
		waitForToast("请输入手机号码");
		assertFalse(activity.isFinishing());
		assertEquals(2, server.list("consignees").length());
	}
}
