/*
 * Adds the fragment to the given container view and commits in one transaction, with no back-stack
 * entry.
 */
package uikit.component;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ActivityUtils {
	public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
		fragmentManager.beginTransaction().add(frameId, fragment).commit();
	}
}
