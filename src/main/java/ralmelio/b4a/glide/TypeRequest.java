/*
 * Holds a started Glide request until the caller chooses bitmap or GIF decoding, then hands it to
 * the matching option wrapper.
 */
package ralmelio.b4a.glide;

import com.bumptech.glide.DrawableTypeRequest;

public class TypeRequest {
	DrawableTypeRequest<?> type;

	public TypeRequest(DrawableTypeRequest<?> type) {
		this.type = type;
	}
	public BitmapRequestWrapper AsBitmap(){
		return new BitmapRequestWrapper(type.asBitmap());
	}
	public GifRequestWrapper AsGif(){
		return new GifRequestWrapper(type.asGif());
	}
}
