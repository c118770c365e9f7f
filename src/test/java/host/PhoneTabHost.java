package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Part of the host stand-in (Robolectric plays the phone): lets android.widget.TabHost run its own
 * code, as on a phone. Robolectric's built-in shadow keeps the tabs in a list of its own and puts
 * the tab views into the TabHost beside the content instead of into its TabWidget, so the tab bar
 * stays empty and a tap on a tab does nothing. Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class PhoneTabHost extends ShadowViewGroup {

    /** The same for TabHost.TabSpec, whose built-in shadow keeps the indicator to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class PhoneTabSpec {
    }
}
