// Device stand-in: an activity that hosts any B4A module (a class with static _subs) the way B4A's
// generated activities do: process BA with the module's subs, BALayout root, activity_create and
// activity_resume once the root has its size. Written for this project; not part of Android or B4A.
package com.ralmelio.device;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class HostActivity extends Activity {
    public static BA processBA;
    public static BA activityBA;
    public static ActivityWrapper _activity;
    BALayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String module = getIntent().getStringExtra("module");
        processBA = new BA(getApplicationContext(), null, null, getPackageName(), module);
        try {
            processBA.loadHtSubs(Class.forName(module));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        BALayout.setDeviceScale(getResources().getDisplayMetrics().density);
        layout = new BALayout(this);
        setContentView(layout);
        layout.post(this::afterFirstLayout);
    }

    private void afterFirstLayout() {
        if (layout.getWidth() == 0) {
            layout.post(this::afterFirstLayout);
            return;
        }
        activityBA = new BA(this, layout, processBA, getPackageName(), processBA.className);
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        processBA.setActivityPaused(false);
        processBA.raiseEvent2(null, true, "globals", false);
        processBA.raiseEvent2(null, true, "activity_create", false, true);
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
    }
}
