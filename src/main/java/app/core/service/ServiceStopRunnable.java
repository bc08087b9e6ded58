package app.core.service;

import com.telrevan.xenderfiletransfer.sender.cache_clean.model.Claner_service;

/**
 * Stops the {@code Claner_service} that owns the given task.
 */
public class ServiceStopRunnable implements Runnable {

    public final Claner_service service;

    /**
     * @param service the service that encloses the task (Claner_service.this inside CleanTask)
     */
    public ServiceStopRunnable(Claner_service service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Stops the service that encloses the task, not the task itself.
        service.stopSelf();
    }
}
