package ralmelio.b4a;

import android.view.View;

class ButtonPlusLongClickListener implements View.OnLongClickListener {
  final ButtonPlus outer;

  ButtonPlusLongClickListener(ButtonPlus widget) {
    outer = widget;
  }

  @Override
  public boolean onLongClick(View v) {
    outer.mBA.raiseEvent(outer.getObject(), outer.getSubName("_LongClick"));
    // Returns false, so the long press is not marked as consumed.
    return false;
  }
}
