/*
 * Shared singleton with two image helpers: loading a URL into a Fresco drawee view, and cutting a
 * bitmap to a circle.
 */
package module;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoaderUtils {
	private static final ImageLoaderUtils INSTANCE = new ImageLoaderUtils();

	public static ImageLoaderUtils getInstance() {
		return INSTANCE;
	}

	public void setImage(SimpleDraweeView view, String url) {
		view.setImageURI(Uri.parse(url));
	}

	/** The largest centred circle of the bitmap. */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		// Shifts the shader so the centred square lands at the origin. For a 200x100 bitmap, size
		// is 100, the shift is (-50, 0), and the circle of radius 50 at (50, 50) covers the middle
		// of the image.
		matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
