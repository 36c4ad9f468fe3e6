/*
 * Wraps a Glide GIF request for B4A with the same chained options as the bitmap wrapper: each
 * option method stores the builder Glide returns and returns this wrapper, and IntoImageView
 * finally starts the load into a view.
 */
package ralmelio.b4a.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;

import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GifRequestWrapper {
	/**
	 * Reassigned by every option so the chain always continues from Glide's latest builder.
	 */
	private GifRequestBuilder<?> requestBuilder;

	GifRequestWrapper(GifRequestBuilder<?> requestBuilder) {
		this.requestBuilder = requestBuilder;
	}
	public GifRequestWrapper DontAnimate(){
		requestBuilder = requestBuilder.dontAnimate();
		return this;
	}
	public GifRequestWrapper SkipMemoryCache(boolean skipMemoryCache){
		requestBuilder = requestBuilder.skipMemoryCache(skipMemoryCache);
		return this;
	}
	/**
	 * 1 gives ALL, 2 NONE, 3 RESULT and 4 SOURCE; any other number passes a null strategy to
	 * Glide.
	 */
	public GifRequestWrapper DiskCacheStrategy(int diskCacheStrategy){
		DiskCacheStrategy mDiskCacheStrategy = null;
		switch (diskCacheStrategy) {
		case 1:
			mDiskCacheStrategy = DiskCacheStrategy.ALL;
			break;
		case 2:
			mDiskCacheStrategy = DiskCacheStrategy.NONE;
			break;
		case 3:
			mDiskCacheStrategy = DiskCacheStrategy.RESULT;
			break;
		case 4:
			mDiskCacheStrategy = DiskCacheStrategy.SOURCE;
			break;
		}
		requestBuilder = requestBuilder.diskCacheStrategy(mDiskCacheStrategy);
		return this;
	}
	public GifRequestWrapper CenterCrop(){
		requestBuilder = requestBuilder.centerCrop();
		return this;
	}
	/**
	 * The bitmap becomes a drawable with the application's resources, so density scaling applies,
	 * and is shown when loading fails.
	 */
	public GifRequestWrapper Error(Bitmap Bitmap){
		BitmapDrawable mDrawable = new BitmapDrawable(BA.applicationContext.getResources(), Bitmap);
		requestBuilder = requestBuilder.error(mDrawable);
		return this;
	}
	public GifRequestWrapper Placeholder(Bitmap Bitmap){
		BitmapDrawable mDrawable = new BitmapDrawable(BA.applicationContext.getResources(), Bitmap);
		requestBuilder = requestBuilder.placeholder(mDrawable);
		return this;
	}
	public GifRequestWrapper FitCenter(){
		requestBuilder = requestBuilder.fitCenter();
		return this;
	}
	public GifRequestWrapper Resize(int Width, int Height){
		requestBuilder = requestBuilder.override(Width, Height);
		return this;
	}
	public void IntoImageView(ImageViewWrapper ImageViewWrapper){
		// The tag is cleared first because Glide stores its request in the target view's tag.
		ImageViewWrapper.setTag(null);
		requestBuilder.into(ImageViewWrapper.getObject());
	}
	public GifRequestWrapper DontTransform(){
		requestBuilder = requestBuilder.dontTransform();
		return this;
	}
}
