/*
 * Holds three empty Robolectric shadows, one per tab class, as static nested classes.
 */
package exam.key.namespace;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own tab shadows fake the tabs and never attach their layouts; these shadows,
 * named in robolectric.properties, override nothing, so the real TabActivity and TabHost run.
 */
public final class TabShadows {
    /**
     * Extending the parent's shadow keeps ActivityGroup's shadowing and adds nothing for
     * TabActivity.
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {}

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    /**
     * Has no shadow superclass because TabSpec extends Object directly.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}
}
