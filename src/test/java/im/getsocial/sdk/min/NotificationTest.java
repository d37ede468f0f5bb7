/*
 * Checks the notification flow. NotificationHandler hands a notification to the listeners and may
 * open its URL. NotificationRouter drops, processes, marks read or hands on each notification. The
 * request classes and NotificationSyncer are checked against InMemoryService. setUp binds a
 * NotificationProcessor whose listener and process calls write into the shared log, plus an app
 * NotificationListener that never consumes. tearDown binds defaults back, including PushSettings,
 * the sync worker and the push-enabled flag, so changes a test makes stay in that test. The log
 * order shows which listener ran first and whether later ones were skipped.
 */
package im.getsocial.sdk.min;

import android.app.Activity;
import android.content.Intent;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.InMemoryService;
import im.getsocial.sdk.pushnotifications.Notification;
import im.getsocial.sdk.pushnotifications.NotificationListener;
import im.getsocial.sdk.pushnotifications.NotificationsSummary;

import com.galvalix.word.cross.Run;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Incoming notifications (NotificationHandler, NotificationRouter), the notification requests and the sync. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * An expiry far in the future, so notifications built by pending() never expire. Expiry 0
     * marks one as already past.
     */
    private static final long LATER = Long.MAX_VALUE;

    private final List<String> log = new ArrayList<>();
    /**
     * Captured when getListener builds the listener, so a change affects only the listeners built
     * after it.
     */
    private boolean processorConsumes;

    /** A listener that logs the notification it hears of and consumes it or not. */
    private NotificationListener listener(final String name, final boolean consumes) {
        return new NotificationListener() {
            public boolean onNotificationReceived(Notification notification, boolean isForeground) {
                log.add(name + " " + notification.getId());
                return consumes;
            }
        };
    }

    @Before
    public void setUp() {
        PresenterRegistry.bind(NotificationProcessor.class, new NotificationProcessor() {
            @Override
            NotificationListener getListener() {
                return listener("processor", processorConsumes);
            }

            @Override
            void process(PendingNotification notification) {
                log.add("process " + notification.getNotification().getId());
            }
        });
        PresenterRegistry.bind(NotificationListener.class, listener("app", false));
    }

    @After
    public void tearDown() {
        PresenterRegistry.bind(NotificationProcessor.class, new NotificationProcessor());
        PresenterRegistry.bind(NotificationListener.class, null);
        PresenterRegistry.bind(PushSettings.class, new PushSettings(false));
        PresenterRegistry.bind(NotificationSyncWorker.class, new NotificationSyncWorker());
        InMemoryService.setPushEnabled(true);
    }

    /**
     * Each one carries a "$url" and recipient "1". The router test treats "1" as the current user
     * and "2" as another user.
     */
    private static PendingNotification pending(String id, int actionType, boolean foreground, boolean pushDelivered) {
        Map<String, Object> data = new HashMap<>();
        data.put("$url", "http://127.0.0.1/news/" + id);
        return new PendingNotification(new Notification(id, actionType, data), "1", foreground, pushDelivered, LATER);
    }

    private static int count(String status) {
        // Reads the count for one status. Tests compare it with counts taken beforehand, because
        // notifications other tests added are still there.
        return InMemoryService.getNotificationsSummary(Collections.singletonList(status)).getCount();
    }

    @Test
    public void aForegroundNotificationGoesToTheListenersInOrderUntilItsUrlOpensAndOnlyOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PendingNotification notification = pending("nt-url", 4, true, false);

        // handle marks the notification sent at once, but no listener has run before Run.idle(0).
        new NotificationHandler().handle(notification);
        assertTrue(notification.isAlreadySent());
        assertEquals(Arrays.asList(), log);
        Run.idle(0);
        // Action type 4 with a URL in the foreground opens as an ACTION_VIEW intent after the
        // processor's listener hears of it, and the app listener is never reached.
        assertEquals(Arrays.asList("processor nt-url"), log);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/news/nt-url", opened.getDataString());

        // A notification that is already sent is neither delivered nor opened again.
        new NotificationHandler().handle(notification);
        Run.idle(0);
        assertEquals(Arrays.asList("processor nt-url"), log);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void expiredNotificationsAreDroppedAndTheFirstConsumingListenerStopsTheRest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Expiry 0 is already past, so this one is neither marked sent nor delivered.
        PendingNotification expired = new PendingNotification(new Notification("nt-old", 4, null), "1", true, false, 0);
        new NotificationHandler().handle(expired);
        // In the background a URL is not opened; another action type is not opened in the foreground.
        new NotificationHandler().handle(pending("nt-background", 4, false, false));
        new NotificationHandler().handle(pending("nt-other", 2, true, false));
        Run.idle(0);
        // From here on the processor's listener consumes, so nt-consumed never reaches the app
        // listener and opens no URL.
        processorConsumes = true;
        new NotificationHandler().handle(pending("nt-consumed", 4, true, false));
        Run.idle(0);

        assertFalse(expired.isAlreadySent());
        assertEquals(Arrays.asList("processor nt-background", "app nt-background", "processor nt-other", "app nt-other",
                "processor nt-consumed"), log);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theRouterDropsOtherUsersMarksReadBeforeHandlingInTheForegroundAndProcessesOtherwise() {
        NotificationRouter router = new NotificationRouter();
        // Addressed to user "2", so the router drops it without marking it sent.
        PendingNotification other = new PendingNotification(new Notification("nr-other", 0, null), "2", true, false, LATER);
        router.route(other);
        PendingNotification pushed = pending("nr-pushed", 0, false, true);
        router.route(pushed);
        PendingNotification foreground = pending("nr-foreground", 0, true, false);
        router.route(foreground);
        PendingNotification background = pending("nr-background", 0, false, false);
        router.route(background);
        // With PushSettings(false): the pushed notification goes only to process and stays unsent.
        // The foreground one goes to process and, after the idle, to both listeners. The
        // background one goes only to the listeners.
        assertFalse(other.isAlreadySent());
        assertFalse(pushed.isAlreadySent());
        assertTrue(foreground.isAlreadySent());
        assertTrue(background.isAlreadySent());
        assertEquals(Arrays.asList("process nr-pushed", "process nr-foreground"), log);

        // A new router is built after binding PushSettings(true).
        PresenterRegistry.bind(PushSettings.class, new PushSettings(true));
        router = new NotificationRouter();
        PendingNotification read = pending("nr-read", 0, true, true);
        InMemoryService.addNotification(read.getNotification());
        PendingNotification unknown = pending("nr-unknown", 0, true, false);
        PendingNotification away = pending("nr-away", 0, false, true);
        InMemoryService.addNotification(away.getNotification());
        int readBefore = count("read");
        // From here every notification is marked sent and goes to the listeners, with no process
        // call. Only the stored foreground one raises the read count. nr-away is stored and pushed
        // but in the background, so it leaves the count alone.
        router.route(read);
        assertEquals(readBefore + 1, count("read"));
        // A failed mark-read still hands the notification on.
        router.route(unknown);
        router.route(away);
        assertEquals(readBefore + 1, count("read"));
        assertTrue(read.isAlreadySent());
        assertTrue(unknown.isAlreadySent());
        assertTrue(away.isAlreadySent());
        Run.idle(0);
        assertEquals(Arrays.asList("process nr-pushed", "process nr-foreground",
                "processor nr-foreground", "app nr-foreground", "processor nr-background", "app nr-background",
                "processor nr-read", "app nr-read", "processor nr-unknown", "app nr-unknown", "processor nr-away", "app nr-away"), log);
    }

    private CompletionCallback completion() {
        return new CompletionCallback() {
            public void onSuccess() {
                log.add("done");
            }

            public void onFailure(GetSocialException exception) {
                log.add("failed " + exception.getErrorCode());
            }
        };
    }

    private <T> Callback<T> answer() {
        return new Callback<T>() {
            public void onSuccess(T result) {
                // Logs a summary as its count and any other result as its value.
                log.add(result instanceof NotificationsSummary ? "count " + ((NotificationsSummary) result).getCount() : "value " + result);
            }

            public void onFailure(GetSocialException exception) {
                log.add("failed " + exception.getErrorCode());
            }
        };
    }

    @Test
    public void theRequestsSetReadFlagsAndThePushFlagCountAndDelete() {
        int unread = count("unread");
        int read = count("read");
        InMemoryService.addNotification(new Notification("nq-a", 0, null));
        InMemoryService.addNotification(new Notification("nq-b", 0, null));
        SummaryParams params = new SummaryParams("1");

        // Both added notifications start unread. Setting both read gives read + 2. Setting nq-a
        // unread gives unread + 1. An unknown id fails with 404. markRead turns nq-a read again,
        // so read ends at read + 2 and the two statuses together at read + unread + 2.
        new SetNotificationsReadRequest().setRead(Arrays.asList("nq-a", "nq-b"), true, completion());
        new NotificationsSummaryRequest().getSummary(Collections.singletonList("read"), params, this.<NotificationsSummary>answer());
        new SetNotificationsReadRequest().setRead(Collections.singletonList("nq-a"), false, completion());
        new NotificationsSummaryRequest().getSummary(Collections.singletonList("unread"), params, this.<NotificationsSummary>answer());
        new SetNotificationsReadRequest().setRead(Collections.singletonList("nq-missing"), true, completion());
        new MarkNotificationReadRequest().markRead(pending("nq-a", 0, false, false));
        new NotificationsSummaryRequest().getSummary(Arrays.asList("read", "unread"), params, this.<NotificationsSummary>answer());
        assertEquals(Arrays.asList("done", "count " + (read + 2), "done", "count " + (unread + 1), "failed 404",
                "count " + (read + unread + 2)), log);
        assertEquals(read + 2, count("read"));
        log.clear();

        // The push flag reads back as last set. tearDown sets it back to true.
        new SetPushEnabledRequest().setEnabled(false, completion());
        new NotificationsEnabledRequest().execute(this.<Boolean>answer());
        new SetPushEnabledRequest().setEnabled(true, completion());
        new NotificationsEnabledRequest().execute(this.<Boolean>answer());
        // Deleting nq-a succeeds once and then fails with 404, leaving one of the two
        // notifications added here.
        new DeleteNotificationRequest().delete("nq-a", completion());
        new DeleteNotificationRequest().delete("nq-a", completion());
        assertEquals(Arrays.asList("done", "value false", "done", "value true", "done", "failed 404"), log);
        assertEquals(read + unread + 1, count("read") + count("unread"));
    }

    @Test
    public void syncReplacesTheLocalCopyWithTheServiceNotifications() {
        NotificationSyncWorker worker = new NotificationSyncWorker();
        // This worker is the one the sync writes into, as the assertions on worker.notifications
        // show.
        PresenterRegistry.bind(NotificationSyncWorker.class, worker);
        NotificationSyncer syncer = new NotificationSyncer();
        InMemoryService.addNotification(new Notification("ns-a", 0, null));
        syncer.sync();
        // A copy of the first sync's result, kept for comparison after the second sync.
        List<Notification> first = new ArrayList<>(worker.notifications);
        InMemoryService.deleteNotification("ns-a");
        InMemoryService.addNotification(new Notification("ns-b", 0, null));
        syncer.sync();

        // After the second sync the worker holds the service's list in the same order: ns-a,
        // deleted in between, is gone and ns-b is present.
        assertEquals(ids(InMemoryService.getNotifications()), ids(worker.notifications));
        assertTrue(ids(first).contains("ns-a"));
        assertFalse(ids(worker.notifications).contains("ns-a"));
        assertTrue(ids(worker.notifications).contains("ns-b"));
    }

    private static List<String> ids(List<Notification> notifications) {
        List<String> ids = new ArrayList<>();
        for (Notification notification : notifications) {
            ids.add(notification.getId());
        }
        return ids;
    }
}
