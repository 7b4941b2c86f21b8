/*
 * Home screen reused as the profile page, with its user view's back control shown.
 */
package module.home.activity;

import android.os.Bundle;

/**
 * 个人中心，可返回
 */
public class ProfileActivity extends MainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserPhotoView.setBackVisiable(true);
	}
}
