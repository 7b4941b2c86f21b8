/*
 * Registration screen whose form lives in its layout; this activity only sets the title and lets
 * back close it.
 */
package module.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xjdzz.app.R;

import uikit.component.BaseActivity;

/**
 * 邮箱注册: the form is UserRegisterByEmailView, which reads this screen's NEED_LOGIN extra.
 */
public class UserRegisterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		((TextView) findViewById(R.id.user_top_view_title)).setText(R.string.register);
		// An inline listener, since back is the only control handled here.
		findViewById(R.id.user_top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
