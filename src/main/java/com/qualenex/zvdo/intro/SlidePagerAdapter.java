/*
 * Supplies the pages of an intro slideshow to a ViewPager, one page per entry in a list of
 * slide-type integers. For each position, instantiateItem inflates the layout picked by that entry
 * and gives the page's description text a font loaded from assets. It then attaches the view to
 * the container and returns the view itself as the page key. isViewFromObject and destroyItem rely
 * on that key. No page state is saved, and every page is rebuilt whenever the data set changes.
 */
package com.qualenex.zvdo.intro;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualenex.zvdo.R;

import java.util.ArrayList;
import java.util.List;

public class SlidePagerAdapter extends PagerAdapter {

    /**
     * The constructor replaces this empty default with the caller's list reference. The list's
     * size is the page count, and each entry, from 1 to 5, selects a slide layout.
     */
    private List<Integer> slideTypes = new ArrayList<>();
    private Context context;

    public SlidePagerAdapter(Context context, List<Integer> slideTypes) {
        super();
        this.slideTypes = slideTypes;
        this.context = context;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison ties each
        // view to its key.
        return view == ((View) object);
    }

    @Override
    public int getCount() {
        return slideTypes.size();
    }

    // Always recreate pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        // This re-inflates every page on each change, even pages whose slide type stayed the same.
        return POSITION_NONE;
    }


    @Override
    public float getPageWidth(int position) {
        // Each page takes the full pager width, so one slide shows at a time.
        return 1f;
    }

    /**
     * This legacy overload casts the container to ViewPager, so it only works when a ViewPager
     * hosts the adapter.
     */
    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added, keeping the container in step with the
        // pages the pager holds.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This slide-1 view, with its font already set, is the one kept when an entry matches none
        // of the switch cases.
        View view = inflater.inflate(R.layout.item_slide_1, collection, false);

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "myfont.ttf");

        TextView description = view.findViewById(R.id.introDescription);

        description.setTypeface(typeFace);

        // For example, with slideTypes of [1, 3, 5] there are three pages, and position 1 inflates
        // item_slide_3.
        switch (slideTypes.get(position)) {
            case 1:
                view = inflater.inflate(R.layout.item_slide_1, collection, false);

                Typeface typeFace1 = Typeface.createFromAsset(context.getAssets(), "myfont.ttf");

                TextView description1 = view.findViewById(R.id.introDescription);

                description1.setTypeface(typeFace1);


                break;
            case 2:
                view = inflater.inflate(R.layout.item_slide_2, collection, false);
                Typeface typeFace2 = Typeface.createFromAsset(context.getAssets(), "myfont.ttf");

                TextView description2 = (TextView) view.findViewById(R.id.introDescription);

                description2.setTypeface(typeFace2);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_slide_3, collection, false);

                Typeface typeFace3 = Typeface.createFromAsset(context.getAssets(), "myfont.ttf");

                TextView description3 = (TextView) view.findViewById(R.id.introDescription);

                description3.setTypeface(typeFace3);


                break;
            case 4:
                view = inflater.inflate(R.layout.item_slide_4, collection, false);

                Typeface typeFace4 = Typeface.createFromAsset(context.getAssets(), "myfont.ttf");

                TextView description4 = (TextView) view.findViewById(R.id.introDescription);

                description4.setTypeface(typeFace4);

                break;
            case 5:
                view = inflater.inflate(R.layout.item_slide_5, collection, false);

                Typeface typeFace5 = Typeface.createFromAsset(context.getAssets(), "myfont.ttf");

                TextView description5 = (TextView) view.findViewById(R.id.introDescription);

                description5.setTypeface(typeFace5);
                break;
        }

        // The layouts are inflated with attachToRoot false, so the view has to be attached here
        // before it is returned.
        collection.addView(view);

        return view;


    }


    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null stores no adapter state, so restored pages are built again from
        // slideTypes.
        return null;
    }


}
