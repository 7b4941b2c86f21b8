/*
 * Empty Activity subclass; it adds no fields or behaviour of its own.
 */
package uikit.component;

import android.app.Activity;

public class BaseActivity extends Activity {
}
