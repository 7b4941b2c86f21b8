/*
 * Sign-in screen: login checks that username and password are non-empty, then hands them to the
 * sign-in model, whose callback closes the screen; register opens the registration screen on top,
 * and back closes.
 */
package module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xjdzz.app.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import brarilia.model.UserSigninModel;

import uikit.component.BaseActivity;
import uikit.component.ToastUtil;

/**
 * 登录：用户名（或邮箱、手机号）和密码
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {
	private EditText mUsername;
	private EditText mPassword;
	private UserSigninModel mUserSigninModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		mUserSigninModel = new UserSigninModel(this);
		mUsername = (EditText) findViewById(R.id.login_username);
		mPassword = (EditText) findViewById(R.id.login_password);
		((TextView) findViewById(R.id.user_top_view_title)).setText(R.string.login_title);
		findViewById(R.id.user_top_view_back).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_btn) {
			// Username is trimmed but password is not, so spaces typed in a password are sent as
			// they are and a password of only spaces passes the empty check.
			String username = mUsername.getText().toString().trim();
			String password = mPassword.getText().toString();
			// Username is checked first, so with both empty only the username prompt shows.
			if (username.length() == 0) {
				ToastUtil.toastShow(this, R.string.input_username);
			} else if (password.length() == 0) {
				ToastUtil.toastShow(this, R.string.please_input_password_no_null);
			} else {
				mUserSigninModel.signin(this, username, password);
			}
		} else if (id == R.id.login_register) {
			startActivity(new Intent(this, UserRegisterActivity.class));
		} else {
			finish();
		}
	}

	public void OnHttpResponse(HttpApi api) {
		// The answer is not read here; whatever the model did with it, the screen simply closes.
		finish();
	}
}
