/*
 * Tests sign-in, profile edits, password changes and pay-password setting against the test server.
 * login() fills the login screen with user tester and a password, taps the button, and returns the
 * screen so callers can wait for it to close or for a toast. user() reads one field of tester's
 * stored record. Tests that need a signed-in user call signIn() first. Success shows as the screen
 * finishing, and failure as a toast carrying the message.
 */
package module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.xjdzz.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import brarilia.SESSION;
import testing.AppTestBase;

public class AccountTest extends AppTestBase {

	/**
	 * Works for both plain and editable fields, since EditText extends TextView.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Activity login(String password) {
		Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.login_username, "tester");
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	private String user(String field) throws Exception {
		return server.find("users", "username", "tester").getString(field);
	}

	@Test
	public void signInSetsSession() {
		Activity login = login("123456");
		waitFor(login::isFinishing);
		assertTrue(SESSION.getInstance().getIsLogin());
		// The session keeps user info as text, so the check looks for the quoted username inside
		// it.
		assertTrue(SESSION.getInstance().getUserInfo().contains("\"tester\""));
		assertNotNull(SESSION.getInstance().getToken());
		login.findViewById(R.id.login_register).performClick();
		assertEquals(UserRegisterActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		Activity login = login("000000");
		// A wrong password shows a toast, leaves the session signed out and keeps the screen open.
		waitForToast("用户名或密码错误");
		assertFalse(SESSION.getInstance().getIsLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void nicknameChangeComesBack() throws Exception {
		signIn();
		Activity info = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
		assertEquals("tester", text(info, R.id.info_username));
		info.findViewById(R.id.info_nickname_layout).performClick();
		// The intent the profile started is reused to build the nickname screen, and later to hand
		// its result back.
		Intent request = shadowOf(info).getNextStartedActivity();
		Activity modify = Robolectric.buildActivity(ModifyNickNameActivity.class, request).setup().get();
		type(modify, R.id.modify_nick_name, "ab");
		modify.findViewById(R.id.modify_nick_name_save).performClick();
		// A two-character nickname is refused; three characters, as in 新昵称, pass.
		waitForToast("昵称长度为3到25个字符");
		type(modify, R.id.modify_nick_name, "新昵称");
		modify.findViewById(R.id.modify_nick_name_save).performClick();
		waitFor(modify::isFinishing);
		// The profile receives the nickname screen's result intent by hand, matched to the
		// original request, and must then show the new nickname.
		shadowOf(info).receiveResult(request, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
		assertEquals("新昵称", text(info, R.id.info_nickname));
		assertEquals("新昵称", user("nickname"));

		// Built without the request intent, the nickname screen still saves to the server and
		// finishes.
		modify = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
		type(modify, R.id.modify_nick_name, "无用户昵称");
		modify.findViewById(R.id.modify_nick_name_save).performClick();
		waitFor(modify::isFinishing);
		assertEquals("无用户昵称", user("nickname"));
	}

	@Test
	public void settingRows() {
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.setting_password).performClick();
		assertEquals(ModifyPasswordActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		setting.findViewById(R.id.setting_zf_password).performClick();
		assertEquals(ModifyZfPasswordActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordChangesOnlyWithRightOldOne() throws Exception {
		signIn();
		Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		// The wrong old password is tried first; the change is refused and the screen stays, so
		// the same screen retries with the right one.
		type(modify, R.id.old_password, "000000");
		type(modify, R.id.new_password, "654321");
		type(modify, R.id.confirm_new_password, "654321");
		modify.findViewById(R.id.modify_btn).performClick();
		waitForToast("旧密码错误");
		type(modify, R.id.old_password, "123456");
		modify.findViewById(R.id.modify_btn).performClick();
		waitFor(modify::isFinishing);
		// Signing in with the new password must succeed, and the old password must now fail.
		waitFor(login("654321")::isFinishing);
		login("123456");
		waitForToast("用户名或密码错误");
	}

	@Test
	public void payPasswordSetWithMobileCode() throws Exception {
		signIn();
		Activity zf = Robolectric.buildActivity(ModifyZfPasswordActivity.class).setup().get();
		// Asks for a code for the mobile; once sent, the button counts down with seconds-remaining
		// text.
		zf.findViewById(R.id.zf_get_code).performClick();
		waitForToast("验证码已发送");
		waitFor(() -> text(zf, R.id.zf_get_code).endsWith("秒后重新获取"));
		// The code is read from the test server's record for 13800000000, the number the request
		// went to.
		type(zf, R.id.zf_code, server.lastCode("13800000000"));
		type(zf, R.id.new_password, "666666");
		zf.findViewById(R.id.modify_btn).performClick();
		waitFor(zf::isFinishing);
		assertEquals("666666", user("zf_pwd"));
	}

	@Test
	public void wrongEmailCodeShowsServerMessage() throws Exception {
		signIn();
		Activity zf = Robolectric.buildActivity(ModifyZfPasswordActivity.class).setup().get();
		zf.findViewById(R.id.zf_email_layout).performClick();
		zf.findViewById(R.id.zf_get_code).performClick();
		waitForToast("验证码已发送");
		assertNotNull(server.lastCode("tester@example.com"));
		type(zf, R.id.zf_code, "bad");
		type(zf, R.id.new_password, "666666");
		zf.findViewById(R.id.modify_btn).performClick();
		waitForToast("验证码错误");
		// The bad code leaves the stored pay password unchanged.
		assertNotEquals("666666", user("zf_pwd"));
	}
}
