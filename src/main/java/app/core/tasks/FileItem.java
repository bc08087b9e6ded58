/*
 * Serializable record of one listed file or media entry, held in public fields: store id, numeric
 * type, path, MIME type, names, size, duration, timestamps, cover path and, for app entries, an
 * ApplicationInfo.
 */
package app.core.tasks;

import android.content.pm.ApplicationInfo;

import java.io.Serializable;

public class FileItem implements Serializable
    {
    public long mediaId;

    public int mediaType;

    public String mediaPath;

    public String mimeType;

    public String displayName;

    public String note;

    public String title;

    public long size;

    public long duration;

    public String artistName;

    public long dateAdded;

    public long dateModified;

    public String coverPath;

    public ApplicationInfo appInfo;

    @Override
    public String toString()
        {
        // Builds one comma-separated line of label : value pairs; status is always the text false,
        // and null fields print as null.
        return "status : false," + "mediaType : " + mediaType + "," + "mediaId : " + mediaId + "," + "mediaMimeType : " + mimeType + "," + "mediaTitle : "
                + title + "," + "mediaPath : " + mediaPath + "," + "artistName : " + artistName + "," + "mediaCoverPath : " + coverPath + "," + "mediaSize : "
                + size + "," + "dateAdded : " + dateAdded + "," + "dateModified : " + dateModified + "," + "duration : " + duration + "," + "displayName : "
                + displayName;
        }
    }
