package network.retrofit;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Keeps the latest request under each apiURI, so that a newer one can cancel it.
 */
public class SubscriberCenter {
	private final Map<String, Subscription> mSubscriptions = new HashMap<String, Subscription>();

	public void unSubscribe(String key) {
		Subscription subscription = mSubscriptions.remove(key);
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	public void saveSubscription(String key, Subscription subscription) {
		mSubscriptions.put(key, subscription);
	}
}
