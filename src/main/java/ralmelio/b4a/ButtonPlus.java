/*
 * Draws a button from a RelativeLayout that holds a full-size TextView and a small ImageView, and
 * repaints it in one of three looks (enabled, hovered or disabled) from colors, border settings
 * and icons kept in fields. The Set methods only store values. A look is rebuilt from those fields
 * whenever the touch listener or setEnabled calls setButtonEnabled, setButtonHovered or
 * setButtonDisabled. Touches pass through a GestureDetector: a confirmed single tap raises Click,
 * and a long press goes through performLongClick to ButtonPlusLongClickListener, which raises
 * LongClick. Initialize stores mBA and mEventName, which the handlers read, and innerInitialize
 * creates the child views that every setter touches.
 */
package ralmelio.b4a;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@BA.Author("Alex Morgan")
@BA.ShortName("ButtonPlus")
@BA.ActivityObject
@BA.Version(1.0f)
public class ButtonPlus extends ViewWrapper<RelativeLayout> implements Common.DesignerCustomView {
  /**
   * Text color for each look; SetTextColors replaces all three at once.
   */
  private int textEnableColor  = Color.WHITE;
  private int textDisableColor = Color.BLACK;
  private int textHoverColor   = Color.WHITE;

  private int backEnableColor  = Color.BLACK;
  private int backDisableColor = Color.DKGRAY;
  private int backHoverColor   = Color.LTGRAY;

  /**
   * Only setBorderWidth turns this on, so colors from SetBorderColors draw no stroke until a width
   * is set; the three border colors stay 0 until SetBorderColors runs.
   */
  private boolean borderEnabled = false;
  private int borderEnableColor;
  private int borderDisableColor;
  private int borderHoverColor;
  private int borderWidth = 1;
  private int borderRadius = 0;

  /**
   * Set by SetIcons; while false, the state methods leave the ImageView's drawable untouched.
   */
  private boolean iconEnabled  = false;
  private Drawable iconEnable;
  private Drawable iconDisable;
  private Drawable iconHover;

  private TextView  textView;
  private ImageView imageView;

  /**
   * Package-private so that ButtonPlusLongClickListener can raise events through it.
   */
  BA mBA;
  private String mEventName;
  private GestureDetector gestureDetector;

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
    // With keepOldObject true the existing layout is reused, and only the children and listeners
    // are added to it.
    if (!keepOldObject){
      setObject(new RelativeLayout(ba.context));
    }

    gestureDetector = new GestureDetector(ba.context, new SingleTapConfirm());

    textView = new TextView(ba.context);
    textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    imageView = new ImageView(ba.context);
    // The icon starts as a 24 by 24 pixel box at the top-left corner, hidden until SetIcons shows
    // it; SetIconLayout resizes and moves it.
    imageView.setLayoutParams(new RelativeLayout.LayoutParams(24, 24));
    imageView.setVisibility(View.INVISIBLE);

    getObject().addView(textView);
    getObject().addView(imageView);
    // This listener is reached through performLongClick in SingleTapConfirm, because the touch
    // listener below returns true for down, move and up events, so the layout's own long-press
    // detection never sees them.
    getObject().setOnLongClickListener(new ButtonPlusLongClickListener(this));

    // If icons are already stored, SetIcons runs again so that the new ImageView is made visible.
    if (iconEnabled) SetIcons(iconEnable, iconDisable, iconHover);

    // a confirmed single tap raises the click event; other touches only switch the visual state
    getObject().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the detector first, and it returns true on the up event of a tap, so
        // that up event takes this branch rather than ACTION_UP below. Example: a quick press and
        // release gives DOWN, which shows the hover look, then an UP that the detector confirms,
        // which raises Click and restores the enabled look.
        if (gestureDetector.onTouchEvent(event)) {
          if (mBA.subExists(getSubName("_Click"))) mBA.raiseEvent(getObject(), getSubName("_Click"));
          setButtonEnabled();
          return true;
        }
        else switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            setButtonHovered();
            return true;
          case MotionEvent.ACTION_MOVE:
            setButtonHovered();
            return true;
          case MotionEvent.ACTION_UP:
            setButtonEnabled();
            return true;
        }
        // Other actions, such as cancel, return false and leave the current look as it is.
        return false;
      }
    });
  }

  /**
   * Each state method builds a new drawable from the current fields, so values changed by the Set
   * methods appear at the next state change.
   */
  private void setButtonHovered() {
    GradientDrawable gd = new GradientDrawable();
    gd.setCornerRadius(borderRadius);
    gd.setColor(backHoverColor);
    if (borderEnabled) gd.setStroke(borderWidth, borderHoverColor);
    getObject().setBackground(gd);
    if (iconEnabled) {
      imageView.setImageDrawable(iconHover);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    textView.setTextColor(textHoverColor);
  }

  private void setButtonEnabled() {
    GradientDrawable gd = new GradientDrawable();
    gd.setCornerRadius(borderRadius);
    gd.setColor(backEnableColor);
    if (borderEnabled) gd.setStroke(borderWidth, borderEnableColor);
    getObject().setBackground(gd);
    if (iconEnabled) {
      imageView.setImageDrawable(iconEnable);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    textView.setTextColor(textEnableColor);
  }

  private void setButtonDisabled() {
    GradientDrawable gd = new GradientDrawable();
    gd.setCornerRadius(borderRadius);
    gd.setColor(backDisableColor);
    if (borderEnabled) gd.setStroke(borderWidth, borderDisableColor);
    getObject().setBackground(gd);
    if (iconEnabled) {
      imageView.setImageDrawable(iconDisable);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    textView.setTextColor(textDisableColor);
  }

  public void Initialize(BA ba, String eventName) {
    mBA = ba;
    mEventName = eventName;
    super.Initialize(mBA, eventName);
  }

  /**
   * Joins the prefix and the suffix in lowercase using BA.cul, e.g. "Btn1" and "_Click" give
   * "btn1_click".
   */
  String getSubName(String itemName) {
    return mEventName.toLowerCase(BA.cul) + itemName.toLowerCase(BA.cul);
  }

  /**
   * Only stores the colors; the text keeps its current color until the next touch or setEnabled
   * call repaints it.
   */
  public void SetTextColors(int TextEnable, int TextDisable, int TextHover){
    textEnableColor = TextEnable;
    textDisableColor = TextDisable;
    textHoverColor = TextHover;
  }

  public void SetBackgroundColors(int BackEnable, int BackDisable, int BackHover){
    backEnableColor = BackEnable;
    backDisableColor = BackDisable;
    backHoverColor = BackHover;
  }

  public void SetBorderColors(int BorderEnable, int BorderDisable, int BorderHover){
    borderEnableColor = BorderEnable;
    borderDisableColor = BorderDisable;
    borderHoverColor = BorderHover;
  }

  /**
   * Also turns the border on; nothing in this class sets borderEnabled back to false.
   */
  public void setBorderWidth(int width) {
    borderWidth = width;
    borderEnabled = true;
  }

  public void setBorderRadius(int radius) {
    borderRadius = radius;
  }

  /**
   * Needs innerInitialize to have run, since it shows the ImageView; the icons appear at the next
   * state change.
   */
  public void SetIcons(Drawable Enable, Drawable Disable, Drawable Hover) {
    iconEnable = Enable;
    iconDisable = Disable;
    iconHover = Hover;
    iconEnabled = true;
    imageView.setVisibility(View.VISIBLE);
  }

  /**
   * Edits the icon's existing RelativeLayout params in place; left and top are margins from the
   * layout's top-left corner, and all four values are taken as pixels.
   */
  public void SetIconLayout(int iconLeft, int iconTop, int iconWidth, int iconHeight) {
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
    lp.width = iconWidth;
    lp.height = iconHeight;
    lp.leftMargin = iconLeft;
    lp.topMargin = iconTop;
    imageView.setLayoutParams(lp);
  }

  @Override
  public void setEnabled(boolean value) {
    getObject().setEnabled(value);
    if (value) {
      setButtonEnabled();
    }
    else {
      setButtonDisabled();
    }
  }

  public void setText(String s) {
    textView.setText(s);
  }

  public void setTextSize(float size) {
    textView.setTextSize(size);
  }

  public void setGravity(int gravity) {
    textView.setGravity(gravity);
  }

  /**
   * Padding goes to the TextView, not to the outer layout, so it moves the text but not the icon.
   */
  public void SetPadding(int left,int top,int right,int bottom){
    textView.setPadding(left, top, right, bottom);
  }
  @Override
  public void setPadding(int[] p) {
    textView.setPadding(p[0],p[1],p[2],p[3]);
  }

  public void setTypeface(Typeface tf) {
    textView.setTypeface(tf);
  }

  public void setSignleLine(boolean enable) {
    textView.setSingleLine(enable);
  }

  /**
   * The string must exactly match a TextUtils.TruncateAt constant name, such as "END" or "MIDDLE";
   * any other value makes valueOf throw IllegalArgumentException.
   */
  public void setEllipsize(String str) {
    textView.setEllipsize(TextUtils.TruncateAt.valueOf(str));
  }

  /**
   * Returning true from onSingleTapUp makes the detector's onTouchEvent report the tap as handled.
   * A held finger performs the view's long click, which raises LongClick.
   */
  private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
      getObject().performLongClick();
    }
  }
}
