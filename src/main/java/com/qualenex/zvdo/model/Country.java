/*
 * Parcelable id/name pair shaped like Category. The Parcel constructor reads id as a tagged
 * nullable value and then name, the order writeToParcel writes them, and id is carried through
 * parcels although no getter exposes it.
 */
package com.qualenex.zvdo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {

    private Integer id;
    private String name;

    public Country() {
    }

    protected Country(Parcel in) {
        id = (Integer) in.readValue(null);
        name = in.readString();
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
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
