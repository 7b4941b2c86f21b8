/*
 * Changes the login password after checking the old, new and confirmation fields on the device.
 * Each check that fails shows a toast, puts focus on the field at fault and stops. Only when all
 * pass is the change request sent, and a successful response closes the screen.
 */
package module.user.activity;

import android.annotation.TargetApi;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import appcore.model.ThemeCenter;

import com.xjdzz.app.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import brarilia.model.UserUpdatePasswordModel;
import brarilia.protocol.EcUserPasswordUpdateApi;

import uikit.component.BaseActivity;
import uikit.component.MyProgressDialog;
import uikit.component.ToastUtil;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

	private ImageView mBack;
	private TextView mTitle;
	private EditText mOldPassword;
	private EditText mNewPassword;
	private EditText mConfirmPassword;

	private Button mModify;

	private UserUpdatePasswordModel mUserUpdatePasswordModel;

	/**
	 * Filled fresh from the input fields on each attempt in verifyContent.
	 */
	private String mOldPasswordStr;
	private String mNewPasswordStr;
	private String mConfirmPasswordStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);

		initView();
	}

	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	private void initView() {
		mUserUpdatePasswordModel = new UserUpdatePasswordModel(this);

		mBack = (ImageView) findViewById(R.id.user_top_view_back);
		mTitle = (TextView) findViewById(R.id.user_top_view_title);
		mModify = (Button) findViewById(R.id.modify_btn);
		mOldPassword = (EditText) findViewById(R.id.old_password);
		mNewPassword = (EditText) findViewById(R.id.new_password);
		mConfirmPassword = (EditText) findViewById(R.id.confirm_new_password);

		mBack.setOnClickListener(this);
		mModify.setOnClickListener(this);

		mTitle.setText(getResources().getString(R.string.change_password));

		int color = ThemeCenter.getInstance().getPrimaryColor();
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		gd.setCornerRadius(8);
		mModify.setBackground(gd);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.modify_btn) {
			verifyContent();
		} else if (id == R.id.user_top_view_back) {
			finish();
		}
	}

	/**
	 * Checks run in a fixed order: old password, new, confirmation, then match. Each password must
	 * be 6 to 20 characters, so a 5-character new password stops at the length check before the
	 * match is compared.
	 */
	private void verifyContent() {
		mOldPasswordStr = mOldPassword.getText().toString();
		mNewPasswordStr = mNewPassword.getText().toString();
		mConfirmPasswordStr = mConfirmPassword.getText().toString();
		if (mOldPasswordStr == null || mOldPasswordStr.length() == 0) {
			ToastUtil.toastShow(this, getResources().getString(R.string.please_input_old_password));
			mOldPassword.requestFocus();
			return;
		}

		if (mOldPasswordStr.length() < 6 || mOldPasswordStr.length() > 20) {
			ToastUtil.toastShow(this, getResources().getString(R.string.please_input_old_password_length));
			mOldPassword.requestFocus();
			return;
		}

		if (mNewPasswordStr == null || mNewPasswordStr.length() == 0) {
			ToastUtil.toastShow(this, getResources().getString(R.string.please_input_new_password));
			mNewPassword.requestFocus();
			return;
		}

		if (mNewPasswordStr.length() < 6) {
			ToastUtil.toastShow(this, getResources().getString(R.string.please_input_new_password_leagth));
			mNewPassword.requestFocus();
			return;
		}

		if (mNewPasswordStr.length() > 20) {
			ToastUtil.toastShow(this, getResources().getString(R.string.please_input_new_password_leagth));
			mNewPassword.requestFocus();
			return;
		}

		if (mConfirmPasswordStr == null || mConfirmPasswordStr.length() == 0) {
			ToastUtil.toastShow(this, getResources().getString(R.string.please_input_sure_password));
			mConfirmPassword.requestFocus();
			return;
		}

		if (mConfirmPasswordStr.length() < 6) {
			ToastUtil.toastShow(this, getResources().getString(R.string.please_input_sure_password_length));
			mConfirmPassword.requestFocus();
			return;
		}
		
		if (mConfirmPasswordStr.length() > 20) {
			ToastUtil.toastShow(this, getResources().getString(R.string.please_input_sure_password_length));
			mConfirmPassword.requestFocus();
			return;
		}
		
		if (!mNewPasswordStr.equals(mConfirmPasswordStr)) {
			ToastUtil.toastShow(this, getResources().getString(R.string.password_no_consistent));
			mConfirmPassword.requestFocus();
			return;
		}

		// The new password is passed before the old one.
		mUserUpdatePasswordModel.modifyPwd(this, mNewPasswordStr, mOldPasswordStr, MyProgressDialog.getProgressDialog(
				this, getResources().getString(R.string.changing_password)));
	}

	/**
	 * On success the screen closes and shows a toast. A response of any other API type is ignored.
	 */
	public void OnHttpResponse(HttpApi api) {
		if (api.getClass() == EcUserPasswordUpdateApi.class) {
			finish();
			ToastUtil.toastShow(this, getResources().getString(R.string.password_change_success));
		}
	}
}
