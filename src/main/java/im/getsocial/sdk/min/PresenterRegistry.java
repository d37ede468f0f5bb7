package im.getsocial.sdk.min;

import im.getsocial.sdk.InMemoryService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills the @Inject fields of an object with the instances bound for the fields' types.
 */
final class PresenterRegistry {

    private static final Map<Class<?>, Object> bindings = new HashMap<>();

    // The program's own in-memory services, bound before anything registers. bind replaces one of
    // them, e.g. with a test's.
    static {
        final SessionStore sessionStore = new SessionStore();
        sessionStore.put("user_id", InMemoryService.getCurrentUser().getId());
        bind(SessionStore.class, sessionStore);
        bind(AnalyticsTracker.class, new AnalyticsTracker());
        bind(MainThreadExecutor.class, new MainThreadExecutor());
        bind(UrlOpener.class, new UrlOpener());
        bind(PushSettings.class, new PushSettings(false));
        bind(NotificationProcessor.class, new NotificationProcessor());
        bind(NotificationSyncWorker.class, new NotificationSyncWorker());
        bind(FriendsService.class, new FriendsService());
        bind(CurrentUserProvider.class, new CurrentUserProvider());
    }

    private PresenterRegistry() {
    }

    static <T> void bind(Class<T> type, T instance) {
        bindings.put(type, instance);
    }

    /**
     * A field with nothing bound for its type fails, unless it is @Nullable.
     */
    static void register(Object target) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class)) {
                    continue;
                }
                final Object instance = bindings.get(field.getType());
                if (instance == null && !field.isAnnotationPresent(Nullable.class)) {
                    throw new IllegalStateException("Nothing bound for " + field.getType().getName());
                }
                field.setAccessible(true);
                try {
                    field.set(target, instance);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
