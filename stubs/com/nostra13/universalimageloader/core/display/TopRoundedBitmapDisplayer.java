/*
 * Stand-in for a Universal-Image-Loader displayer that no version of the library has: shows the
 * loaded image with its two top corners rounded to the given radius (in pixels).
 */
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class TopRoundedBitmapDisplayer implements BitmapDisplayer {

	private final int cornerRadius;

	public TopRoundedBitmapDisplayer(int cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, paint);
		// the bottom half is drawn again square, so only the top corners stay round
		canvas.drawRect(0, Math.min(cornerRadius, h), w, h, paint);
		imageAware.setImageBitmap(result);
	}
}
