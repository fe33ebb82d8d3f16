/*
 * Stand-in for the Locale host app's SharedResources, which is not served by any registry. It looks
 * the named drawable or string up in the Locale package; where Locale is not installed, a drawable
 * is a plain solid placeholder and a text is the name itself.
 */
package com.twofortyfouram;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class SharedResources {

    private static final String LOCALE_PACKAGE = "com.twofortyfouram.locale";

    private SharedResources() {
    }

    public static Drawable getDrawableResource(final PackageManager pm, final String name) {
        final Resources res = getLocaleResources(pm);
        final int id = res == null ? 0 : res.getIdentifier(name, "drawable", LOCALE_PACKAGE);
        if (id != 0) {
            return res.getDrawable(id);
        }
        final GradientDrawable placeholder = new GradientDrawable();
        if ("locale_border".equals(name)) {
            placeholder.setColor(0xff263238); // dark slate, under the theme's light text
        } else {
            placeholder.setShape(GradientDrawable.OVAL);
            placeholder.setSize(32, 32);
            placeholder.setColor("icon_save".equals(name) ? 0xff43a047
                    : "icon_dontsave".equals(name) ? 0xffe53935 : 0xff1e88e5);
        }
        return placeholder;
    }

    public static CharSequence getTextResource(final PackageManager pm, final String name) {
        final Resources res = getLocaleResources(pm);
        final int id = res == null ? 0 : res.getIdentifier(name, "string", LOCALE_PACKAGE);
        return id != 0 ? res.getText(id) : name;
    }

    private static Resources getLocaleResources(final PackageManager pm) {
        try {
            return pm.getResourcesForApplication(LOCALE_PACKAGE);
        } catch (final PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
