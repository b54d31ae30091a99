/*
 * Parcelable id/name pair used inside Movie's genres list and shown by GenresAdapter. The Parcel
 * constructor reads id as a tagged nullable value and then name, matching writeToParcel's order.
 */
package com.qualenex.zvdo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Genre implements Parcelable {

    private Integer id;
    private String name;

    public Genre() {
    }

    protected Genre(Parcel in) {
        id = (Integer) in.readValue(null);
        name = in.readString();
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
    }
}
