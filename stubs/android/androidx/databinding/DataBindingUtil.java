// Stand-in for the AndroidX data binding runtime's androidx.databinding.DataBindingUtil:
// sets an activity's content view and gets its binding from the app's mapper.
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Binds child 0 only; the library binds all children when there are several.
        return (T) sMapper.getDataBinder(null, contentView.getChildAt(0), layoutId);
    }
}
