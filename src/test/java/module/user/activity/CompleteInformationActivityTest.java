/*
 * Drives the profile-completion screen against the test server. Each test first edits the seed
 * user's stored values or the signup fields on the server, then opens the activity. It checks what
 * the screen shows, the toasts its buttons raise, what the server stored and which activity starts
 * next. open() must come after those server edits because the screen loads its rows when it
 * starts.
 */
package module.user.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xjdzz.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import brarilia.SESSION;
import module.home.activity.MainActivity;
import testing.AppTestBase;

public class CompleteInformationActivityTest extends AppTestBase {
	/**
	 * Signs in with the seed token but clears the login flag, so the later check that the flag is
	 * true proves that completing the form set it. The wait lets the background request fill both
	 * rows before a test reads or edits them.
	 */
	private CompleteInformationActivity open() throws Exception {
		signIn();
		SESSION.getInstance().setIsLogin(false);
		CompleteInformationActivity a = Robolectric.buildActivity(CompleteInformationActivity.class).setup().get();
		waitFor(() -> ((LinearLayout) a.findViewById(R.id.complete_information_body)).getChildCount() == 2);
		return a;
	}

	/**
	 * Rows keep the order in which the screen added them. Row 0 is saved under field id "1" and
	 * row 1 under "2", as the stored values asserted below show.
	 */
	private EditText edit(CompleteInformationActivity a, int row) {
		return (EditText) ((LinearLayout) a.findViewById(R.id.complete_information_body)).getChildAt(row)
				.findViewById(R.id.complete_information_child_edit);
	}

	@Test
	public void requiredFieldMustBeFilled() throws Exception {
		JSONObject tester = server.find("users", "username", "tester");
		// tester is the server's own user object, so emptying its values here blanks the required
		// name field on screen. Later reads of the same object also see what the screen saved.
		tester.put("values", new JSONObject()).put("is_completed", false);
		CompleteInformationActivity a = open();
		assertEquals(View.VISIBLE, a.findViewById(R.id.complete_information_hint).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.user_top_view_right).getVisibility());

		// With the required field empty, done may only raise the toast; starting no activity shows
		// the form was not submitted.
		a.findViewById(R.id.complete_information_done).performClick();
		waitForToast("请输入真实姓名");
		assertNull(shadowOf(a).getNextStartedActivity());

		edit(a, 0).setText("王五");
		edit(a, 1).setText("读书");
		a.findViewById(R.id.complete_information_done).performClick();
		waitForToast("资料已完善");
		// Each row's text is stored under its field id: 王五 from row 0 under "1", 读书 from row 1
		// under "2".
		assertEquals("{\"1\":\"王五\",\"2\":\"读书\"}", tester.getJSONObject("values").toString());
		assertTrue(tester.getBoolean("is_completed"));
		// Saving restores the login flag that open() cleared.
		assertTrue(SESSION.getInstance().getIsLogin());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void skipShownWhenNothingRequired() throws Exception {
		// Making the first field optional before open() leaves no required field, which the test
		// relies on. That shows the skip button, which the first test saw hidden.
		server.list("signup_fields").getJSONObject(0).put("is_required", false);
		CompleteInformationActivity a = open();
		assertEquals("张三", edit(a, 0).getText().toString());
		a.findViewById(R.id.user_top_view_right).performClick();
		waitForToast("资料已完善");
		// Skipping still sends the value shown on screen, so the seed name stays stored under key
		// "1".
		assertEquals("张三", server.find("users", "username", "tester").getJSONObject("values").getString("1"));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
