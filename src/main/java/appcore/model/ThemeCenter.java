/*
 * Reads colours, heading text sizes and icons from resources through the application context,
 * which the one shared instance fetches afresh on each call. Nothing is cached: each getter goes
 * back to the resources, and each icon getter decodes a new Bitmap.
 */
package appcore.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.xjdzz.app.R;

import app.MyApplication;

/**
 * The app's colours, text sizes (in sp) and icons, from its resources.
 */
public class ThemeCenter {
	private static final ThemeCenter INSTANCE = new ThemeCenter();

	public static ThemeCenter getInstance() {
		return INSTANCE;
	}

	/**
	 * Fetched on each call rather than kept, so the instance holds no state and depends only on
	 * MyApplication having stored its context.
	 */
	private Resources res() {
		return MyApplication.getContext().getResources();
	}

	public int getPrimaryColor() {
		return res().getColor(R.color.primary);
	}

	public int getTextColor() {
		return res().getColor(R.color.text);
	}

	public int getTextLightColor() {
		return res().getColor(R.color.text_light);
	}

	public int getTextGrayColor() {
		return res().getColor(R.color.text_gray);
	}

	public int getPrimaryBtnTextColor() {
		return res().getColor(R.color.primary_btn_text);
	}

	/**
	 * The resource is an integer, widened to float here, so a size such as 18 comes back as 18.0
	 * and is meant to be read as sp.
	 */
	public float getH2Size() {
		return res().getInteger(R.integer.h2_size);
	}

	public float getH3Size() {
		return res().getInteger(R.integer.h3_size);
	}

	public float getH4Size() {
		return res().getInteger(R.integer.h4_size);
	}

	public float getH5Size() {
		return res().getInteger(R.integer.h5_size);
	}

	/**
	 * Builds a new drawable on each call, so one button's background can be changed without
	 * touching another's; the corner radius of 8 is in pixels, not dp.
	 */
	public Drawable getBtnBackgroundDrawble() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(getPrimaryColor());
		drawable.setCornerRadius(8);
		return drawable;
	}

	/**
	 * Decodes a fresh Bitmap on every call; BitmapFactory returns null if the resource cannot be
	 * decoded.
	 */
	public Bitmap getBonusEmptyIcon() {
		return BitmapFactory.decodeResource(res(), R.drawable.bonus_empty);
	}

	public Bitmap getExpressEmptyIcon() {
		return BitmapFactory.decodeResource(res(), R.drawable.express_empty);
	}

	public Bitmap getReturnIcon() {
		return BitmapFactory.decodeResource(res(), R.drawable.return_icon);
	}

	public Bitmap getSettingIcon() {
		return BitmapFactory.decodeResource(res(), R.drawable.setting_icon);
	}
}
