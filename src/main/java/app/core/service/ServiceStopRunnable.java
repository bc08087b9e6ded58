package app.core.service;

import com.telrevan.xenderfiletransfer.sender.cache_clean.model.Claner_service$CleanTask;

/**
 * Stops the {@code Claner_service} that owns the given task.
 */
public class ServiceStopRunnable implements Runnable {

    public final Claner_service$CleanTask service;

    /**
     * @param service the task whose enclosing service is stopped
     */
    public ServiceStopRunnable(Claner_service$CleanTask service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Stops the service that encloses the task, not the task itself.
        service.this$0.stopSelf();
    }
}
