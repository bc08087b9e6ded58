/*
 * Carries one media entry across Android Parcels so it can travel in Intents or Bundles: its int
 * type, path, name, title, label, thumbnail and MIME type. writeToParcel and the Parcel
 * constructor are exact mirrors of each other.
 */
package com.app.whatsapp.cleaner.activity.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class Clener_media implements Parcelable {
    /**
     * Android calls this to rebuild entries from a Parcel and to create arrays of a given size.
     */
    public static final Creator<Clener_media> CREATOR = new Creator() {
        public Clener_media createFromParcel(Parcel parcel) {
            return new Clener_media(parcel);
        }

        public Clener_media[] newArray(int i) {
            return new Clener_media[i];
        }
    };
    public String label;
    public String mimeType;
    public String name;
    public String path;
    public String thumbnail;
    public String title;
    public int type;

    public int describeContents() {
        return 0;
    }

    public Clener_media() {
    }

    /**
     * The write order here must match the read order in the Parcel constructor: type first, then
     * the six strings. If either side is reordered, every later value lands in the wrong field.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        parcel.writeString(this.title);
        parcel.writeString(this.label);
        parcel.writeString(this.thumbnail);
        parcel.writeString(this.mimeType);
    }

    public Clener_media(Parcel parcel) {
        this.type = parcel.readInt();
        this.path = parcel.readString();
        this.name = parcel.readString();
        this.title = parcel.readString();
        this.label = parcel.readString();
        this.thumbnail = parcel.readString();
        this.mimeType = parcel.readString();
    }
}
