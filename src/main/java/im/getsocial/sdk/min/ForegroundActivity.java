package im.getsocial.sdk.min;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Finds the resumed Activity without being handed a Context: the app has no Application class and
 * never starts the SDK, so nothing could have tracked it. The process's ActivityThread keeps a record
 * of each of its activities; the resumed one among them is returned, or null when none is.
 */
public final class ForegroundActivity {

    private ForegroundActivity() {
    }

    public static Activity get() {
        try {
            final Class<?> threadClass = Class.forName("android.app.ActivityThread");
            final Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            final Field activities = threadClass.getDeclaredField("mActivities");
            activities.setAccessible(true);
            for (Object record : ((Map<?, ?>) activities.get(thread)).values()) {
                final Field field = record.getClass().getDeclaredField("activity");
                field.setAccessible(true);
                final Activity activity = (Activity) field.get(record);
                if ((Boolean) Activity.class.getMethod("isResumed").invoke(activity)) {
                    return activity;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
