package MyInfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the app's private "Prefs" file; every key written below lives there.
 */
public class SharedPrefs {

    SharedPreferences preferences;

    Context context;

    public SharedPrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        // Fetches the same "Prefs" file the constructor opened and stores it back in the field.
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * THIS METHOD IS CALLED TO SAVE BOOLEAN OF LOGIN, NAME, FIELD OF ACTIVITY AND OTHERS TO KNOW THE STATUS
     **/
    public void isSigned(boolean isSigned, String name, String activate, String email, String phone) {
        // All five values go into one apply, which updates memory at once and writes to disk in
        // the background. A null string removes that key instead of storing a value.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isSigned", isSigned);
        editor.putString("name", name);
        editor.putString("activate", activate);
        editor.putString("email", email);
        editor.putString("phone", phone);
        editor.apply();
    }


    /**
     * THIS METHOD IS CALLED TO KNOW THE USER ENTERS THE APPLICATION FOR THE FIRST TIME OR NOT
     **/
    public void setFirst(boolean isFirst) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirst", isFirst);
        editor.apply();
    }

    /**
     * THIS METHOD IS CALLED TO SAVE WHETHER THE CHOSEN ITEMS ARE LOADED
     **/
    public void isChoosenLoaded(boolean isLoaded) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under "isLoaded", not under the method name, so readers must use that key.
        editor.putBoolean("isLoaded", isLoaded);
        editor.apply();
    }

}
