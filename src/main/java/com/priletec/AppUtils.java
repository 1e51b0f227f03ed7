/*
 * Saves an initial-setting string and latitude and longitude strings in the app's private
 * "settings" preferences file, and reads them back. Each setter writes one key and commits it
 * right away.
 */
package com.priletec;

import android.content.Context;
import android.content.SharedPreferences;

public class AppUtils {

    private static final String SHARED_PREFS = "settings";
    private static final String INITIALSETTINGS = "INITIALSETTINGS";
    private static final String LNGITTUDE="LNGITTUDE";
    private static final String LATTITUDE="LATTITUDE";
    private static final String TOPPLAYER="TOPPLAYER";
    private SharedPreferences prefs;
    private SharedPreferences.Editor edit;

    public AppUtils(Context context) {
        // Every instance opens the same named file, so values written through one instance can be
        // read through another.
        prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public void setinitialsetting(String value) {
        edit = prefs.edit();
        edit.putString(INITIALSETTINGS, value);
        // commit() writes synchronously and blocks the caller.
        edit.commit();
    }

      public void setLattitude(String lattitude) {
        edit = prefs.edit();
        edit.putString(LATTITUDE, lattitude);
        edit.commit();
    }

    public void setLngitude(String lngitude) {
        edit = prefs.edit();
        // Renaming this key string would leave values saved earlier unreadable.
        edit.putString(LNGITTUDE, lngitude);
        edit.commit();
    }

    public String getLattitude() {
        // Returns an empty string until setLattitude has been called.
        return prefs.getString(LATTITUDE, "");
    }

    public String getInitialsetting() {
        return prefs.getString(INITIALSETTINGS, "");
    }


    public String getLngitude() {
        return prefs.getString(LNGITTUDE, "");
    }


}
