/*
 * Signs a new user up by mobile through the model against the test server, then checks the
 * returned user, the session token and the stored password.
 */
package brarilia.model;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import brarilia.SESSION;
import brarilia.protocol.EcAuthMobileSignupApi;
import testing.AppTestBase;

public class UserSignupMobileModelTest extends AppTestBase {
	@Test
	public void signsUpByMobile() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-slot array lets the lambda store the callback's result, because captured locals
		// must be effectively final.
		EcAuthMobileSignupApi[] answer = new EcAuthMobileSignupApi[1];
		// The code comes from the test server for the same mobile, so the signup's code check can
		// pass.
		new UserSignupMobileModel(activity).signByPhone(api -> answer[0] = (EcAuthMobileSignupApi) api,
				"13900000001", "abc123", server.issueCode("13900000001"), "666666");
		waitFor(() -> answer[0] != null);
		assertEquals("13900000001", answer[0].response.user.mobile);
		assertEquals(answer[0].response.token, SESSION.getInstance().getToken());
		assertEquals("abc123", server.find("users", "mobile", "13900000001").getString("password"));
	}
}
