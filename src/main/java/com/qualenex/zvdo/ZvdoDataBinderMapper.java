/*
 * Maps layout resource IDs to generated data-binding classes for two layouts, the player fragment
 * and the player controllers include. LAYOUT_IDS turns a global resource ID into a small local
 * index. Each getDataBinder switches on that index, checks the root view's tag and builds the
 * matching binding. collectDependencies adds the base adapters mapper, so the binding library can
 * consult that mapper as well.
 */
package com.qualenex.zvdo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.qualenex.zvdo.databinding.FragmentPlayerBinding;
import com.qualenex.zvdo.databinding.IncludePlayerControllersBinding;

import java.util.ArrayList;
import java.util.List;

public class ZvdoDataBinderMapper extends DataBinderMapper {
    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and the
     * callers treat 0 as an unknown layout.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);
    static {
        LAYOUT_IDS.put(R.layout.fragment_player, 1);
        LAYOUT_IDS.put(R.layout.include_player_controllers, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.fragment_player gives 1, while any other layout gives 0 and skips
        // to the null return.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // Bindings are matched by tag, so an untagged root cannot be identified and throws
                // instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the variant-0 tag is accepted, and any other tag value throws below.
                    if("layout/fragment_player_0".equals(tag)) {
                        return new FragmentPlayerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/include_player_controllers_0".equals(tag)) {
                        return new IncludePlayerControllersBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_player_controllers is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper does not handle the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array has no root view to check, so it returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No case is listed, so even a known layout passes the tag check and then falls
            // through to null.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }
}
