package network.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import appcore.model.AppDataCenter;
import brarilia.SESSION;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit instance for the server at the api_url setting and runs requests off the
 * main thread, delivering their answers on it.
 */
public class CoreUtil {
	/** Header that carries the session's token, so the server knows the user. */
	public static final String TOKEN_HEADER = "X-Token";

	private static final Scheduler MAIN = Schedulers.from(new Executor() {
		private final Handler mHandler = new Handler(Looper.getMainLooper());

		@Override
		public void execute(Runnable command) {
			mHandler.post(command);
		}
	});

	private static Retrofit sRetrofit;

	public static synchronized Retrofit getRetrofit() {
		if (sRetrofit == null) {
			OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
				@Override
				public okhttp3.Response intercept(Chain chain) throws IOException {
					Request.Builder builder = chain.request().newBuilder();
					String token = SESSION.getInstance().getToken();
					if (token != null) {
						builder.header(TOKEN_HEADER, token);
					}
					return chain.proceed(builder.build());
				}
			}).build();
			sRetrofit = new Retrofit.Builder().baseUrl(AppDataCenter.getInstance().getApiUrl()).client(client)
					.addConverterFactory(new Converter.Factory() {
						@Override
						public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
								Retrofit retrofit) {
							return new Converter<ResponseBody, JSONObject>() {
								@Override
								public JSONObject convert(ResponseBody value) throws IOException {
									try {
										return new JSONObject(value.string());
									} catch (JSONException e) {
										throw new IOException(e);
									}
								}
							};
						}
					}).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
		}
		return sRetrofit;
	}

	/**
	 * Subscribes on an io thread and observes on the main thread; a ProgressSubscriber gets the
	 * answer's error fields before its onNext runs.
	 */
	public static <T> void subscribe(Observable<T> observable, final Subscriber<T> subscriber) {
		observable.subscribeOn(Schedulers.io()).observeOn(MAIN).doOnNext(new Action1<T>() {
			@Override
			public void call(T data) {
				if (subscriber instanceof ProgressSubscriber && data instanceof JSONObject) {
					((ProgressSubscriber<T>) subscriber).readError((JSONObject) data);
				}
			}
		}).subscribe(subscriber);
	}
}
