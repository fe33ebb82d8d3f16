/*
 * Drives the plug-in under Robolectric the way a Locale host would, and its static helpers and
 * constants are reused by LocalePluginTest. edit() resolves and launches the edit activity with an
 * optional breadcrumb and toggle bundle. run() prints what the screen shows, finishes it, reads
 * the result intent and hands the returned bundle to fire(). fire() broadcasts that bundle and
 * reads back notification_light_pulse through pulse(). All of them work on the same Robolectric
 * application context, so a setting written by one call is seen by the next.
 */
package name.boyle.chris.ptlp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the part of the Locale host, which is not here: opens the plug-in's edit screen, keeps what
 * it returns and fires it. mvn -B -ntp test -Dtest=LocaleHostExample [-Dbreadcrumb=TEXT] [-Dtoggle=true|false]
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleHostExample {

    /**
     * Prefix for the action names used here: EDIT_SETTING, FIRE_SETTING, HELP and QUERY_CONDITION.
     */
    static final String ACTION = "com.twofortyfouram.locale.intent.action.";
    /**
     * Prefix for the extra keys used here: BREADCRUMB, BUNDLE, BLURB and HELP_URL.
     */
    static final String EXTRA = "com.twofortyfouram.locale.intent.extra.";
    /**
     * The one boolean key inside the setting bundle; toggleBundle writes it, and the returned
     * bundle is read back by it.
     */
    static final String TOGGLE = "name.boyle.chris.ptlp.TOGGLE";

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the screen that the PackageManager finds for EDIT_SETTING; a null extra is left out. */
    static ActivityController<? extends Activity> edit(String breadcrumb, Boolean toggle) throws Exception {
        final Context context = context();
        final Intent edit = new Intent(ACTION + "EDIT_SETTING");
        // If the manifest declares no activity for this action, resolveActivity returns null and
        // this line throws NullPointerException; the name it gives serves both to address the
        // intent and to load the class below.
        final String name = context.getPackageManager().resolveActivity(edit, 0).activityInfo.name;
        edit.setClassName(context, name);
        if (breadcrumb != null) {
            edit.putExtra(EXTRA + "BREADCRUMB", breadcrumb);
        }
        if (toggle != null) {
            edit.putExtra(EXTRA + "BUNDLE", toggleBundle(toggle));
        }
        // setup() runs the activity through create, start, resume and visible, so its views are
        // ready when callers read them.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), edit).setup();
    }

    static Bundle toggleBundle(boolean toggle) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(TOGGLE, toggle);
        return bundle;
    }

    /** Broadcasts to this app, as Locale fires a setting, and returns notification_light_pulse. */
    static int fire(String action, Bundle bundle) {
        // setPackage limits delivery to this app's receivers; a null bundle is still put, and the
        // receiver must then leave the setting alone.
        context().sendBroadcast(new Intent(action).setPackage(context().getPackageName()).putExtra(EXTRA + "BUNDLE", bundle));
        // sendBroadcast only queues the intent, so the main looper is idled to run onReceive
        // before the setting is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return pulse();
    }

    static int pulse() {
        // -1 means the setting was never written, for example when nothing has fired yet.
        return Settings.System.getInt(context().getContentResolver(), "notification_light_pulse", -1);
    }

    @Test
    public void run() throws Exception {
        final PackageManager pm = context().getPackageManager();
        System.out.println("1. found: " + pm.resolveActivity(new Intent(ACTION + "EDIT_SETTING"), 0).loadLabel(pm));

        // Taken from -D flags; when absent no bundle is sent, and Boolean.valueOf reads any text
        // other than "true" (in any case) as false.
        final String toggle = System.getProperty("toggle");
        final Activity activity = edit(System.getProperty("breadcrumb"),
                toggle == null ? null : Boolean.valueOf(toggle)).get();
        System.out.println("2. title: " + activity.getTitle()
                + "; toggle: " + ((ToggleButton) activity.findViewById(R.id.toggle)).isChecked()
                + "; hint: " + ((TextView) activity.findViewById(R.id.hint)).getText());

        // Finishing without choosing a menu item is what produces the result here, as a back press
        // would.
        activity.finish();
        final ShadowActivity shadow = Shadows.shadowOf(activity);
        // On any result other than RESULT_OK there is no bundle to fire, so the run stops here.
        if (shadow.getResultCode() != Activity.RESULT_OK) {
            System.out.println("3. result: RESULT_CANCELED");
            return;
        }
        final Bundle returned = shadow.getResultIntent().getBundleExtra(EXTRA + "BUNDLE");
        System.out.println("3. result: RESULT_OK; blurb: " + shadow.getResultIntent().getStringExtra(EXTRA + "BLURB")
                + "; toggle: " + returned.getBoolean(TOGGLE));

        // Replays the returned bundle as the host would when the setting is applied.
        System.out.println("4. fired; notification_light_pulse = " + fire(ACTION + "FIRE_SETTING", returned));
    }
}
