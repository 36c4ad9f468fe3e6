/*
 * Wraps a DrawableColorChange object for B4A. Initialize creates it with the activity context, and
 * each other call forwards to it. Color changes can be made in one call that returns the result,
 * or by setting a color and a source image and then reading the changed bitmap or drawable.
 */
package ralmelio.b4a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.drawablecolorchange.DrawableColorChange;

@BA.Author("Alex Sample")
@BA.ShortName("MD_DrawableColorChange")
@BA.Version(1.40f)
@BA.ActivityObject
public class MD_DrawableColorChange extends AbsObjectWrapper<DrawableColorChange> {
	
	public void Initialize(BA ba) {
		setObject(new DrawableColorChange(ba.context));
	}
	
	public Drawable ChangeDrawableColor(Drawable drawable,int newColor) {
		return getObject().changeColorByColor(drawable,newColor);
	}

	public Bitmap ChangeBitmapColor(Bitmap bitmap , int newColor){
		// The recolored result comes back as a Drawable and is rendered into a new bitmap.
		return drawableToBitmap(getObject().changeColorByColor(bitmap,newColor));
	}

	public void setColor(int NewColor){
		getObject().setColor(NewColor);
	}

	public void setBitmap(Bitmap bitmap){
		getObject().setBitmap(bitmap);
	}

	public void setDrawable(Drawable drawable){
		getObject().setDrawable(drawable);
	}

	public Bitmap getBitmap(){
		return getObject().getColorChangedBitmap();
	}

	public Drawable getDrawable(){
		return getObject().getColorChangedDrawable();
	}

	/**
	 * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap. setBounds is
	 * required because draw paints only within the bounds. Width and height must be positive,
	 * since createBitmap rejects zero or negative sizes.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) throws OutOfMemoryError {

		Bitmap bitmap;
		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
