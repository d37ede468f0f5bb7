package im.getsocial.sdk.min;

import im.getsocial.sdk.InMemoryService;

/**
 * Deletes the notification whose id it is given.
 */
final class DeleteNotificationTask implements Function {

    @Override
    public Object apply(Object input) {
        InMemoryService.deleteNotification((String) input);
        return null;
    }
}
