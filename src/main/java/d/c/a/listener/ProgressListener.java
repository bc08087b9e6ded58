package d.c.a.listener;

/**
 * The answers to Base_act.checkLocationSettings; both must be implemented, even if left empty.
 */
public interface ProgressListener
{
    public void onLocationSettingsDeclined();

    public void onLocationSettingsOk();
}
