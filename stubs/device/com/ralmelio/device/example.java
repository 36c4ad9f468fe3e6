// The README's example: a B4A module that uses a library object of this project. Run it with
// mvn -q test -Dtest=Device -Dmodule=com.ralmelio.device.example
package com.ralmelio.device;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import ralmelio.b4a.ButtonPlus;

public class example {
    public static ButtonPlus _button1;
    public static int _clicks;

    public static void _activity_create(boolean firstTime) {
        _button1 = new ButtonPlus();
        _button1.Initialize(HostActivity.activityBA, "Button1");
        _button1.setText("Tap me");
        _button1.SetBackgroundColors(Colors.Blue, Colors.Gray, Colors.DarkGray);
        _button1.SetTextColors(Colors.White, Colors.LightGray, Colors.White);
        _button1.setEnabled(true);
        HostActivity._activity.AddView(_button1.getObject(), Common.DipToCurrent(20), Common.DipToCurrent(20),
                Common.DipToCurrent(200), Common.DipToCurrent(60));
    }

    public static void _button1_click() {
        _clicks++;
        _button1.setText("Tapped " + _clicks);
    }
}
