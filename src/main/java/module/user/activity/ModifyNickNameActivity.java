/*
 * Edits the user's nickname and sends it to the server as a profile update. The current user comes
 * in through the USER extra and fills the field. Once the update succeeds, the updated user from
 * the model goes back to the caller as the activity result under the same key.
 */
package module.user.activity;

import android.content.Intent;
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

import brarilia.model.UserUpdateProfileModel;
import brarilia.protocol.EcUserProfileUpdateApi;
import brarilia.protocol.USER;

import uikit.component.BaseActivity;
import uikit.component.MyProgressDialog;
import uikit.component.ToastUtil;

public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {
	/**
	 * Serves both as the extra key for the incoming user and as the result key for the updated
	 * one.
	 */
	public static final String USER = "user";

	private ImageView mBack;
	private TextView mTitle;
	private EditText mNickName;
	private Button mSave;
	private USER mUser;

	private UserUpdateProfileModel mUserUpdateProfileModel;

	private MyProgressDialog mProDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nick_name);

		initView();

	}

	private void initView() {
		mUserUpdateProfileModel = new UserUpdateProfileModel(this);

		mBack = (ImageView) findViewById(R.id.user_top_view_back);
		mTitle = (TextView) findViewById(R.id.user_top_view_title);
		mNickName = (EditText) findViewById(R.id.modify_nick_name);
		mSave = (Button) findViewById(R.id.modify_nick_name_save);
		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);

		mTitle.setText(R.string.update_nickname);

		mProDialog = new MyProgressDialog(this);

		mUser = (USER) getIntent().getSerializableExtra(USER);
		// Without an incoming user the field starts empty and doesn't take focus.
		if (mUser != null) {
			mNickName.setText(mUser.nickname);
			mNickName.requestFocus();
		}
		mNickName.setTextColor(ThemeCenter.getInstance().getTextColor());
		mNickName.setTextSize(ThemeCenter.getInstance().getH4Size());
		mNickName.setHintTextColor(ThemeCenter.getInstance().getTextGrayColor());
		
		int color = ThemeCenter.getInstance().getPrimaryColor();
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		// The save button's background is drawn in code in the theme's primary color, so it
		// follows the current theme.
		gd.setCornerRadius(8);
		mSave.setBackground(gd);
		mSave.setTextSize(ThemeCenter.getInstance().getH2Size());
		mSave.setTextColor(ThemeCenter.getInstance().getPrimaryBtnTextColor());
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.modify_nick_name_save) {
			saveNickName();
		} else if (id == R.id.user_top_view_back) {
			finish();
		}
	}

	private void saveNickName() {
		// Checked after trimming, so a name of only spaces counts as empty. For example, "  ab "
		// becomes "ab", whose length of 2 fails the 3 to 25 rule below.
		String nickName = mNickName.getText().toString().trim();
		if (nickName == null || nickName.length() == 0) {
			ToastUtil.toastShow(this, R.string.please_input_nickname);
			mNickName.requestFocus();
			return;
		}
		
		if(nickName.length()<3||nickName.length()>25){
			ToastUtil.toastShow(this, R.string.input_nickname_byrule);
			mNickName.requestFocus();
			return;
		}
		
		// The current gender from the passed-in user is sent along with the new nickname. Without
		// a user 0 is sent, and the server keeps the gender it has.
		mUserUpdateProfileModel.updateUserProfile(this, mUser == null ? 0 : mUser.gender, nickName, null, null, mProDialog.mDialog);
	}

	public void OnHttpResponse(HttpApi api) {
		if (api.getClass() == EcUserProfileUpdateApi.class) {
			ToastUtil.toastShow(this, R.string.nickname_update_success);

			Intent intent = new Intent();
			// The caller gets the user object the model holds after the update, not the one it
			// passed in.
			intent.putExtra(USER, mUserUpdateProfileModel.user);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
