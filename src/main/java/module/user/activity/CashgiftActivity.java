/*
 * Hosts the cash gift screen as a CashgiftFragment in contentFrame. It adds a new fragment only
 * when the fragment manager has none there, such as after a restore, so the fragment is never
 * added twice. The TYPE constants are not read in this class.
 */
package module.user.activity;

import android.os.Bundle;

import app.BaseFragmentActivity;

import com.xjdzz.app.R;

import module.user.fragment.CashgiftFragment;

import uikit.component.ActivityUtils;

public class CashgiftActivity extends BaseFragmentActivity {
    public static final String TYPE = "type";
    public static final int TYPE_AVAIABLE = 0;
    public static final int TYPE_USED = 1;
    public static final int TYPE_EXPIRED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CashgiftFragment cashgiftfragment = (CashgiftFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (cashgiftfragment == null) {
            cashgiftfragment = new CashgiftFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), cashgiftfragment, R.id.contentFrame);
        }
    }

}
