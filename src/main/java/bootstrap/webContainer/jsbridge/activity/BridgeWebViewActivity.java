/*
 * Builds its screen in code: a vertical layout with the inflated top bar first and a full-size
 * WebView under it. It takes the title and the address from the starting intent, and the back
 * button finishes the activity.
 */
package bootstrap.webContainer.jsbridge.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xjdzz.app.R;

import uikit.component.BaseActivity;

/**
 * Shows the page of the "weburl" extra under a top bar titled by the "webtitle" extra.
 */
public class BridgeWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// With the layout passed as root, the inflated top bar is attached to it straight away, so
		// it sits above the web view added next.
		getLayoutInflater().inflate(R.layout.user_top_view, layout);
		WebView webView = new WebView(this);
		layout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Set before the findViewById calls below, which would otherwise find neither the title
		// nor the back button.
		setContentView(layout);

		((TextView) findViewById(R.id.user_top_view_title)).setText(getIntent().getStringExtra("webtitle"));
		findViewById(R.id.user_top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing "weburl" extra gives null here; the address is loaded as given, with no check.
		webView.loadUrl(getIntent().getStringExtra("weburl"));
	}
}
