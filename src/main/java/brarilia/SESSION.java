/*
 * Keeps the sign-in flag, the user's JSON, the join time and the token in the private preferences
 * named by UserAppConst.USER_DATA. Every getter and setter opens those preferences through the
 * application context, so the values outlive the process.
 */
package brarilia;

import android.content.Context;
import android.content.SharedPreferences;

import app.MyApplication;
import appcore.utility.UserAppConst;

/**
 * The signed-in state, kept in SharedPreferences so that it lasts across starts.
 */
public class SESSION {
	private static final SESSION INSTANCE = new SESSION();

	public static SESSION getInstance() {
		return INSTANCE;
	}

	/**
	 * Opened on each call instead of stored, so this singleton can be built before the application
	 * context exists.
	 */
	private SharedPreferences prefs() {
		return MyApplication.getContext().getSharedPreferences(UserAppConst.USER_DATA, Context.MODE_PRIVATE);
	}

	public void setIsLogin(boolean isLogin) {
		// apply() updates the in-memory copy at once and writes to disk in the background, so a
		// getIsLogin right after sees the new value.
		prefs().edit().putBoolean("isLogin", isLogin).apply();
	}

	public boolean getIsLogin() {
		return prefs().getBoolean("isLogin", false);
	}

	/** The user as USER.toJson() text. */
	public void setUserInfo(String userJson) {
		prefs().edit().putString("userInfo", userJson).apply();
	}

	public String getUserInfo() {
		// null until a sign-in or profile update has stored a user.
		return prefs().getString("userInfo", null);
	}

	public void setJoinAt(String joinedAt) {
		prefs().edit().putString("joinAt", joinedAt).apply();
	}

	public void setToken(String token) {
		prefs().edit().putString("token", token).apply();
	}

	public String getToken() {
		return prefs().getString("token", null);
	}
}
