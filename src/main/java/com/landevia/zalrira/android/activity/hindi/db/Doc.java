/*
 * Doc is a plain data record for one article, combining Gson field mapping with Android Parcelable
 * support so it can be built from JSON and passed between components. Gson fills the public String
 * fields by the names in their annotations, and each field starts as an empty string. isDelete has
 * no annotation, so Gson uses the field name itself, and it starts as "n". The Parcel constructor
 * and writeToParcel form a pair: the constructor reads the strings back in exactly the order
 * writeToParcel wrote them.
 */
package com.landevia.zalrira.android.activity.hindi.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is public and read or assigned directly; the class has no getters, setters or
 * validation.
 */
public class Doc implements Parcelable {

    /**
     * Used by Gson and by callers that build the record by hand; the field initialisers supply the
     * empty-string and "n" defaults.
     */
    public Doc() {


    }

    /**
     * The read order here must match the write order in writeToParcel field for field, isDelete
     * included between IMP_CA and PATH. Adding, removing or moving a field on only one side would
     * shift every later value into the wrong field.
     */
    public Doc(Parcel in) {
        ID = in.readString();
        LANGUAGE_ID = in.readString();
        TITLE = in.readString();
        SUMMARY = in.readString();
        BODY = in.readString();
        PUBLISH_DATE = in.readString();
        WHAT = in.readString();
        WHEN = in.readString();
        WHO = in.readString();
        WHERE = in.readString();
        WHY = in.readString();
        IMP_CA = in.readString();
        isDelete = in.readString();
        PATH = in.readString();
        INDEXED_TYPE = in.readString();
        YOUTUBE_VIDEO_ID=in.readString();
        QUIZ_ID=in.readString();
    }

    @Override
    public int describeContents() {
        return 16;
    }

    /**
     * Parcelable requires this public static CREATOR, which Android uses to rebuild a Doc, or an
     * array of them, from a Parcel.
     */
    public static final Creator<Doc> CREATOR = new Creator<Doc>() {
        @Override
        public Doc createFromParcel(Parcel in) {
            return new Doc(in);
        }

        @Override
        public Doc[] newArray(int size) {
            return new Doc[size];
        }
    };

    @SerializedName("ID")
    public String ID = "";
    @SerializedName("LANGUAGE_ID")
    public String LANGUAGE_ID = "";
    @SerializedName("TITLE")
    public String TITLE = "";
    @SerializedName("SUMMARY")
    public String SUMMARY = "";
    @SerializedName("BODY")
    public String BODY = "";
    @SerializedName("PUBLISH_DATE")
    public String PUBLISH_DATE = "";
    @SerializedName("WHAT")
    public String WHAT = "";
    @SerializedName("WHEN")
    public String WHEN = "";
    @SerializedName("WHO")
    public String WHO = "";
    @SerializedName("WHERE")
    public String WHERE = "";
    @SerializedName("WHY")
    public String WHY = "";
    @SerializedName("IMP_CA")
    public String IMP_CA = "";
    @SerializedName("PATH")
    public String PATH = "";
    @SerializedName("INDEXED_TYPE")
    public String INDEXED_TYPE = "";


    @SerializedName("YOUTUBE_VIDEO_ID")
    public String YOUTUBE_VIDEO_ID="";

    @SerializedName("QUIZ_ID")
    public String QUIZ_ID = "";

    /**
     * This field has no SerializedName, so Gson maps it under its Java name "isDelete".
     */
    public String isDelete = "n";


    /**
     * The flags argument is not used; every field is written as a string in the fixed order that
     * Doc(Parcel) reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ID);
        parcel.writeString(LANGUAGE_ID);
        parcel.writeString(TITLE);
        parcel.writeString(SUMMARY);
        parcel.writeString(BODY);
        parcel.writeString(PUBLISH_DATE);
        parcel.writeString(WHAT);
        parcel.writeString(WHEN);
        parcel.writeString(WHO);
        parcel.writeString(WHERE);
        parcel.writeString(WHY);
        parcel.writeString(IMP_CA);
        parcel.writeString(isDelete);
        parcel.writeString(PATH);
        parcel.writeString(INDEXED_TYPE);
        parcel.writeString(YOUTUBE_VIDEO_ID);
        parcel.writeString(QUIZ_ID);
    }
}
