/*
 * Exercises email sign-up on the register screen: asking for a code, submitting the form, and how
 * the screen reacts to the server's answer. It also checks that the protocol row opens the terms
 * page. The activity is built in a field initializer, which runs when JUnit creates the test
 * instance, before AppTestBase's @Before methods start and reset the server. The server is reached
 * only through the clicks each test makes afterwards.
 */
package module.user.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.xjdzz.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import appcore.model.AppDataCenter;
import bootstrap.webContainer.jsbridge.activity.BridgeWebViewActivity;
import brarilia.SESSION;
import module.user.activity.CompleteInformationActivity;
import module.user.activity.UserRegisterActivity;
import testing.AppTestBase;

public class UserRegisterByEmailViewTest extends AppTestBase {
	private UserRegisterActivity a = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();

	private void type(int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Fills every field with valid values plus the given code, then submits. The payment password
	 * 666666 is read back later from the server's user record.
	 */
	private void fill(String code) {
		type(R.id.user_register_nickname, "newbie");
		type(R.id.user_register_password_email, "abc123");
		type(R.id.user_register_password_confirm_email, "abc123");
		type(R.id.user_register_zf_pwd, "666666");
		type(R.id.user_register_email, "new@example.com");
		type(R.id.user_register_verifica_code_email, code);
		a.findViewById(R.id.user_register_confirm_email).performClick();
	}

	@Test
	public void signsUpByEmailThenCompletesInformation() throws Exception {
		// Asking for a code with no email only raises a toast. With the email filled in, the
		// server issues a code, which the test reads back from the server instead of from a mail.
		a.findViewById(R.id.user_register_verifica_code_get_email).performClick();
		waitForToast("请输入邮箱");
		type(R.id.user_register_email, "new@example.com");
		a.findViewById(R.id.user_register_verifica_code_get_email).performClick();
		waitForToast("验证码已发送");
		fill(server.lastCode("new@example.com"));
		// A token appears in the session only once the sign-up answer has been accepted.
		waitFor(() -> SESSION.getInstance().getToken() != null);
		assertEquals("666666", server.find("users", "username", "newbie").getString("zf_pwd"));
		assertEquals(CompleteInformationActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Success moves on to completing information and closes the register screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void wrongCodeShowsServerMessage() throws Exception {
		// Issuing a real code first means 000000 is refused as a mismatch, not because no code
		// exists.
		server.issueCode("new@example.com");
		fill("000000");
		waitForToast("验证码错误");
		assertNull(SESSION.getInstance().getToken());
		// A refused sign-up leaves the session without a token and creates no user on the server.
		assertNull(server.find("users", "username", "newbie"));
	}

	@Test
	public void protocolRowOpensTerms() {
		a.findViewById(R.id.user_register_protocol_ll).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The intent carries the terms URL under the extra weburl. Building the web activity from
		// that same intent checks the title it shows.
		assertEquals(AppDataCenter.getInstance().getTermsUrl(), intent.getStringExtra("weburl"));
		BridgeWebViewActivity web = Robolectric.buildActivity(BridgeWebViewActivity.class, intent).setup().get();
		assertEquals("用户协议", ((TextView) web.findViewById(R.id.user_top_view_title)).getText().toString());
	}
}
