package shared_service.leancloud;

import android.util.Log;

/**
 * Stand-in for the page analytics service, which is not rebuilt here: it only logs each page's
 * start and end.
 */
public class LeancloudUtil {
	private static final String TAG = "Analytics";

	public static void onFragmentStart(String page) {
		Log.d(TAG, "start " + page);
	}

	public static void onFragmentEnd(String page) {
		Log.d(TAG, "end " + page);
	}
}
