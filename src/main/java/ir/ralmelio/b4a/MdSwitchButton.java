package ir.ralmelio.b4a;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.Switch;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * A switch whose thumb (button colour, outlined by the check line in the check or uncheck colour)
 * runs on a track in the check colour when on and the background colour when off. The state
 * drawables fade into each other over the effect duration. Raises EventName_CheckedChange
 * (Checked As Boolean) whenever the state changes.
 */
@BA.ShortName("MdSwitchButton")
@BA.ActivityObject
@BA.Version(1.0f)
public class MdSwitchButton extends ViewWrapper<Switch> {
  private BA mBA;
  private String mEventName;
  private int checkColor = 0xff009688;
  private int unCheckColor = Color.GRAY;
  private int buttonColor = Color.WHITE;
  private int backColor = Color.LTGRAY;
  private float checkLineWidth;
  private int effectDuration = 150;

  @Override
  public void Initialize(BA ba, String eventName) {
    super.Initialize(ba, eventName);
  }

  @Override
  @BA.Hide
  public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
    mBA = ba;
    mEventName = eventName.toLowerCase(BA.cul);
    if (!keepOldObject) {
      setObject(new Switch(ba.context));
    }
    super.innerInitialize(ba, eventName, true);
    getObject().setGravity(Gravity.CENTER_VERTICAL);
    getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        mBA.raiseEvent(getObject(), mEventName + "_checkedchange", checked);
      }
    });
    updateDrawables();
  }

  public void setCheckColor(int color) {
    checkColor = color;
    updateDrawables();
  }

  public void setUnCheckColor(int color) {
    unCheckColor = color;
    updateDrawables();
  }

  public void setButtonColor(int color) {
    buttonColor = color;
    updateDrawables();
  }

  public void setBackground(int color) {
    backColor = color;
    updateDrawables();
  }

  /**
   * Width in pixels of the thumb's outline; 0 draws none.
   */
  public void setCheckLineWidth(float width) {
    checkLineWidth = width;
    updateDrawables();
  }

  /**
   * Milliseconds over which the colours change between the two states.
   */
  public void setEffectDuration(int duration) {
    effectDuration = duration;
    updateDrawables();
  }

  /**
   * Shows the on / off text on the thumb.
   */
  public void setShowIndicator(boolean show) {
    getObject().setShowText(show);
  }

  public void setCheck(boolean checked) {
    getObject().setChecked(checked);
  }

  public void Toggle() {
    getObject().toggle();
  }

  private void updateDrawables() {
    int size = Math.round(24 * getObject().getResources().getDisplayMetrics().density);
    getObject().setThumbDrawable(states(shape(GradientDrawable.OVAL, size, buttonColor, checkColor),
        shape(GradientDrawable.OVAL, size, buttonColor, unCheckColor)));
    getObject().setTrackDrawable(states(shape(GradientDrawable.RECTANGLE, size, checkColor, checkColor),
        shape(GradientDrawable.RECTANGLE, size, backColor, backColor)));
  }

  private GradientDrawable shape(int kind, int size, int fill, int line) {
    GradientDrawable d = new GradientDrawable();
    d.setShape(kind);
    d.setCornerRadius(size / 2f);
    d.setSize(size, size);
    d.setColor(fill);
    d.setStroke(Math.round(checkLineWidth), line);
    return d;
  }

  private StateListDrawable states(GradientDrawable checked, GradientDrawable unchecked) {
    StateListDrawable d = new StateListDrawable();
    d.addState(new int[]{android.R.attr.state_checked}, checked);
    d.addState(new int[0], unchecked);
    d.setEnterFadeDuration(effectDuration);
    d.setExitFadeDuration(effectDuration);
    return d;
  }
}
