/*
 * Wraps an ImageButton with no default background and lets the app set its image and a background
 * whose color follows the pressed and enabled state. Initialize stores mBA and mEventName before
 * calling the parent. innerInitialize reads both to decide which of Click and LongClick get
 * listeners, so a handler is installed only if its sub exists at that point. The three
 * SetBackgroundColor variants share one pattern: from Lollipop on, a single GradientDrawable with
 * a ColorStateList; before that, a StateListDrawable holding one GradientDrawable per state. They
 * differ only in corner rounding.
 */
package ralmelio.b4a;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@BA.Author("Alex Morgan")
@BA.ShortName("ImageButton")
@BA.ActivityObject
@BA.Version(1.1f)
public class ImageButtonWrapper extends ViewWrapper<ImageButton> implements Common.DesignerCustomView {
  private BA mBA;
  private String mEventName;

  @Override
  public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
    CustomViewWrapper.replaceBaseWithView2(base, getObject());
  }

  @BA.Hide
  public void _initialize (anywheresoftware.b4a.BA ba, Object activityClass, String EventName) {
    Initialize(ba,EventName);
  }

  @Override
  @BA.Hide
  public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
    if (!keepOldObject){
      setObject(new ImageButton(ba.context));
    }

    // Clears the platform's default button background, so only the image, or a background set
    // later, is drawn.
    getObject().setBackground(null);

    if (mBA.subExists(getSubName("_Click"))){
      getObject().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v){
          mBA.raiseEventFromUI(getObject(), getSubName("_Click"));
        }
      });
    }

    if (mBA.subExists(getSubName("_LongClick"))){
      getObject().setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v){
          mBA.raiseEventFromUI(getObject(), getSubName("_LongClick"));
          // Returning false reports the long click as not consumed.
          return false;
        }
      });
    }
  }

  public void Initialize(BA ba, String eventName) {
    mBA = ba;
    mEventName = eventName;
    super.Initialize(mBA, eventName);
  }

  /**
   * Lowercases both parts, e.g. "Img" and "_Click" give "img_click".
   */
  private String getSubName(String itemName) {
    return mEventName.toLowerCase(BA.cul) + itemName.toLowerCase(BA.cul);
  }

  public void setImageBitmap(Bitmap bitmap) {
    getObject().setImageBitmap(bitmap);
  }

  public void setImageDrawable(Drawable drawable) {
    getObject().setImageDrawable(drawable);
  }

  /**
   * The parameters come as enable, hover, disable, but the state arrays list hover first, because
   * the first spec that matches wins. A pressed button would otherwise show the enabled color.
   * Example: enabled and pressed matches the first spec and shows hover; enabled and not pressed
   * matches the second; disabled matches only the third.
   */
  public void SetBackgroundColor(int enable, int hover, int disable) {
    // The ColorStateList overload of GradientDrawable.setColor exists only from Lollipop on; older
    // versions get a StateListDrawable with one solid drawable per state.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ColorStateList list = new ColorStateList(
          new int[][]{
              new int[]{android.R.attr.state_pressed},
              new int[]{android.R.attr.state_enabled},
              new int[]{-android.R.attr.state_enabled}
          }, new int[]{hover, enable, disable});

      GradientDrawable gd = new GradientDrawable();
      gd.setColor(list);
      getObject().setBackground(gd);
    }
    else{
      // States are added in the same order as the array above, since StateListDrawable also picks
      // the first matching entry.
      StateListDrawable states = new StateListDrawable();
      GradientDrawable gd;

      gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
      gd.setColor(hover);
      states.addState(new int[]{android.R.attr.state_pressed}, gd);

      gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
      gd.setColor(enable);
      states.addState(new int[]{android.R.attr.state_enabled}, gd);

      gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
      gd.setColor(disable);
      states.addState(new int[]{-android.R.attr.state_enabled}, gd); // disable state

      getObject().setBackground(states);
    }
  }

  /**
   * Same as SetBackgroundColor, with every corner rounded by radius pixels.
   */
  public void SetBackgroundColor2(int enable, int hover, int disable, int radius) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ColorStateList list = new ColorStateList(
          new int[][]{
              new int[]{android.R.attr.state_pressed},
              new int[]{android.R.attr.state_enabled},
              new int[]{-android.R.attr.state_enabled}
          }, new int[]{hover, enable, disable});
      
      GradientDrawable gd = new GradientDrawable();
      gd.setColor(list);
      gd.setCornerRadius(radius);
      getObject().setBackground(gd);
    }
    else{
      StateListDrawable states = new StateListDrawable();
      GradientDrawable gd;

      gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
      gd.setColor(hover);
      gd.setCornerRadius(radius);
      states.addState(new int[]{android.R.attr.state_pressed}, gd);

      gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
      gd.setColor(enable);
      gd.setCornerRadius(radius);
      states.addState(new int[]{android.R.attr.state_enabled}, gd);

      gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
      gd.setColor(disable);
      gd.setCornerRadius(radius);
      states.addState(new int[]{-android.R.attr.state_enabled}, gd); // disable state

      getObject().setBackground(states);
    }
  }

  /**
   * radius needs eight values, an x and a y radius for each corner, in the order top-left,
   * top-right, bottom-right, bottom-left.
   */
  public void SetBackgroundColor3(int enable, int hover, int disable, float[] radius) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ColorStateList list = new ColorStateList(
          new int[][]{
              new int[]{android.R.attr.state_pressed},
              new int[]{android.R.attr.state_enabled},
              new int[]{-android.R.attr.state_enabled}
          }, new int[]{hover, enable, disable});
      
      GradientDrawable gd = new GradientDrawable();
      gd.setColor(list);
      gd.setCornerRadii(radius);
      getObject().setBackground(gd);
    }
    else {
      StateListDrawable states = new StateListDrawable();
      GradientDrawable gd;

      gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
      gd.setColor(hover);
      gd.setCornerRadii(radius);
      states.addState(new int[]{android.R.attr.state_pressed}, gd);

      gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
      gd.setColor(enable);
      gd.setCornerRadii(radius);
      states.addState(new int[]{android.R.attr.state_enabled}, gd);

      gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
      gd.setColor(disable);
      gd.setCornerRadii(radius);
      states.addState(new int[]{-android.R.attr.state_enabled}, gd); // disable state

      getObject().setBackground(states);
    }
  }

  @Override
  public void setEnabled(boolean value) {
    getObject().setEnabled(value);
  }

  @Override
  public boolean getEnabled() {
    return getObject().isEnabled();
  }

  private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      return true;
    }
  }
}
