/*
 * Drives the launcher activity under Robolectric and checks which screen each tappable area
 * starts. launch() first proves that the package's launch intent points at MainActivity, then
 * builds the activity from that intent. next() reads the class of the next started activity from
 * the shadow. Tests cover the signed-out header, the signed-in header and its rows, and the
 * profile screen's back button.
 */
package module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.xjdzz.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import module.tradecore.activity.AddressActivity;
import module.user.activity.BalanceDetailActivity;
import module.user.activity.BonusListActivity;
import module.user.activity.CashgiftActivity;
import module.user.activity.CollectedActivity;
import module.user.activity.CouponActivity;
import module.user.activity.SettingActivity;
import module.user.activity.UserInformationActivity;
import module.user.activity.UserLoginActivity;
import testing.AppTestBase;

public class MainActivityTest extends AppTestBase {

	private Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the manifest's launcher entry is not MainActivity.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static String next(Activity activity) {
		// Each call takes the next started intent off the shadow's queue, so a test must call it
		// once per click.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void signedOutAsksToSignIn() {
		Activity main = launch();
		// Signed out, the name field shows the sign-in prompt, and tapping the title area opens
		// login.
		assertEquals("请登录", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		main.findViewById(R.id.user_info_title_layout).performClick();
		assertEquals(UserLoginActivity.class.getName(), next(main));
	}

	@Test
	public void signedInShowsUserAndRows() throws Exception {
		signIn();
		Activity main = launch();
		assertEquals("小测", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		assertEquals("普通会员", ((TextView) main.findViewById(R.id.user_rank)).getText().toString());
		main.findViewById(R.id.user_photo).performClick();
		assertEquals(UserInformationActivity.class.getName(), next(main));
		main.findViewById(R.id.user_photo_setting).performClick();
		assertEquals(SettingActivity.class.getName(), next(main));

		// The two arrays are parallel: row i must open screens[i], and both collected rows open
		// the same screen.
		int[] rows = {R.id.main_cashgift, R.id.main_coupon, R.id.main_bonus, R.id.main_collected_shop,
				R.id.main_collected_goods, R.id.main_address, R.id.main_balance};
		Class<?>[] screens = {CashgiftActivity.class, CouponActivity.class, BonusListActivity.class,
				CollectedActivity.class, CollectedActivity.class, AddressActivity.class, BalanceDetailActivity.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Indices 3 and 4 are the shop and goods rows, so i - 2 expects favourite type 1 for
			// shops and 2 for goods.
			if (i == 3 || i == 4) {
				assertEquals(i - 2, intent.getIntExtra(CollectedActivity.FAVORITE_TYPE, 0));
			}
		}
	}

	@Test
	public void profileBackFinishes() {
		Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.findViewById(R.id.user_photo_back).performClick();
		assertTrue(profile.isFinishing());
	}
}
