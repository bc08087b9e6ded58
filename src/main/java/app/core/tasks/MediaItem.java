/*
 * Entry for one media bucket in a list, with an id, a title that is never null, a path and an item
 * count.
 */
package app.core.tasks;

public class MediaItem
    {
    public String title = null;
    public int mediaId = 0;
    public String path = null;
    public int count;

    public MediaItem(int mediaId, String title, String path)
        {
        this.mediaId = mediaId;
        this.title = title == null ? "" : title;
        this.path = path;
        }

    @Override
    public boolean equals(Object o)
        {
        if (!(o instanceof MediaItem))
            {
            return false;
            }

        // Equality uses only mediaId, matching hashCode, so titles and paths are ignored.
        return this.mediaId == ((MediaItem) o).mediaId;
        }

    @Override
    public int hashCode()
        {
        return mediaId;
        }
    }
