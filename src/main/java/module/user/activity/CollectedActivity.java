/*
 * Hosts the collected items screen as a CollectedFragment in contentFrame. It adds one only when
 * none is already there, so a restored activity keeps its fragment and does not stack a second
 * one. The type constants are not read in this class.
 */
package module.user.activity;

import android.os.Bundle;

import app.BaseFragmentActivity;

import com.xjdzz.app.R;

import module.user.fragment.CollectedFragment;

import uikit.component.ActivityUtils;

public class CollectedActivity extends BaseFragmentActivity {
    public static final String FAVORITE_TYPE = "favorite_type";
    public static final int SHOP_TYPE = 1;
    public static final int PRODUCT_TYPE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CollectedFragment collectedfragment = (CollectedFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (collectedfragment == null) {
            collectedfragment = new CollectedFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), collectedfragment, R.id.contentFrame);
        }
    }

}
