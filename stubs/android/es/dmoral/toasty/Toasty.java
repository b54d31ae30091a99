// Stand-in for the Toasty library (es.dmoral.toasty.Toasty): real Toasts showing the text
// on a plain background, one colour per kind.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, ERROR_COLOR);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, INFO_COLOR);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, SUCCESS_COLOR);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, WARNING_COLOR);
    }

    public static Toast normal(Context context, CharSequence message) {
        return custom(context, message, Toast.LENGTH_SHORT, NORMAL_COLOR);
    }

    private static Toast custom(Context context, CharSequence message, int duration, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 16, 32, 16);
        view.setBackground(background);
        toast.setView(view);
        return toast;
    }
}
