/*
 * Describes one file as a Parcelable carried inside ChannelItem, Movie and Episode. The Parcel
 * constructor and writeToParcel keep the same nine-field order, with id and rewarded written as
 * tagged values so null survives the trip.
 */
package com.qualenex.zvdo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A playable or downloadable file. status: "1" free, "2" subscription only, "3" subscription or
 * rewarded ad. rewarded: true when the link opens outside the app. kind: "play", "download", "both".
 */
public class Source implements Parcelable {

    private Integer id;
    private String name;
    private String format;
    private String url;
    private String kind;
    private String size;
    private String quality;
    private String status;
    /**
     * Boxed, and isRewarded returns it unchanged, so callers get null when no value was set and
     * must check before unboxing.
     */
    private Boolean rewarded;

    public Source() {
    }

    /**
     * Reads in writeToParcel's order; changing one side without the other shifts every later
     * field.
     */
    protected Source(Parcel in) {
        id = (Integer) in.readValue(null);
        name = in.readString();
        format = in.readString();
        url = in.readString();
        kind = in.readString();
        size = in.readString();
        quality = in.readString();
        status = in.readString();
        rewarded = (Boolean) in.readValue(null);
    }

    /**
     * ChannelItem's createTypedArrayList uses this directly, while Movie's readParcelable finds it
     * by reflection.
     */
    public static final Creator<Source> CREATOR = new Creator<Source>() {
        @Override
        public Source createFromParcel(Parcel in) {
            return new Source(in);
        }

        @Override
        public Source[] newArray(int size) {
            return new Source[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }

    public String getKind() {
        return kind;
    }

    public String getSize() {
        return size;
    }

    public String getQuality() {
        return quality;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is the only field with a setter, so it is the one access value that can change after
     * the source is built.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean isRewarded() {
        return rewarded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(format);
        dest.writeString(url);
        dest.writeString(kind);
        dest.writeString(size);
        dest.writeString(quality);
        dest.writeString(status);
        dest.writeValue(rewarded);
    }
}
