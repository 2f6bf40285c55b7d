package com.zalnolor.tdces;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.tdces.activities.LoadingActivity;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): Robolectric stands in for the device. It starts the stubs/ server, launches
 * the launcher LoadingActivity with the storage permission granted, lets it route, starts the activity
 * it asked for and prints that screen's visible text. Run with {@code mvn -q test -Dtest=AppLaunch};
 * the name is outside the test patterns, so {@code mvn test} leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void launch() throws ClassNotFoundException {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so LoadingActivity finds the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Routing happens after setup returns, so the test waits until a start request is
        // recorded.
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peek left the intent queued; get now takes it.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity reached = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StringBuilder out = new StringBuilder("Reached " + next.getComponent().getShortClassName() + ":\n");
        visibleText(reached.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    private static void visibleText(View view, StringBuilder out) {
        // Skips views that are hidden or have no on-screen area, together with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Empty text falls back to the hint in brackets. Views with neither print nothing.
            String text = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "[" + t.getHint() + "]";
            if (!text.isEmpty()) {
                out.append("  ").append(text).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
