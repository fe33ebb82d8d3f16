/*
 * Applies a saved setting: for the FIRE_SETTING action it reads the toggle boolean from the bundle
 * extra and writes 1 or 0 to the system setting "notification_light_pulse". Other actions and
 * intents without a bundle change nothing; a bundle without the key writes 0.
 */
package name.boyle.chris.ptlp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

public final class FireReceiver extends BroadcastReceiver {
	public FireReceiver(){
		
	}
	
	@Override
    public void onReceive(final Context context, final Intent intent) {
    
		if("com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction())){
			
			final Bundle b = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
            if(  null != b ) {
                final boolean checked = b.getBoolean(Constants.INTENT_EXTRA_TOGGLE, false);

                Settings.System.putInt(context.getContentResolver(),
                		"notification_light_pulse", checked?1:0);
            }
			
		}
    }
	
    
}
