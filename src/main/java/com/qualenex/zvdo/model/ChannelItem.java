/*
 * Carries one channel between screens as a Parcelable; its fields arrive filled, and the
 * constructor taking a Parcel rebuilds them. The two Parcel methods form one format of fourteen
 * fields in a fixed order. The boxed id and rating are written as tagged values, the strings
 * directly, viewType as a plain int, and the three lists as typed lists read back through each
 * element type's CREATOR.
 */
package com.qualenex.zvdo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A TV channel. premium: "1" free, "2" subscription only, "3" subscription or rewarded ad.
 * viewType: 0/1 channel, 2 empty, 3 Facebook native ad, 4 AdMob native ad.
 */
public class ChannelItem implements Parcelable {

    private Integer id;
    private String title;
    private String label;
    private String subLabel;
    private String description;
    private String classification;
    private String website;
    private String image;
    private String premium;
    private Float rating;
    private int viewType;
    private List<Category> categories;
    private List<Country> countries;
    private List<Source> sources;

    public ChannelItem() {
    }

    /**
     * Read order mirrors writeToParcel line for line. A field added to only one side, or at a
     * different position, makes every later field read the wrong bytes.
     */
    protected ChannelItem(Parcel in) {
        id = (Integer) in.readValue(null);
        title = in.readString();
        label = in.readString();
        subLabel = in.readString();
        description = in.readString();
        classification = in.readString();
        website = in.readString();
        image = in.readString();
        premium = in.readString();
        rating = (Float) in.readValue(null);
        // viewType is a primitive, so it is 0 when no value was ever set.
        viewType = in.readInt();
        // writeTypedList(null) writes a -1 length, which createTypedArrayList turns back into
        // null, so a null list stays null after the round trip.
        categories = in.createTypedArrayList(Category.CREATOR);
        countries = in.createTypedArrayList(Country.CREATOR);
        sources = in.createTypedArrayList(Source.CREATOR);
    }

    /**
     * Android finds this field by name to unparcel the class; newArray serves arrays of items.
     */
    public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel in) {
            return new ChannelItem(in);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public String getDescription() {
        return description;
    }

    public String getClassification() {
        return classification;
    }

    public String getWebsite() {
        return website;
    }

    public String getImage() {
        return image;
    }

    public String getPremium() {
        return premium;
    }

    /**
     * premium is the only field with a setter, so it is the one value that can change after the
     * item is built.
     */
    public void setPremium(String premium) {
        this.premium = premium;
    }

    public Float getRating() {
        return rating;
    }

    public int getViewType() {
        return viewType;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public List<Source> getSources() {
        return sources;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(label);
        dest.writeString(subLabel);
        dest.writeString(description);
        dest.writeString(classification);
        dest.writeString(website);
        dest.writeString(image);
        dest.writeString(premium);
        dest.writeValue(rating);
        dest.writeInt(viewType);
        dest.writeTypedList(categories);
        dest.writeTypedList(countries);
        dest.writeTypedList(sources);
    }
}
