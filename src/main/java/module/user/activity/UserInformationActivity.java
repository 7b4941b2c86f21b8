/*
 * Profile screen: the user is parsed from the session's stored JSON, username and nickname are
 * shown, and tapping the nickname row opens the nickname editor with that user, whose returned
 * copy replaces it.
 */
package module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xjdzz.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import brarilia.SESSION;
import brarilia.protocol.USER;

import uikit.component.BaseActivity;

/**
 * 个人资料：用户名和昵称，点昵称修改
 */
public class UserInformationActivity extends BaseActivity implements View.OnClickListener {
	private USER mUser = new USER();
	private TextView mNickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information);
		try {
			mUser.fromJson(new JSONObject(SESSION.getInstance().getUserInfo()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.user_top_view_title)).setText(R.string.user_info_title);
		((TextView) findViewById(R.id.info_username)).setText(mUser.username);
		mNickName = (TextView) findViewById(R.id.info_nickname);
		mNickName.setText(mUser.nickname);
		findViewById(R.id.user_top_view_back).setOnClickListener(this);
		findViewById(R.id.info_nickname_layout).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.info_nickname_layout) {
			Intent intent = new Intent(this, ModifyNickNameActivity.class);
			intent.putExtra(ModifyNickNameActivity.USER, mUser);
			startActivityForResult(intent, 1);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked; any OK result carrying data is taken as the edited
		// user, and keeping it in mUser means the next edit starts from the new nickname.
		if (resultCode == RESULT_OK && data != null) {
			mUser = (USER) data.getSerializableExtra(ModifyNickNameActivity.USER);
			mNickName.setText(mUser.nickname);
		}
	}
}
