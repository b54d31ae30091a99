// Stand-in for the AndroidX data binding runtime's androidx.databinding.ViewDataBinding:
// the base of generated bindings, holding the root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    /**
     * Drops the component and field count, unlike the library.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
