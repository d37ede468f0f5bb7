/*
 * Forwards each sync call to the injected NotificationSyncWorker, which does the actual work.
 */
package im.getsocial.sdk.min;

public final class NotificationSyncer implements Component {

    @Inject
    NotificationSyncWorker worker;

    public NotificationSyncer() {
        PresenterRegistry.register(this);
    }

    public final void sync() {
        worker.sync();
    }
}
