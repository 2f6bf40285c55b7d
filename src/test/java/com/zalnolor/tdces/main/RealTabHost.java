package com.zalnolor.tdces.main;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default ShadowTabHost keeps tabs in a list of its own and puts the indicators on the
 * TabHost instead of its TabWidget, so getTabWidget().getChildTabViewAt(i), which MainActivity uses,
 * finds nothing. These empty shadows (no @Implementation) replace it, so Android's own TabHost and
 * TabSpec code runs, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * TabSpec gets its own empty shadow too, so Android's indicator and content code for each spec
     * runs and the tabs land on the TabWidget.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
