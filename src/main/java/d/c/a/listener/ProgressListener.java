package d.c.a.listener;

/**
 * Start and finish callbacks; both must be implemented, even if left empty.
 */
public interface ProgressListener
{
    public void onStart2();

    public void onFinish2();
}
