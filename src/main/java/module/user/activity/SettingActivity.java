/*
 * Settings screen with two entries, each opening its own password change screen; the top bar's
 * back control closes it.
 */
package module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xjdzz.app.R;

import uikit.component.BaseActivity;

/**
 * 设置：修改登录密码、修改支付密码
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		((TextView) findViewById(R.id.user_top_view_title)).setText(R.string.setting_title);
		findViewById(R.id.user_top_view_back).setOnClickListener(this);
		findViewById(R.id.setting_password).setOnClickListener(this);
		findViewById(R.id.setting_zf_password).setOnClickListener(this);
	}

	/**
	 * Ids other than the two password rows fall through to finish, which is how the back control,
	 * the only other registered view, closes the screen.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_password) {
			startActivity(new Intent(this, ModifyPasswordActivity.class));
		} else if (id == R.id.setting_zf_password) {
			startActivity(new Intent(this, ModifyZfPasswordActivity.class));
		} else {
			finish();
		}
	}
}
