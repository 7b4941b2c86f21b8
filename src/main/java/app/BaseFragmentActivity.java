package app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.xjdzz.app.R;

/**
 * Host of one fragment, which goes into R.id.contentFrame.
 */
public class BaseFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_frame);
	}
}
