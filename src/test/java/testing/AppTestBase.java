package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appcore.model.AppDataCenter;
import brarilia.SESSION;
import foundation.eventbus.EventBus;
import stub.StubServer;

/**
 * Runs a test under Robolectric against the stand-in server, reset to its seed data, with the
 * session signed out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(Uri.parse(AppDataCenter.getInstance().getApiUrl()).getPort());
		server.reset();
	}

	/** Signs in as the seed user through the token that the seed data holds. */
	protected void signIn() throws Exception {
		SESSION.getInstance().setToken("seed-token");
		SESSION.getInstance().setIsLogin(true);
		SESSION.getInstance().setUserInfo(StubServer.userView(server.find("users", "username", "tester")).toString());
	}

	/** Runs the main looper until the condition holds, while requests go on in the background. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not met in 10 s");
	}

	/** Waits until the toast with the text shows. */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
