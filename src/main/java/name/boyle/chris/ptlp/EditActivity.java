/*
 * An edit screen with a single toggle, whose result is a bundle holding that toggle's state plus a
 * short text blurb. onCreate fills the toggle from the incoming bundle extra on a fresh start and
 * ties the hint text to the toggle through updateHint. finish() builds the result: RESULT_CANCELED
 * when isCancelled is set, otherwise RESULT_OK with the bundle and blurb. The don't-save menu item
 * sets isCancelled before calling finish(), while the save item and the back key finish with it
 * unset and so save.
 */
package name.boyle.chris.ptlp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.twofortyfouram.SharedResources;

public final class EditActivity extends Activity {

	/**
	 * Menu item ids matched in onMenuItemSelected; the help item is added without an id, so it
	 * reaches the default branch.
	 */
	private static final int MENU_SAVE = Menu.FIRST;
    private static final int MENU_DONT_SAVE = Menu.FIRST + 1;

    ToggleButton toggleButton;
    TextView hint;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        { // Title bar
            // Get the calling activity from the intent
            final String callingActivityLabel = getIntent().getStringExtra(
                    "com.twofortyfouram.locale.intent.extra.BREADCRUMB");

            // Only modify the title if the calling activity gave new text to put in
            // the breadcrumb
            if (callingActivityLabel != null) {
                // For example, a breadcrumb of "Settings" gives the title "Settings > " followed
                // by the plugin name.
                setTitle(String.format("%s%s%s", callingActivityLabel, //$NON-NLS-1$
                        " > ", getString(R.string.plugin_name)));
            }
        }
               
        {
        	LinearLayout frame = findViewById(R.id.frame);
            frame.setBackgroundDrawable(SharedResources.getDrawableResource(getPackageManager(), "locale_border"));
        }
        
        toggleButton = findViewById(R.id.toggle);
        hint = findViewById(R.id.hint);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				updateHint();
			}
		});
        
        
        // Restore persisted values from the Bundle
        if (savedInstanceState == null) {
            // Read only on a fresh start, so a recreated activity does not overwrite the current
            // toggle with the originally passed value.
            final Bundle b = getIntent().getBundleExtra(
                    "com.twofortyfouram.locale.intent.extra.BUNDLE");
            
            // b will be null if it's not in the Intent.
            if (null != b) {                            	
            	{
	                // A bundle without the key counts as off.
	                final boolean checked = b.getBoolean(Constants.INTENT_EXTRA_TOGGLE, false);
	                toggleButton.setChecked(checked);
            	}
            }
        }
        
        // Needed because setChecked notifies the listener only when the state actually changes,
        // and is not called at all when no bundle was given.
        updateHint();
    }
	
	/**
	 * Keeps the hint text in step with the toggle, showing the on or off blurb.
	 */
	public void updateHint(){
		
		hint.setText(getString(toggleButton.isChecked() ? R.string.onBlurb : R.string.offBlurb));
	}

	/**
	 * Set only by the don't-save menu item; any other finish, the back key included, saves the
	 * toggle.
	 */
	private boolean isCancelled = false;
    @Override
    public void finish() {
        
        if (isCancelled) {
            setResult(Activity.RESULT_CANCELED);
        } else {

            final boolean checked = ((ToggleButton)findViewById(R.id.toggle)).isChecked();
            
            /*
             * if the toggle is ON, the intent will have text containing the ON blurb.  If it is OFF, then the intent
             * will have text containing the OFF blurb.
             */
            final Intent resultIntent = new Intent();
            {
                // Only the boolean is stored, under the same key that onCreate and FireReceiver
                // read.
                final Bundle simpleBundle = new Bundle();
                simpleBundle.putBoolean(Constants.INTENT_EXTRA_TOGGLE, checked);
                resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", simpleBundle);
            }
            
            
            // The blurb is cut to at most 40 characters
            final String blurb = getString(checked ? R.string.onBlurb : R.string.offBlurb);
            // A 50-character blurb is cut to its first 40 characters; one of 40 or fewer is passed
            // whole.
            if(blurb.length() > 40)
                resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb.substring(0, 40));
            else 
            	resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb);
            
            
            setResult(Activity.RESULT_OK, resultIntent);
        }
        
        super.finish();
    }
    
    
    /**
     * Adds a help item whose intent carries the website string and the current title, then
     * don't-save and save items; returning true lets the menu show.
     */
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        final PackageManager pm = getPackageManager();

        final String uri = getString(R.string.website);
        
        final Intent helpIntent = new Intent("com.twofortyfouram.locale.intent.action.HELP");
        
        // The title may already hold the breadcrumb set in onCreate, so the help screen's
        // breadcrumb extends it.
        final String breadcrumbText = getTitle().toString();
        helpIntent.putExtra("com.twofortyfouram.locale.intent.extra.HELP_URL", uri);
        helpIntent.putExtra("com.twofortyfouram.locale.intent.extra.BREADCRUMB", breadcrumbText);
        menu.add(SharedResources.getTextResource(pm, "help"))
        .setIcon(SharedResources.getDrawableResource(pm, "icon_help"))
        .setIntent(helpIntent);    
        
        menu.add(Menu.NONE, MENU_DONT_SAVE, Menu.NONE, SharedResources.getTextResource(pm, "dontsave"))
              .setIcon(SharedResources.getDrawableResource(pm, "icon_dontsave"));
        
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, SharedResources.getTextResource(pm, "save"))
                .setIcon(SharedResources.getDrawableResource(pm, "icon_save"));
        
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        
        // Save and don't-save are always reported as consumed; other items take the result of
        // onOptionsItemSelected.
        boolean didConsume = true;

        switch (item.getItemId()) {
            case MENU_SAVE: {
                finish();
                break;
            }
            case MENU_DONT_SAVE: {
                // Must be set before finish(), because finish() reads it to choose the result.
                isCancelled = true;
                finish();
                break;
            }
            default: {
                didConsume = super.onOptionsItemSelected(item);
                break;
            }
        }

        return didConsume;
    }

}
