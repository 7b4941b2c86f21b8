/*
 * Lets a user fill in the profile fields the server asks for, either submitting them or skipping.
 * onCreate requests the field list; when it arrives, OnHttpResponse calls signupFields, which
 * builds one input row per field and keys each EditText by its list position. onClick reads those
 * rows back in the same order to build the values it submits. Only after the profile update
 * succeeds does the activity leave for MainActivity.
 */
package module.user.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appcore.model.ThemeCenter;

import com.xjdzz.app.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import module.home.activity.MainActivity;

import brarilia.model.UserProfileFieldsModel;
import brarilia.model.UserUpdateProfileModel;
import brarilia.protocol.EcUserProfileFieldsApi;
import brarilia.protocol.EcUserProfileUpdateApi;
import brarilia.protocol.USER_FIELD;
import brarilia.protocol.USER_VALUE;

import uikit.component.BaseActivity;
import uikit.component.MyProgressDialog;
import uikit.component.ToastUtil;

public class CompleteInformationActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

	private ImageView mBack;
	private TextView mTitle;
	private TextView mRight;
	private TextView mHint;
	private LinearLayout mBody;
	private Button mDone;

	private UserProfileFieldsModel mUserProfileFieldsModel;
	private UserUpdateProfileModel mUserUpdateProfileModel;
	private MyProgressDialog mProDialog;

	/**
	 * Maps a field's position in signup_field to its input box, so an index in onClick refers to
	 * the same field as in signupFields. It stays null until the field list has arrived.
	 */
	private Map<Integer, EditText> mEditViews;
	/**
	 * Reused for each submit and cleared first, so an earlier attempt that stopped at a missing
	 * field leaves no partial values.
	 */
	private ArrayList<USER_VALUE> mUserValues = new ArrayList<USER_VALUE>();

	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_information);

		mProDialog = new MyProgressDialog(this);
		mBack = (ImageView) findViewById(R.id.user_top_view_back);
		mTitle = (TextView) findViewById(R.id.user_top_view_title);
		mRight = (TextView) findViewById(R.id.user_top_view_right);
		mBody = (LinearLayout) findViewById(R.id.complete_information_body);
		mHint = (TextView) findViewById(R.id.complete_information_hint);
		mDone = (Button) findViewById(R.id.complete_information_done);

		mBack.setVisibility(View.GONE);
		mTitle.setText(R.string.completeInformation);
		mRight.setText(R.string.skip);
		mRight.setOnClickListener(this);

		mDone.setOnClickListener(this);
		mDone.setBackground(ThemeCenter.getInstance().getBtnBackgroundDrawble());

		mUserProfileFieldsModel = new UserProfileFieldsModel(this);
		mUserUpdateProfileModel = new UserUpdateProfileModel(this);
		// The request is asynchronous; the result comes back through OnHttpResponse, since this
		// activity is passed as the callback.
		mUserProfileFieldsModel.getFields(this, mProDialog.mDialog);

	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.complete_information_done) {
			// Values are collected in field order. The loop stops at the first required field that
			// is empty and shows a toast naming it. For example, with fields [nickname (optional),
			// phone (required, empty)], it adds nickname, then stops at phone, and nothing is
			// sent.
			mUserValues.clear();
			boolean isRequired = false;
			for (int i = 0; i < mUserProfileFieldsModel.signup_field.size(); i++) {
				if (mUserProfileFieldsModel.signup_field.get(i).is_required) {
					if (!mEditViews.get(i).getText().toString().equals("")) {
						USER_VALUE userValue = new USER_VALUE();
						userValue.id = mUserProfileFieldsModel.signup_field.get(i).id;
						userValue.value = mEditViews.get(i).getText().toString();
						mUserValues.add(userValue);
					} else {
						ToastUtil.toastShow(this, getResources().getString(R.string.Please_input)
								+ mUserProfileFieldsModel.signup_field.get(i).name);
						isRequired = true;
						break;
					}
				} else {
					USER_VALUE userValue = new USER_VALUE();
					userValue.id = mUserProfileFieldsModel.signup_field.get(i).id;
					userValue.value = mEditViews.get(i).getText().toString();
					mUserValues.add(userValue);
				}
			}
			if (!isRequired) {
				mUserUpdateProfileModel.updateUserProfile(this, 0, null, mUserValues, null, MyProgressDialog
						.getProgressDialog(this, getResources().getString(R.string.pending_completion)));
			}
		} else if (id == R.id.user_top_view_right) {
			// Skipping sends the update with no field values. The same success path as a real
			// submit then moves on to MainActivity.
			mUserUpdateProfileModel.updateUserProfile(this, 0, null, null, null, MyProgressDialog.getProgressDialog(
					this, getResources().getString(R.string.pending_completion)));
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// Responses are told apart by the exact class of the API object, so a subclass of either
		// API would match neither branch.
		if (api.getClass() == EcUserProfileFieldsApi.class) {
			signupFields();
		} else if (api.getClass() == EcUserProfileUpdateApi.class) {
			ToastUtil.toastShow(this, getResources().getString(R.string.completeInformation_success));
			finish();
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP makes an existing MainActivity in the task come to the front instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}

	}

	private void signupFields() {
		if (mUserProfileFieldsModel.signup_field.size() > 0) {
			mBody.setVisibility(View.VISIBLE);
			// The rows are rebuilt from scratch on each response, and the index map is replaced,
			// so stale rows or boxes never stay behind.
			mBody.removeAllViews();
			mEditViews = new HashMap<Integer, EditText>();
			for (int i = 0; i < mUserProfileFieldsModel.signup_field.size(); i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.complete_information_child, null);
				TextView name = (TextView) view.findViewById(R.id.complete_information_child_name);
				EditText edit = (EditText) view.findViewById(R.id.complete_information_child_edit);
				TextView completed = (TextView) view.findViewById(R.id.complete_information_child_completed);
				View line = view.findViewById(R.id.complete_information_child_line);

				USER_FIELD userField = mUserProfileFieldsModel.signup_field.get(i);

				name.setText(userField.name);
				// A value the server already has is shown for editing. Otherwise the hint is the
				// fill-in prompt plus the field name.
				if (userField.value != null && userField.value.length() > 0) {
					edit.setText(userField.value);
				} else {
					edit.setHint(getResources().getString(R.string.Please_fill_in_here) + userField.name);
				}

				if (userField.is_required) {
					// 是必填
					completed.setVisibility(View.VISIBLE);
				} else {
					completed.setVisibility(View.INVISIBLE);
				}

				// The divider is hidden only under the last row.
				if (i == mUserProfileFieldsModel.signup_field.size() - 1) {
					line.setVisibility(View.GONE);
				} else {
					line.setVisibility(View.VISIBLE);
				}

				mEditViews.put(i, edit);
				mBody.addView(view);
			}

			// isCan ends up false if any field is required. In that case the hint is shown and the
			// skip action is hidden, so the user has to use the done button.
			boolean isCan = true;
			for (int i = 0; i < mUserProfileFieldsModel.signup_field.size(); i++) {
				if (mUserProfileFieldsModel.signup_field.get(i).is_required) {
					isCan = false;
					break;
				}
			}

			if (!isCan) {
				mHint.setVisibility(View.VISIBLE);
			}

			if (mHint.getVisibility() != View.VISIBLE) {
				mRight.setVisibility(View.VISIBLE);
			} else {
				mRight.setVisibility(View.GONE);
			}

			mDone.setVisibility(View.VISIBLE);
		} else {
			mBody.setVisibility(View.GONE);
		}
	}

}
