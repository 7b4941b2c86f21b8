/*
 * A header bar for the personal-center screen that shows the signed-in user's name, an optional
 * rank and a round avatar, and routes taps to settings, login, user details or back. Constructors
 * only cache the context and the user-data SharedPreferences. Child views are looked up and themed
 * in onFinishInflate through init, so bindData and setBackVisiable can only be called after
 * inflation. bindData chooses what to show from the given USER together with the session login
 * flag. It also stores that USER so onClick can pick between the login screen and the information
 * screen.
 */
package module.user.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appcore.model.ThemeCenter;
import appcore.utility.UserAppConst;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xjdzz.app.R;

import foundation.helper.ImageUtil;

import java.io.File;

import module.ImageLoaderUtils;
import module.home.activity.ProfileActivity;
import module.user.activity.SettingActivity;
import module.user.activity.UserInformationActivity;
import module.user.activity.UserLoginActivity;

import brarilia.SESSION;
import brarilia.protocol.USER;

/**
 * @desc 个人中心 顶部用户信息栏view
 */
public class UserPhotoView extends LinearLayout implements View.OnClickListener {
    private TextView mName;
    private TextView mRank;
    private TextView mRankTitle;
    private ImageView mBack;
    private ImageView mSetting;
    private View mUserLayout;
    private View mBackground;

    private Context mContext;
    private SimpleDraweeView mPhoto;
    /**
     * Preferences file read by bindData, in which each username maps to a local avatar image path.
     */
    private SharedPreferences mShared;
    /**
     * The last USER passed to bindData, possibly null; onClick sends a photo or info-area tap to
     * login when it is null and to the information screen otherwise.
     */
    private USER user;
    private String imagePath;
    /**
     * Whether the back icon shows; init applies it on inflation, and setBackVisiable applies it at
     * once.
     */
    private boolean hasBack;

    /**
     * Each constructor only stores the context and opens the preferences; every view field stays
     * null until onFinishInflate runs.
     */
    public UserPhotoView(Context context) {
        super(context);
        mContext = context;
        mShared = mContext.getSharedPreferences(UserAppConst.USER_DATA, Context.MODE_PRIVATE);
    }

    public UserPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mShared = mContext.getSharedPreferences(UserAppConst.USER_DATA, Context.MODE_PRIVATE);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public UserPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mShared = mContext.getSharedPreferences(UserAppConst.USER_DATA, Context.MODE_PRIVATE);
    }

    /**
     * Children exist only once inflation has finished, so the lookups and theming in init must
     * wait until here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * 获取不同的用户信息并显示
     */
    public void bindData(USER user) {
        this.user = user;
        // Both a non-null user and a logged-in session are needed for the personal view; otherwise
        // the else branch shows the sign-in prompt and the default avatar.
        if (null != user && SESSION.getInstance().getIsLogin()) {
            // A null or empty nickname falls back to the username, e.g. nickname "" with username
            // "u123" shows "u123".
            if (user.nickname == null || user.nickname.length() == 0 || user.nickname.equals("")) {
                mName.setText(user.username);
            } else {
                mName.setText(user.nickname);
            }
            // The rank views are hidden unless the user has a rank with a name.
            mRank.setVisibility(View.GONE);
            mRankTitle.setVisibility(View.GONE);
            if (user.rank != null && !user.rank.equals("null")) {
                if (null != user.rank.name) {
                    mRank.setVisibility(VISIBLE);
                    mRankTitle.setVisibility(VISIBLE);
                    mRank.setText(user.rank.name);
                }
            }

            // The saved path is looked up by username, so each account has its own avatar; a
            // missing key gives null and the default drawable.
            imagePath = mShared.getString(user.username, null);
            if (imagePath != null) {
                File file = new File(imagePath);
                if (file.exists()) {
                    // The file is scaled with ImageUtil.zoomImage and a size of 400, and the
                    // returned path, not the saved one, is decoded and made round before display.
                    imagePath = ImageUtil.zoomImage(imagePath, 400);
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    mPhoto.setImageBitmap(ImageLoaderUtils.getInstance().toRoundBitmap(bitmap));
                } else {
                    mPhoto.setImageResource(R.drawable.f0_personal_center_people);
                }
            } else {
                mPhoto.setImageResource(R.drawable.f0_personal_center_people);
            }
        } else {
            mRank.setVisibility(View.GONE);
            mRankTitle.setVisibility(View.GONE);
            mName.setText(mContext.getResources().getString(R.string.plase_signIn));
            mPhoto.setImageResource(R.drawable.f0_personal_center_people);
        }
    }

    /**
     * Looks up the children by id and applies ThemeCenter text sizes, icons and primary colour;
     * the settings icon is always made visible, and all four clickable views share this class's
     * onClick.
     */
    private void init() {
        mName = (TextView) findViewById(R.id.user_name);
        mRank = (TextView) findViewById(R.id.user_rank);
        mRankTitle = (TextView) findViewById(R.id.user_rank_title);
        mUserLayout = findViewById(R.id.user_info_title_layout);
        mBackground = findViewById(R.id.user_photo_big);
        mSetting = (ImageView) findViewById(R.id.user_photo_setting);
        mBack = (ImageView) findViewById(R.id.user_photo_back);

        mPhoto = (SimpleDraweeView) findViewById(R.id.user_photo);

        mName.setTextSize(ThemeCenter.getInstance().getH2Size());
        mRank.setTextSize(ThemeCenter.getInstance().getH4Size());
        mRankTitle.setTextSize(ThemeCenter.getInstance().getH4Size());
        mBack.setImageBitmap(ThemeCenter.getInstance().getReturnIcon());
        mSetting.setVisibility(View.VISIBLE);
        mSetting.setImageBitmap(ThemeCenter.getInstance().getSettingIcon());
        mBackground.setBackgroundColor(ThemeCenter.getInstance().getPrimaryColor());

        mSetting.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mUserLayout.setOnClickListener(this);

        if (hasBack) {
            mBack.setVisibility(View.VISIBLE);
        } else {
            mBack.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_photo_setting:
                // The host context must be an Activity, since it is cast to one for the slide
                // transition after the screen starts.
                Intent intent = new Intent(mContext, SettingActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.user_photo:
            case R.id.user_info_title_layout:
                // Only a null USER leads to login; a USER bound while the session is logged out
                // still opens the information screen.
                if (user == null) {
                    Intent loginIntent = new Intent(mContext, UserLoginActivity.class);
                    mContext.startActivity(loginIntent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    Intent informationIntent = new Intent(mContext, UserInformationActivity.class);
                    mContext.startActivity(informationIntent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            //判断是否为profile页面，如果是则允许返回
            case R.id.user_photo_back:
                // Needs an exact class match, so a back tap in any other host, including a
                // subclass of ProfileActivity, does nothing.
                if (mContext.getClass().equals(ProfileActivity.class)) {
                    ((ProfileActivity) mContext).finish();
                }
                break;
        }
    }

    /**
     * 设置返回控件是否显示
     */
    public void setBackVisiable(boolean hasBack) {
        // Applies the change to mBack at once, so init must already have run.
        this.hasBack = hasBack;
        if (this.hasBack) {
            mBack.setVisibility(View.VISIBLE);
        } else {
            mBack.setVisibility(View.GONE);
        }
    }

}
