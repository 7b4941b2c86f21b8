/*
 * Shows short toasts from literal text or from a string resource resolved through the context;
 * both forms end in the text overload.
 */
package uikit.component;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void toastShow(Context context, int resId) {
		toastShow(context, context.getResources().getString(resId));
	}

	public static void toastShow(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
