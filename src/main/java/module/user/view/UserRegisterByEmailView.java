/*
 * The lower half of the email sign-up screen: it themes the form, requests an email verification
 * code, validates the form and submits the sign-up. Both server replies come back through
 * OnHttpResponse. The host context is expected to be UserRegisterActivity, whose intent supplies
 * the needLogin flag in onFinishInflate and which is closed once sign-up succeeds. A successful
 * code request greys out and disables the send button and starts a 60-second TimeCount that shows
 * the seconds left and restores the button when it ends. The timer is cancelled when the view
 * detaches. After sign-up the user goes either to CompleteInformationActivity or, through
 * isLoginSuccess, to MainActivity with the session marked as logged in.
 */
package module.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import appcore.model.AppDataCenter;
import appcore.model.ThemeCenter;
import appcore.utility.UserAppConst;

import bootstrap.webContainer.jsbridge.activity.BridgeWebViewActivity;

import com.xjdzz.app.R;

import foundation.eventbus.EventBus;
import foundation.helper.Utils;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import module.home.activity.MainActivity;
import module.user.activity.CompleteInformationActivity;
import module.user.activity.UserRegisterActivity;

import brarilia.SESSION;
import brarilia.model.UserSendCodeModel;
import brarilia.model.UserSignupEmailModel;
import brarilia.protocol.EcAuthDefaultSignupApi;
import brarilia.protocol.EcAuthEmailSendApi;

import uikit.component.MyProgressDialog;
import uikit.component.ToastUtil;

/**
 * @Desc 用户邮箱注册页面下半部分view
 */
public class UserRegisterByEmailView extends LinearLayout implements View.OnClickListener, HttpApiResponse {
    /**
     * Intent extra key read in onFinishInflate; a missing extra reads as false.
     */
    public static final String NEED_LOGIN = "needLogin";
    public Context mContext;
    /**
     * Static, so the value is shared by all instances and outlives the view; sign-up success sets
     * it to true before isLoginSuccess reads it.
     */
    private static boolean mNeedLogin;
    /**
     * Also static; it is set true only on sign-up success and then copied into the session by
     * isLoginSuccess.
     */
    private static boolean mIsLogin;
    private EditText mEmail;
    private TextView mEmail_des;
    private EditText mVerifica_code;
    private EditText mNickname;
    private TextView mNickname_des;
    private EditText mZfPwd;
    private EditText mPassword;
    private EditText mPasswordConfirm;
    private TextView mPassword_des;
    private TextView mZfPwd_des;
    private TextView mGetVerifica_code;
    private Button mConfirm;
    private LinearLayout mProtocol_ll;
    private TextView mProtocol_des;
    private TextView mProtocol;
    private View mLine;

    /**
     * Rounded primary-colour background kept so TimeCount.onFinish can put it back after the grey
     * countdown background.
     */
    private GradientDrawable mGd;
    /**
     * Countdown created on each successful code request; it is null until the first one.
     */
    private TimeCount mTime;
    /**
     * Its mDialog is handed to the code-request model while the request runs.
     */
    private MyProgressDialog mProDialog;
    private SharedPreferences mShared;
    /**
     * Form values captured on click; both the code request and verifyContent overwrite
     * mUsernameStr and mEmailStr.
     */
    private String mEmailStr;
    private String mUsernameStr;
    private String mPasswordStr;
    private String mVerifyCode;
    private String mZfPwdStr;
    /**
     * Both models are given this view as the callback and report back through OnHttpResponse.
     */
    private UserSendCodeModel mUserSendCodeModel;
    private UserSignupEmailModel mUserSignupEmailModel;

    public UserRegisterByEmailView(Context context) {
        super(context);
        mContext = context;
    }

    public UserRegisterByEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public UserRegisterByEmailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserRegisterByEmailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run first so the views exist; the cast below requires the host to be
        // UserRegisterActivity.
        initView();
        mShared = mContext.getSharedPreferences(UserAppConst.USER_DATA, Context.MODE_PRIVATE);
        // Resets the static flag from the launching intent each time this view is inflated.
        mNeedLogin = ((UserRegisterActivity) mContext).getIntent().getBooleanExtra(NEED_LOGIN, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops onTick and onFinish from updating the button after the view has left
        // the window.
        if (mTime != null) {
            mTime.cancel();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        mProDialog = new MyProgressDialog(mContext);
        mUserSignupEmailModel = new UserSignupEmailModel(mContext);
        mUserSendCodeModel = new UserSendCodeModel(mContext);

        mVerifica_code = (EditText) findViewById(R.id.user_register_verifica_code_email);
        mGetVerifica_code = (TextView) findViewById(R.id.user_register_verifica_code_get_email);
        mNickname = (EditText) findViewById(R.id.user_register_nickname);
        mNickname_des = (TextView) findViewById(R.id.user_register_nickname_des);
        mZfPwd = (EditText) findViewById(R.id.user_register_zf_pwd);
        mZfPwd_des = (TextView) findViewById(R.id.user_register_zf_pwd_des);
        mPassword = (EditText) findViewById(R.id.user_register_password_email);
        mPasswordConfirm = (EditText) findViewById(R.id.user_register_password_confirm_email);
        mPassword_des = (TextView) findViewById(R.id.user_register_password_des);
        mEmail = (EditText) findViewById(R.id.user_register_email);
        mEmail_des = (TextView) findViewById(R.id.user_register_email_des);
        mConfirm = (Button) findViewById(R.id.user_register_confirm_email);
        mProtocol_ll = (LinearLayout) findViewById(R.id.user_register_protocol_ll);
        mProtocol_des = (TextView) findViewById(R.id.user_register_protocol_des_email);
        mProtocol = (TextView) findViewById(R.id.user_register_protocol_email);

        mNickname.setTextSize(ThemeCenter.getInstance().getH3Size());
        mNickname.setTextColor(ThemeCenter.getInstance().getTextLightColor());
        mNickname.setHintTextColor(ThemeCenter.getInstance().getTextGrayColor());
        mNickname_des.setTextSize(ThemeCenter.getInstance().getH5Size());
        mNickname_des.setTextColor(ThemeCenter.getInstance().getTextGrayColor());
        mZfPwd.setTextSize(ThemeCenter.getInstance().getH3Size());
        mZfPwd.setTextColor(ThemeCenter.getInstance().getTextLightColor());
        mZfPwd.setHintTextColor(ThemeCenter.getInstance().getTextGrayColor());
        mZfPwd_des.setTextSize(ThemeCenter.getInstance().getH5Size());
        mZfPwd_des.setTextColor(ThemeCenter.getInstance().getTextGrayColor());
        mPassword.setTextSize(ThemeCenter.getInstance().getH3Size());
        mPassword.setTextColor(ThemeCenter.getInstance().getTextLightColor());
        mPassword.setHintTextColor(ThemeCenter.getInstance().getTextGrayColor());
        mPasswordConfirm.setTextSize(ThemeCenter.getInstance().getH3Size());
        mPasswordConfirm.setHintTextColor(ThemeCenter.getInstance().getTextGrayColor());
        mPasswordConfirm.setTextColor(ThemeCenter.getInstance().getTextLightColor());
        mPassword_des.setTextSize(ThemeCenter.getInstance().getH5Size());
        mPassword_des.setTextColor(ThemeCenter.getInstance().getTextGrayColor());
        mEmail.setTextSize(ThemeCenter.getInstance().getH3Size());
        mEmail.setTextColor(ThemeCenter.getInstance().getTextLightColor());
        mEmail.setHintTextColor(ThemeCenter.getInstance().getTextGrayColor());
        mEmail_des.setTextSize(ThemeCenter.getInstance().getH5Size());
        mEmail_des.setTextColor(ThemeCenter.getInstance().getTextGrayColor());
        // The 17.5 dp radius is converted to pixels by Utils.dip2px and gives the send-code button
        // its rounded corners.
        int radius = Utils.dip2px(mContext, 17.5f);
        int color = ThemeCenter.getInstance().getPrimaryColor();
        mGd = new GradientDrawable();
        mGd.setColor(color);
        mGd.setCornerRadius(radius);
        mGetVerifica_code.setBackground(mGd);
        mGetVerifica_code.setTextSize(ThemeCenter.getInstance().getH3Size());
        mGetVerifica_code.setTextColor(ThemeCenter.getInstance().getPrimaryBtnTextColor());
        mVerifica_code.setTextColor(ThemeCenter.getInstance().getTextLightColor());
        mVerifica_code.setTextSize(ThemeCenter.getInstance().getH3Size());
        mVerifica_code.setHintTextColor(ThemeCenter.getInstance().getTextGrayColor());
        int btnColor = ThemeCenter.getInstance().getPrimaryColor();
        GradientDrawable gd_btn = new GradientDrawable();
        gd_btn.setColor(btnColor);
        // This radius of 6 goes to setCornerRadius as raw pixels, unlike the converted radius
        // above.
        gd_btn.setCornerRadius(6);
        mConfirm.setBackground(gd_btn);
        mConfirm.setTextSize(ThemeCenter.getInstance().getH3Size());
        mConfirm.setTextColor(ThemeCenter.getInstance().getPrimaryBtnTextColor());
        mProtocol_des.setTextSize(ThemeCenter.getInstance().getH3Size());
        mProtocol_des.setTextColor(ThemeCenter.getInstance().getTextLightColor());
        mProtocol.setTextSize(ThemeCenter.getInstance().getH3Size());
        mProtocol.setTextColor(ThemeCenter.getInstance().getPrimaryColor());
        mGetVerifica_code.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mProtocol_ll.setOnClickListener(this);
        // The terms label is wrapped in underline markup and rendered with Html.fromHtml so it
        // looks like a link.
        String protocol = "<font> <u>" + getResources().getString(R.string.ec_profile) + "</u></font>";
        mProtocol.setText(Html.fromHtml(protocol));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_register_verifica_code_get_email:
                // The nickname is sent untrimmed and the email trimmed; only the email is checked
                // here, and an empty one shows a toast and takes focus.
                mUsernameStr = mNickname.getText().toString();
                mEmailStr = mEmail.getText().toString().trim();

                if (mEmailStr == null || mEmailStr.length() == 0) {
                    ToastUtil.toastShow(mContext, R.string.input_email);
                    mEmail.requestFocus();
                } else {
                    // Success arrives in OnHttpResponse as EcAuthEmailSendApi, which starts the
                    // countdown.
                    mUserSendCodeModel.getEmailCode(this, mUsernameStr,mEmailStr, mProDialog.mDialog);
                }
                break;
            case R.id.user_register_confirm_email:
                verifyContent();
                break;
            case R.id.user_register_protocol_ll:
                // With an empty terms URL the tap does nothing.
                if (!AppDataCenter.getInstance().getTermsUrl().equals("")) {
                    Intent intent = new Intent(mContext, BridgeWebViewActivity.class);
                    intent.putExtra("webtitle", mContext.getResources().getString(R.string.user_protocol));
                    intent.putExtra("weburl", AppDataCenter.getInstance().getTermsUrl());
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * 校验用户输入各种信息
     */
    private void verifyContent() {
        // Checks run in a fixed order and stop at the first failure, which shows one toast and
        // focuses that field; the sign-up is sent only when all checks pass.
        mUsernameStr = mNickname.getText().toString();
        mPasswordStr = mPassword.getText().toString();
        mEmailStr = mEmail.getText().toString();
        mVerifyCode = mVerifica_code.getText().toString();
        mZfPwdStr = mZfPwd.getText().toString();
        // Only the confirmation is trimmed, so a confirmation of " abc123" matches a password of
        // "abc123".
        String passwordConfirmStr = mPasswordConfirm.getText().toString().trim();
            if (mUsernameStr == null || mUsernameStr.length() == 0 ) {
                ToastUtil.toastShow(mContext, R.string.input_username);
                mNickname.requestFocus();
            } else if (!mUsernameStr.matches("^[a-zA-Z0-9]+$")) {
                ToastUtil.toastShow(mContext, R.string.input_number_alphabet);
                mNickname.requestFocus();
            }  else if (mUsernameStr.length() < 3) {
                ToastUtil.toastShow(mContext, R.string.username_format);
                mNickname.requestFocus();
                //昵称长度限制（3-25）
            } else if (mUsernameStr.length() > 25 ) {
                ToastUtil.toastShow(mContext, R.string.username_format);
                mNickname.requestFocus();
            } else if (mPasswordStr == null || mPasswordStr.length() == 0) {
                ToastUtil.toastShow(mContext, R.string.please_input_password_no_null);
                mPassword.requestFocus();
            } else if (mPasswordStr.matches("^[\\u4e00-\\u9fa5]+$")) {
                ToastUtil.toastShow(mContext, R.string.Password_format);
                mPassword.requestFocus();
            } else if (!(mPasswordStr.length() >= 6 && mPasswordStr.length() <= 20)) {
                ToastUtil.toastShow(mContext, R.string.input_password_byrule);
                mPassword.requestFocus();
            } else if (mPasswordStr.contains(" ")) {
                ToastUtil.toastShow(mContext, R.string.input_password_nosupport_sp_char);
                mPassword.requestFocus();
            } else if (passwordConfirmStr == null || passwordConfirmStr.length() == 0) {
                ToastUtil.toastShow(mContext, R.string.please_input_sure_password);
                mPasswordConfirm.requestFocus();
            } else if (!mPasswordStr.equals(passwordConfirmStr)) {
                ToastUtil.toastShow(mContext, R.string.diff_password);
                mPasswordConfirm.requestFocus();
            } else if (mEmailStr == null || mEmailStr.length() == 0) {
            ToastUtil.toastShow(mContext, R.string.email_hint);
            mEmail.requestFocus();
        } else if (!Utils.isEmail(mEmailStr)) {
            ToastUtil.toastShow(mContext, R.string.please_input_correct_email);
            mEmail.requestFocus();
        } else if (mVerifyCode.length() != 6) {
            ToastUtil.toastShow(mContext, R.string.input_captcha_by_rule);
            mVerifica_code.requestFocus();
        } else {
            // The result comes back as EcAuthDefaultSignupApi in OnHttpResponse.
            mUserSignupEmailModel.signByEmail(this, mUsernameStr, mPasswordStr, mEmailStr, mVerifyCode, mZfPwdStr);
        }
    }

    @Override
    public void OnHttpResponse(HttpApi httpApi) {
        // An exact class comparison decides which request finished; any other HttpApi type is
        // ignored.
        if (httpApi.getClass() == EcAuthDefaultSignupApi.class) {
            ((UserRegisterActivity) mContext).finish();
            // Both static flags are set here so that isLoginSuccess goes on to mark the session as
            // logged in.
            mNeedLogin = true;
            mIsLogin = true;
            // An event whose what is 10009 is posted on the EventBus for other subscribers.
            Message msg = new Message();
            msg.what = 10009;
            EventBus.getDefault().post(msg);
            // When the returned user's is_completed is false, a 10001 event is posted and the
            // completion screen opens; isLoginSuccess is not called on that path.
            if (!((EcAuthDefaultSignupApi) httpApi).response.user.is_completed) {
                Message msg1 = new Message();
                msg1.what = 10001;
                EventBus.getDefault().post(msg1);
                Intent intent = new Intent(mContext, CompleteInformationActivity.class);
                mContext.startActivity(intent);
            } else {
                isLoginSuccess();
            }
        } else if (httpApi.getClass() == EcAuthEmailSendApi.class) {
            ToastUtil.toastShow(mContext, R.string.sended);
            // The button stays grey and unclickable until TimeCount.onFinish restores mGd and
            // re-enables clicks.
            mGetVerifica_code.setBackgroundResource(R.drawable.verification_code_bg_gray);
            mGetVerifica_code.setTextColor(ThemeCenter.getInstance().getTextLightColor());
            mGetVerifica_code.setClickable(false);
            // 60000 ms in total with 1000 ms ticks, so the label counts down in whole seconds from
            // about 60.
            mTime = new TimeCount(60000, 1000);
            mTime.start();
        }
    }

    /**
     * Acts only when mNeedLogin is true. It shows the success toast, marks the session logged in
     * when mIsLogin is set, posts a 10001 event and opens MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing MainActivity are cleared.
     */
    public void isLoginSuccess() {
        if (mNeedLogin) {
            ToastUtil.toastShow(mContext, mContext.getResources().getString(R.string.register_success));
            if (mIsLogin){
                SESSION.getInstance().setIsLogin(mIsLogin);
            }
            Message msg = new Message();
            msg.what = 10001;
            EventBus.getDefault().post(msg);
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }

    /**
     * Timer that drives the resend label; as an inner class it reaches the outer view's button and
     * mGd.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onFinish() {
            // Puts back white text on the saved rounded background and allows the button to be
            // clicked again.
            mGetVerifica_code.setText(R.string.send_again);
            mGetVerifica_code.setTextColor(Color.parseColor("#FFFFFF"));
            mGetVerifica_code.setBackground(mGd);
            mGetVerifica_code.setClickable(true);
            mGetVerifica_code.requestFocus();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, e.g. 42500 ms left shows 42 followed by the
            // get_again text.
            mGetVerifica_code.setText(millisUntilFinished / 1000 + mContext.getResources().getString(R.string.get_again));
        }
    }

}
