/*
 * Checks the plug-in's edit screen, options menu and fire receiver through the host helpers of
 * LocaleHostExample. Each test starts the edit activity with a chosen breadcrumb and toggle
 * bundle. It then asserts what the screen shows, what result intent comes back, or what
 * notification_light_pulse the receiver writes. assertShows ties the title, the toggle and the
 * hint together, and assertSaved ties the result code, the bundle and the blurb together. Both
 * expect the hint and blurb to be the onBlurb string when the toggle is on and offBlurb when it is
 * off.
 */
package name.boyle.chris.ptlp;

import static name.boyle.chris.ptlp.LocaleHostExample.ACTION;
import static name.boyle.chris.ptlp.LocaleHostExample.EXTRA;
import static name.boyle.chris.ptlp.LocaleHostExample.TOGGLE;
import static name.boyle.chris.ptlp.LocaleHostExample.context;
import static name.boyle.chris.ptlp.LocaleHostExample.edit;
import static name.boyle.chris.ptlp.LocaleHostExample.fire;
import static name.boyle.chris.ptlp.LocaleHostExample.pulse;
import static name.boyle.chris.ptlp.LocaleHostExample.toggleBundle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LocalePluginTest {

    private static ToggleButton toggle(Activity activity) {
        return activity.findViewById(R.id.toggle);
    }

    private static void assertShows(Activity activity, String title, boolean checked) {
        assertEquals(title, activity.getTitle().toString());
        assertEquals(checked, toggle(activity).isChecked());
        // The hint must follow the toggle: onBlurb when checked, offBlurb when not.
        assertEquals(activity.getString(checked ? R.string.onBlurb : R.string.offBlurb),
                ((TextView) activity.findViewById(R.id.hint)).getText().toString());
    }

    /** Chooses the item through the screen's own options menu, as a tap does. */
    private static ShadowActivity choose(Activity activity, int itemId) {
        // Sends the item id to the activity's options handling as a tap would. The tests use
        // Menu.NONE (0) for help, Menu.FIRST (1) for save and Menu.FIRST + 1 (2) for don't save.
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0);
        return Shadows.shadowOf(activity);
    }

    private static void assertSaved(ShadowActivity result, boolean checked) {
        final Intent intent = result.getResultIntent();
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The default is !checked, so a missing key fails the assertion instead of passing by
        // luck.
        assertEquals(checked, intent.getBundleExtra(EXTRA + "BUNDLE").getBoolean(TOGGLE, !checked));
        assertEquals(context().getString(checked ? R.string.onBlurb : R.string.offBlurb), intent.getStringExtra(EXTRA + "BLURB"));
    }

    @Test
    public void editScreenShowsBreadcrumbSavedToggleAndFollowingHint() throws Exception {
        // With breadcrumb "Home" the title must read "Home > " followed by plugin_name.
        final Activity activity = edit("Home", true).get();
        final String title = "Home > " + activity.getString(R.string.plugin_name);
        assertShows(activity, title, true);
        assertNotNull(activity.findViewById(R.id.frame).getBackground());
        // A click flips the toggle, and the hint must update at once, not only when the screen is
        // rebuilt.
        toggle(activity).performClick();
        assertShows(activity, title, false);
    }

    @Test
    public void withoutBreadcrumbOrBundleTitleStaysAndToggleIsOff() throws Exception {
        // Without a breadcrumb there is no "> " prefix, and without a bundle the toggle starts
        // off.
        assertShows(edit(null, null).get(), context().getString(R.string.plugin_name), false);
    }

    @Test
    public void toggleKeepsItsOwnStateAfterRecreation() throws Exception {
        // The screen starts from a false bundle and is clicked to true. Expecting true after
        // recreate() means the restored widget state wins over the intent's bundle.
        final ActivityController<? extends Activity> controller = edit(null, false);
        toggle(controller.get()).performClick();
        assertShows(controller.recreate().get(), context().getString(R.string.plugin_name), true);
    }

    @Test
    public void saveAndBackReturnTheToggleAndItsBlurb() throws Exception {
        // Save returns the checked state; the plain finish below must also save, here with false.
        assertSaved(choose(edit(null, true).get(), Menu.FIRST), true);
        final Activity back = edit(null, false).get();
        back.finish();
        assertSaved(Shadows.shadowOf(back), false);
    }

    @Test
    public void dontSaveReturnsCanceled() throws Exception {
        final Activity activity = edit(null, true).get();
        // Don't save returns RESULT_CANCELED and must also close the screen.
        assertEquals(Activity.RESULT_CANCELED, choose(activity, Menu.FIRST + 1).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpStartsLocaleHelpWithWebsiteAndTitle() throws Exception {
        final Activity activity = edit("Home", null).get();
        // Choosing help also builds the options menu that getOptionsMenu reads next.
        final ShadowActivity shadow = choose(activity, Menu.NONE);
        final Menu menu = shadow.getOptionsMenu();
        // The titles are joined into one string so that a single assertion checks both the items
        // and their order.
        assertEquals("help dontsave save", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle()
                + " " + menu.getItem(2).getTitle());
        final Intent help = shadow.getNextStartedActivity();
        assertEquals(ACTION + "HELP", help.getAction());
        assertEquals(activity.getString(R.string.website), help.getStringExtra(EXTRA + "HELP_URL"));
        // Help gets the screen's full title as its breadcrumb, here "Home > " followed by the
        // plug-in name.
        assertEquals(activity.getTitle().toString(), help.getStringExtra(EXTRA + "BREADCRUMB"));
        // Unlike save and don't save, help leaves the edit screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fireSetsPulseFromToggle() {
        // A true toggle writes 1 and a false one writes 0.
        assertEquals(1, fire(ACTION + "FIRE_SETTING", toggleBundle(true)));
        assertEquals(0, fire(ACTION + "FIRE_SETTING", toggleBundle(false)));
    }

    @Test
    public void fireWithoutBundleOrWithAnotherActionLeavesPulse() {
        // Presetting 1 makes "left unchanged" tell apart from a write of 0.
        Settings.System.putInt(context().getContentResolver(), "notification_light_pulse", 1);
        assertEquals(1, fire(ACTION + "FIRE_SETTING", null));
        // Called directly with a false bundle under another action; if the receiver ignored the
        // action it would write 0, so reading 1 shows that only FIRE_SETTING is acted on.
        new FireReceiver().onReceive(context(), new Intent(ACTION + "QUERY_CONDITION").putExtra(EXTRA + "BUNDLE", toggleBundle(false)));
        assertEquals(1, pulse());
    }
}
