package app.parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the field-record parcel writers: the shared caches of read and write methods and of
 * parcelable classes, and the record operations a writer provides.
 */
public abstract class ParcelBase {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> readClasses;

    public ParcelBase(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> readClasses) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.readClasses = readClasses;
    }

    /** Moves to the record of the given field id; false when there is none. */
    public abstract boolean findField(int id);

    /** A writer for a nested record, sharing the caches. */
    public abstract ParcelBase copy();

    /** Ends the open record. */
    public abstract void closeField();

    /** Starts the record of the given field id. */
    public abstract void startField(int id);
}
