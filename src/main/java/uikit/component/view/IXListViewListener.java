/*
 * Callback pair for refresh and load-more requests, each getting an int id.
 */
package uikit.component.view;

public interface IXListViewListener {
	void onRefresh(int id);

	void onLoadMore(int id);
}
