/*
 * Writes and reads length-prefixed fields in a Parcel. Each field is a size int, an id int and its
 * payload, and the size is filled in once the field is done. startField and closeField build that
 * layout when writing. findField walks the headers between dataStart and dataEnd when reading, and
 * copy opens a nested reader over the current field.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelWriter extends ParcelBase {
    public int currentTag = -1;
    public final int dataEnd;
    public final int dataStart;
    public int nextFieldPos;
    public final String prefix;
    public final Parcel parcel;
    public final SparseIntArray positions = new SparseIntArray();
    public int openFieldId = -1;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    @Override
    public boolean findField(int id) {
        while (true) {
            int i = this.nextFieldPos;
            int i2 = this.dataEnd;
            if (i >= i2) {
                return this.currentTag != id ? false : true;
            } else if (this.currentTag == id) {
                return true;
            } else {
                // field ids are compared by their decimal text
                if (String.valueOf(this.currentTag).compareTo(String.valueOf(id)) > 0) {
                    return false;
                }
                // After reading a header the parcel sits at the field's payload, and since size
                // counts the header too, nextFieldPos lands on the next header.
                this.parcel.setDataPosition(this.nextFieldPos);
                int sz = this.parcel.readInt();
                this.currentTag = this.parcel.readInt();
                this.nextFieldPos += sz;
            }
        }
    }

    @Override
    public ParcelBase copy() {
        Parcel parcel = this.parcel;
        // The nested range ends where the current field ends, or at dataEnd if no header has been
        // read yet.
        return new ParcelWriter(parcel, parcel.dataPosition(), this.nextFieldPos == this.dataStart ? this.dataEnd : this.nextFieldPos, this.prefix + "  ", this.readMethods, this.writeMethods, this.readClasses);
    }

    public ParcelWriter(Parcel p, int start, int end, String indent, ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> readClasses) {
        super(readMethods, writeMethods, readClasses);
        this.parcel = p;
        this.dataStart = start;
        this.dataEnd = end;
        this.nextFieldPos = start;
        this.prefix = indent;
    }

    @Override
    public void closeField() {
        if (this.openFieldId >= 0) {
            int pos = this.parcel.dataPosition();
            int startPos = this.positions.get(this.openFieldId);
            this.parcel.setDataPosition(startPos);
            // For example, a field started at 100 with an 8-byte payload ends at 116, so 16 is
            // written, covering both header ints.
            this.parcel.writeInt(pos - startPos);
            this.parcel.setDataPosition(pos);
        }
    }

    @Override
    public void startField(int id) {
        closeField();
        this.openFieldId = id;
        this.positions.put(id, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(this.openFieldId);
    }
}
