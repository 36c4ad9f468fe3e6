/*
 * Wraps a Glide bitmap request so B4A code can chain options and then start the load. Each option
 * method stores the builder Glide returns and hands back this wrapper, so every option set in a
 * chain lands on one request. The load starts in one of three ways: Get blocks for a bitmap of a
 * given size, IntoTarget reports through events, and IntoImageView shows the result in a view.
 */
package ralmelio.b4a.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.concurrent.ExecutionException;

public class BitmapRequestWrapper {
	private BitmapRequestBuilder<?, ?> requestBuilder;

	BitmapRequestWrapper(BitmapTypeRequest<?> requestBuilder) {
		this.requestBuilder = requestBuilder;
	}
	public BitmapRequestWrapper DontAnimate(){
		requestBuilder = requestBuilder.dontAnimate();
		return this;
	}
	public BitmapRequestWrapper SkipMemoryCache(boolean skipMemoryCache){
		requestBuilder = requestBuilder.skipMemoryCache(skipMemoryCache);
		return this;
	}
	/**
	 * 1 maps to ALL, 2 to NONE, 3 to RESULT and 4 to SOURCE; any other number passes a null
	 * strategy to Glide.
	 */
	public BitmapRequestWrapper DiskCacheStrategy(int diskCacheStrategy){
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
	public BitmapRequestWrapper CenterCrop(){
		requestBuilder = requestBuilder.centerCrop();
		return this;
	}
	/**
	 * Blocks the calling thread until Glide has decoded the bitmap at Width by Height, then wraps
	 * it for B4A; a failed load surfaces as ExecutionException.
	 */
	public CanvasWrapper.BitmapWrapper Get(int Width, int Height) throws InterruptedException, ExecutionException{
		CanvasWrapper.BitmapWrapper bmw = new CanvasWrapper.BitmapWrapper();
		bmw.setObject((Bitmap)requestBuilder.into(Width, Height).get());
		return bmw;
	}
	/**
	 * Loads asynchronously: EventName plus _LoadFailed gets the error message, or null when Glide
	 * gives no exception, and EventName plus _BitmapReady gets the bitmap, which is also the
	 * sender; both get Tag so the caller can tell loads apart, and each is raised only if its sub
	 * exists.
	 */
	public void IntoTarget(final BA ba, final String EventName, final Object Tag){
		requestBuilder.into(new SimpleTarget() {
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				if(ba.subExists(getSubName(EventName, "_LoadFailed"))){
					ba.raiseEvent(null, getSubName(EventName, "_LoadFailed"), e == null ? null : e.getMessage(), Tag);
				}
			}
			@SuppressWarnings("unchecked")
			@Override
			public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
				if(ba.subExists(getSubName(EventName, "_BitmapReady"))){
					CanvasWrapper.BitmapWrapper bmw = new CanvasWrapper.BitmapWrapper();
					bmw.setObject((Bitmap)resource);
					ba.raiseEvent(bmw, getSubName(EventName, "_BitmapReady"), bmw, Tag);
				}
			}
		});
	}
	/**
	 * Lower-cases both parts with the B4A culture to match sub names, so Img and _BitmapReady give
	 * img_bitmapready.
	 */
	private String getSubName(String eventName, String suffix) {
		return eventName.toLowerCase(BA.cul) + suffix.toLowerCase(BA.cul);
	}
	/**
	 * The bitmap becomes a drawable built with the application resources, so density scaling
	 * applies, and it is shown if the load fails.
	 */
	public BitmapRequestWrapper Error(Bitmap Bitmap){
		BitmapDrawable mDrawable = new BitmapDrawable(BA.applicationContext.getResources(), Bitmap);
		requestBuilder = requestBuilder.error(mDrawable);
		return this;
	}
	/**
	 * Swaps in a decoder for video sources that takes the given frame and draws its bitmaps from
	 * Glide's shared pool, preferring ARGB_8888.
	 */
	public BitmapRequestWrapper VideoDecoder(int frame){
		BitmapPool bitmapPool = Glide.get(BA.applicationContext).getBitmapPool();
		VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(frame);
		FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder =
				new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
		requestBuilder = requestBuilder.videoDecoder(fileDescriptorBitmapDecoder);
		return this;
	}
	public BitmapRequestWrapper Placeholder(Bitmap Bitmap){
		BitmapDrawable mDrawable = new BitmapDrawable(BA.applicationContext.getResources(), Bitmap);
		requestBuilder = requestBuilder.placeholder(mDrawable);
		return this;
	}
	public BitmapRequestWrapper Placeholder2(Drawable Drawable){
		requestBuilder = requestBuilder.placeholder(Drawable);
		return this;
	}
	public BitmapRequestWrapper FitCenter(){
		requestBuilder = requestBuilder.fitCenter();
		return this;
	}
	public BitmapRequestWrapper Resize(int Width, int Height){
		requestBuilder = requestBuilder.override(Width, Height);
		return this;
	}
	public void IntoImageView(ImageViewWrapper ImageViewWrapper){
		// Glide keeps its request in the view's tag, so any tag set from B4A is cleared before the
		// load starts.
		ImageViewWrapper.setTag(null);
		requestBuilder.into(ImageViewWrapper.getObject());
	}
	public BitmapRequestWrapper DontTransform(){
		requestBuilder = requestBuilder.dontTransform();
		return this;
	}
	public BitmapRequestWrapper Approximate(){
		requestBuilder = requestBuilder.approximate();
		return this;
	}
}
