/*
 * Reads the API address and the terms page address from string resources through the application
 * context, on every call, so MyApplication.onCreate must have run before either getter is used.
 */
package appcore.model;

import com.xjdzz.app.R;

import app.MyApplication;

/**
 * The app's settings (res/values/config.xml).
 */
public class AppDataCenter {
	private static final AppDataCenter INSTANCE = new AppDataCenter();

	public static AppDataCenter getInstance() {
		return INSTANCE;
	}

	public String getApiUrl() {
		return MyApplication.getContext().getString(R.string.api_url);
	}

	public String getTermsUrl() {
		return MyApplication.getContext().getString(R.string.terms_url);
	}
}
