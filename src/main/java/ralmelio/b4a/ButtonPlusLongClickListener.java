/*
 * Raises the owning button's LongClick event and returns false, leaving the long click unconsumed.
 */
package ralmelio.b4a;

import android.view.View;

class ButtonPlusLongClickListener implements View.OnLongClickListener {
  final ButtonPlus button;

  ButtonPlusLongClickListener(ButtonPlus widget) {
    button = widget;
  }

  @Override
  public boolean onLongClick(View v) {
    button.mBA.raiseEvent(button.getObject(), button.getSubName("_LongClick"));
    return false;
  }
}
