/*
 * Resets the payment password using a verification code sent by phone or email. The user picks the
 * channel, which sets isMobile and the code hint, and then asks for a code. A successful send
 * starts a 60-second countdown that disables the send button. On submit, the code goes in the slot
 * for the chosen channel.
 */
package module.user.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appcore.model.ThemeCenter;

import com.xjdzz.app.R;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import brarilia.model.UserSendCodeModel;
import brarilia.model.UserUpdatePasswordModel;
import brarilia.protocol.EcCodeSendApi;
import brarilia.protocol.EcZfUpdateApi;

import uikit.component.BaseActivity;
import uikit.component.ClearEditText;
import uikit.component.MyProgressDialog;
import uikit.component.ToastUtil;

public class ModifyZfPasswordActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

	private ImageView mBack;
	private TextView mTitle;
	private EditText mNewPassword;
	private ClearEditText mCode;
	private TextView mSendCode;

	private Button mModify;

	private UserSendCodeModel mCodeModel;
	private UserUpdatePasswordModel mUserUpdatePasswordModel;
	/**
	 * true selects the phone channel and false selects email. It starts as true in initView, and
	 * the two channel layouts switch it.
	 */
	private Boolean isMobile;// 是否是手机
	private String mNewPasswordStr;
	private String mCodeStr;
	/**
	 * Kept as a field so the countdown can put the themed send-button background back after the
	 * gray "sent" look.
	 */
	private GradientDrawable mGd;
	private LinearLayout mMobileLayout, mEmailLayout;
	private View mMobileLine, mEmailLine;
	/**
	 * Created only after a code is sent successfully, so it may still be null when the activity is
	 * destroyed.
	 */
	private TimeCount mTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zf_password);

		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops tick and finish callbacks from updating the button after the activity
		// has gone.
		if (mTime != null) {
			mTime.cancel();
		}
	}

	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	private void initView() {
		mUserUpdatePasswordModel = new UserUpdatePasswordModel(this);
		mCodeModel = new UserSendCodeModel(this);
		mBack = (ImageView) findViewById(R.id.user_top_view_back);
		mTitle = (TextView) findViewById(R.id.user_top_view_title);
		mModify = (Button) findViewById(R.id.modify_btn);
		mNewPassword = (EditText) findViewById(R.id.new_password);
		mCode = (ClearEditText) findViewById(R.id.zf_code);
		mSendCode = (TextView) findViewById(R.id.zf_get_code);
		mMobileLayout = (LinearLayout) findViewById(R.id.zf_phone_layout);
		mEmailLayout = (LinearLayout) findViewById(R.id.zf_email_layout);
		mMobileLine = findViewById(R.id.zf_phone_line);
		mEmailLine = findViewById(R.id.zf_email_line);

		isMobile = true;
		mBack.setOnClickListener(this);
		mModify.setOnClickListener(this);
		mMobileLayout.setOnClickListener(this);
		mEmailLayout.setOnClickListener(this);
		mSendCode.setOnClickListener(this);
		mTitle.setText(getResources().getString(R.string.change_zf_password));

		// A radius of 17.5dp is converted to pixels for the screen's density, giving the send
		// button its rounded shape.
		int radius = Utils.dip2px(this, 17.5f);
		int color = ThemeCenter.getInstance().getPrimaryColor();
		mGd = new GradientDrawable();
		mGd.setColor(color);
		mGd.setCornerRadius(radius);
		mSendCode.setBackground(mGd);
		mSendCode.setTextSize(ThemeCenter.getInstance().getH3Size());
		mSendCode.setTextColor(ThemeCenter.getInstance().getPrimaryBtnTextColor());

		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		gd.setCornerRadius(8);
		mModify.setBackground(gd);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_btn:
			verifyContent();
			break;
		case R.id.user_top_view_back:
			finish();
			break;

		case R.id.zf_phone_layout:
			SpannableStringBuilder phoneHint = new SpannableStringBuilder(getResources().getString(
					R.string.get_phone_code));
			mCode.setHint(phoneHint);
			isMobile = true;
			mMobileLine.setVisibility(View.VISIBLE);
			mEmailLine.setVisibility(View.GONE);
			break;
		case R.id.zf_email_layout:
			SpannableStringBuilder emailHint = new SpannableStringBuilder(getResources()
					.getString(R.string.get_email_code));
			mCode.setHint(emailHint);
			isMobile = false;
			mMobileLine.setVisibility(View.GONE);
			mEmailLine.setVisibility(View.VISIBLE);
			break;
		case R.id.zf_get_code:
			// The channel is sent as the string "mobile" or "email", based on which tab was last
			// chosen.
			mCodeModel.getCodeWhenLogin(this, isMobile ? "mobile"
					: "email", MyProgressDialog.getProgressDialog(this));
			break;
		default:
			break;
		}
	}

	private void verifyContent() {
		mNewPasswordStr = mNewPassword.getText().toString();
		mCodeStr = mCode.getText().toString();

		// The new password must be 6 to 20 characters. For example, 21 characters passes the first
		// two checks and is stopped by the third.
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

		// Only the chosen channel's slot carries the code; the other is an empty string. With
		// email chosen and code "1234", mobileCode is "" and emailCode is "1234".
		String mobileCode = isMobile ? mCodeStr : "";
		String emailCode = !isMobile ? mCodeStr : "";
		mUserUpdatePasswordModel.modifyZfPwd(this, mNewPasswordStr, emailCode, mobileCode, MyProgressDialog
				.getProgressDialog(this, getResources().getString(R.string.changing_password)));
	}

	public void OnHttpResponse(HttpApi api) {
		if (api.getClass() == EcZfUpdateApi.class) {
			finish();
			ToastUtil.toastShow(this, getResources().getString(R.string.zf_change_success));
		} else if (api.getClass() == EcCodeSendApi.class) {
			ToastUtil.toastShow(this, R.string.sended);
			// While the countdown runs, the button turns gray and stops taking clicks, which
			// limits the user to one code request per minute.
			mSendCode.setBackgroundResource(R.drawable.verification_code_bg_gray);
			mSendCode.setTextColor(ThemeCenter.getInstance().getTextLightColor());
			mSendCode.setClickable(false);
			// 60000 ms in 1000 ms steps gives about one tick per second for a minute.
			mTime = new TimeCount(60000, 1000);
			mTime.start();
		}
	}

	/**
	 * An inner class so its callbacks can reach the send button and the saved background.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onFinish() { // 计时完毕时触发
			mSendCode.setText(R.string.send_again);
			mSendCode.setTextColor(Color.parseColor("#FFFFFF"));
			mSendCode.setBackground(mGd);
			mSendCode.setClickable(true);
			mSendCode.requestFocus();
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			// Whole seconds are left, followed by the "get again" text. For example, 42500 ms left
			// shows 42 seconds, because the division drops the fraction.
			mSendCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.get_again));
		}
	}
}
