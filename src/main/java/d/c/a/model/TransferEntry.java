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
        // Compares the fields one by one; null fields compare as "null", and files and priority take no
        // part.
        if(String.valueOf(peerName).equals(String.valueOf(entry.peerName)) && String.valueOf(fileName).equals(String.valueOf(entry.fileName)) && String.valueOf(date).equals(String.valueOf(entry.date)) && sizeBytes==entry.sizeBytes && fileCount==entry.fileCount && String.valueOf(description).equals(String.valueOf(entry.description))){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Joined string of the fields that equals compares.
        return (peerName+fileName+date+sizeBytes+fileCount+description).hashCode();
    }
}
