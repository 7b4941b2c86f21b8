package foundation.eventbus;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers each posted event, on the posting thread, to the onEvent(Object) method of every
 * registered object.
 */
public class EventBus {
	private static final EventBus DEFAULT = new EventBus();
	private final List<Object> mSubscribers = new ArrayList<Object>();

	public static EventBus getDefault() {
		return DEFAULT;
	}

	public synchronized void register(Object subscriber) {
		mSubscribers.add(subscriber);
	}

	public synchronized void unregister(Object subscriber) {
		mSubscribers.remove(subscriber);
	}

	public synchronized boolean isregister(Object subscriber) {
		return mSubscribers.contains(subscriber);
	}

	public void post(Object event) {
		Object[] subscribers;
		synchronized (this) {
			subscribers = mSubscribers.toArray();
		}
		for (Object subscriber : subscribers) {
			try {
				subscriber.getClass().getMethod("onEvent", Object.class).invoke(subscriber, event);
			} catch (NoSuchMethodException e) {
				// a subscriber without onEvent takes no events
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
