/*
 * Carries series data between screens as a Parcelable. The Parcel constructor and writeToParcel
 * share one field order: the nullable id, rating and comment as tagged values, the strings
 * directly, genres as a typed list and trailer as a nested Parcelable written together with its
 * class name.
 */
package com.qualenex.zvdo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A series ("poster"). comment: whether comments are open.
 */
public class Movie implements Parcelable {

    private Integer id;
    private String title;
    private String description;
    private String year;
    private String classification;
    private String duration;
    private String imdbRating;
    private Float rating;
    private String image;
    private String cover;
    private Boolean comment;
    private List<Genre> genres;
    private Source trailer;

    public Movie() {
    }

    /**
     * Reads in writeToParcel's exact order; changing one side alone shifts every later field.
     */
    protected Movie(Parcel in) {
        id = (Integer) in.readValue(null);
        title = in.readString();
        description = in.readString();
        year = in.readString();
        classification = in.readString();
        duration = in.readString();
        imdbRating = in.readString();
        rating = (Float) in.readValue(null);
        image = in.readString();
        cover = in.readString();
        comment = (Boolean) in.readValue(null);
        genres = in.createTypedArrayList(Genre.CREATOR);
        // readParcelable needs a loader that can see app classes, so Source's own class loader is
        // passed. A null trailer written by writeParcelable comes back null.
        trailer = in.readParcelable(Source.class.getClassLoader());
    }

    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getYear() {
        return year;
    }

    public String getClassification() {
        return classification;
    }

    public String getDuration() {
        return duration;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public Float getRating() {
        return rating;
    }

    public String getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }

    /**
     * comment is a nullable Boolean, so null is treated as false instead of being unboxed and
     * throwing: null gives false, false gives false, true gives true.
     */
    public boolean canComment() {
        return comment != null && comment;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public Source getTrailer() {
        return trailer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(year);
        dest.writeString(classification);
        dest.writeString(duration);
        dest.writeString(imdbRating);
        dest.writeValue(rating);
        dest.writeString(image);
        dest.writeString(cover);
        dest.writeValue(comment);
        dest.writeTypedList(genres);
        // flags are passed on so the nested Source is written under the same flags.
        dest.writeParcelable(trailer, flags);
    }
}
