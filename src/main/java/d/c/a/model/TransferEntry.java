package d.c.a.model;

import java.util.List;

public class TransferEntry extends BaseRecord{

    public String peerName;
    public String description;
    public String fileName;
    public String date;
    public long sizeBytes;
    public int fileCount;
    public List<String> files;
    
    public TransferEntry(){}

    @Override
    public boolean equals(final Object obj) {

        final TransferEntry entry = (TransferEntry) obj;
        // Compares the joined fields; null fields join as "null", and files and priority take no
        // part.
        if((peerName+fileName+date+sizeBytes+fileCount+description).equals(entry.peerName+entry.fileName+entry.date+entry.sizeBytes+entry.fileCount+entry.description)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Same joined string as equals.
        return (peerName+fileName+date+sizeBytes+fileCount+description).hashCode();
    }
}
