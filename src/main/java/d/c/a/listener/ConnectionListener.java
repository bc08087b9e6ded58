package d.c.a.listener;

/**
 * The answer to a dialog: its positive button, or its negative button or a cancel; both must be
 * implemented, even as no-ops.
 */
public interface ConnectionListener
{
    void onConfirmed();

    void onDeclined();
}
