// Stand-in for the Toasty library, written for this project: plain android.widget.Toast messages
// (error / success) with an optional app-wide typeface set through Toasty.Config.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {

    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");

    /** Typeface applied through Config; null means the system default. */
    private static Typeface currentTypeface = null;

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, ERROR_COLOR);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, SUCCESS_COLOR);
    }

    private static Toast make(Context context, CharSequence message, int duration, int backgroundColor) {
        // makeText keeps the message as the toast's text, so it can be read back later.
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundColor(backgroundColor);
            TextView text = (TextView) view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(Color.WHITE);
                if (currentTypeface != null) {
                    text.setTypeface(currentTypeface);
                }
            }
        }
        return toast;
    }

    /** Global settings; values set on the builder take effect once apply() is called. */
    public static class Config {
        private Typeface typeface;

        private Config() {
            this.typeface = currentTypeface;
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public void apply() {
            currentTypeface = typeface;
        }
    }
}
