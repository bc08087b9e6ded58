package app.transfer.send.core.utils.callbacks;

/**
 * Implemented by the hosts of the bucket lists: type 1 is an image bucket, 2 a video bucket;
 * name is the bucket's title.
 */
public interface BucketClickListener {
    void onBucketClick(int type, String name);
}
