package app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

public class MyApplication extends Application {
	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
		// Java memory chunks and no native code, so Fresco runs where its .so files are absent.
		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
				.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build();
		Fresco.initialize(this, config, null, false);
	}
}
