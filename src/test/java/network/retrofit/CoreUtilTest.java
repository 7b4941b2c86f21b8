/*
 * Checks how CoreUtil.subscribe and ProgressSubscriber handle answers. An answer that cannot be
 * read as JSON shows the progress dialog, then raises the network-error toast, closes the dialog
 * and never reaches onNext. Two password changes sent back to back through one model deliver only
 * the later answer, and no toast appears for the earlier refusal.
 */
package network.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.xjdzz.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brarilia.model.UserUpdatePasswordModel;
import foundation.network.wrapper.HttpApi;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import testing.AppTestBase;

public class CoreUtilTest extends AppTestBase {
	/**
	 * Built from CoreUtil.getRetrofit(), so the request uses the same base URL and converters as
	 * the app's own services.
	 */
	interface TermsService {
		@FormUrlEncoded
		@POST("terms")
		Observable<JSONObject> get(@FieldMap Map<String, String> params);
	}

	@Test
	public void failedRequestTellsUserAndClosesDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous subscriber set a flag that the test reads
		// afterwards, since inner classes can only capture effectively final locals.
		boolean[] called = new boolean[1];
		// the terms page is HTML, not a JSON answer
		CoreUtil.subscribe(CoreUtil.getRetrofit().create(TermsService.class).get(new HashMap<String, String>()),
				new ProgressSubscriber<JSONObject>(activity) {
					@Override
					public void onNext(JSONObject json) {
						called[0] = true;
					}
				});
		// The dialog is checked before waitFor runs the looper, so it must already be showing when
		// subscribe returns.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		waitForToast(activity.getString(R.string.netword_error));
		assertFalse(dialog.isShowing());
		assertFalse(called[0]);
	}

	@Test
	public void newerRequestCancelsOlderOne() throws Exception {
		signIn();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<HttpApi> answers = new ArrayList<HttpApi>();
		UserUpdatePasswordModel model = new UserUpdatePasswordModel(activity);
		// The two calls differ only in their second argument, and the server refuses the first
		// call's value.
		model.modifyPwd(answers::add, "654321", "000000", null);
		model.modifyPwd(answers::add, "654321", "123456", null);
		waitFor(() -> !answers.isEmpty());
		// Once the second answer has arrived, the sleep and one more looper pass give any late
		// answer to the first request time to be delivered. Only then does the count of one prove
		// that it was dropped.
		Thread.sleep(300);
		waitFor(() -> true);
		// the refusal of the first (wrong old password) never reaches the user
		assertEquals(1, answers.size());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
