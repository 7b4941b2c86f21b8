package stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import appcore.model.AppDataCenter;
import brarilia.SESSION;

/**
 * Stand-in for the Android device that starts the app (Robolectric is the app's host here): starts
 * the stand-in server, starts the manifest's launcher activity, or the activity named by
 * -Dactivity=CLASS with extras -Dextras=key=value,key:int=2,key:double=1.5, signed in as the seed user
 * with -Dsignin, then prints the texts that the screen shows and saves it as target/CLASS.png.
 * Run it with: mvn -q test -Dtest=Launch [-Dactivity=...] [-Dextras=...] [-Dsignin]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
	/**
	 * Unlike a device, the screen here is fixed by the Config qualifiers at 360 by 640 dp, xhdpi.
	 */
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StubServer server = StubServer.start(Uri.parse(AppDataCenter.getInstance().getApiUrl()).getPort());
		if (System.getProperty("signin") != null) {
			SESSION.getInstance().setToken("seed-token");
			SESSION.getInstance().setIsLogin(true);
			SESSION.getInstance().setUserInfo(StubServer.userView(server.find("users", "username", "tester")).toString());
		}
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty() ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent().setClassName(context, name);
		String extras = System.getProperty("extras", "");
		for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
			String[] key = pair.substring(0, pair.indexOf('=')).split(":");
			String value = pair.substring(pair.indexOf('=') + 1);
			if (key.length > 1 && key[1].equals("int")) {
				intent.putExtra(key[0], Integer.parseInt(value));
			} else if (key.length > 1 && key[1].equals("double")) {
				intent.putExtra(key[0], Double.parseDouble(value));
			} else {
				intent.putExtra(key[0], value);
			}
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Unlike a device's, the main looper runs only in these 40 bursts 50 ms apart, about 2 s
		// in all, so answers that arrive later never reach the screen that is printed and saved.
		for (int i = 0; i < 40; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + type.getName());
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/" + type.getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + file);
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
