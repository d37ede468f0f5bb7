/*
 * Checks how ContentPresenter runs content sessions, using a recording Screen and Page and Sheet
 * doubles. Every view call, listener call and analytics call appends a string to one shared log,
 * and take() drains that log, so each assertion sees only the calls made since the previous one.
 * setUp swaps the AnalyticsTracker bound in PresenterRegistry for one that logs the event with its
 * source and keeps the duration. tearDown binds a plain tracker back. The tests assert the exact
 * order of log entries, so they fix the presenter's call order as well as its results.
 */
package im.getsocial.sdk.min;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.ui.ViewStateListener;

import com.galvalix.word.cross.Run;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Content sessions (ContentPresenter): showing, going back, visibility and the session tracking. */
@RunWith(RobolectricTestRunner.class)
public class ContentPresenterTest {

    /**
     * Shared by the listener, the tracker and the doubles, so its order is the order in which the
     * presenter made its calls.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Durations parsed from each tracked event's "duration" parameter, in tracking order.
     */
    private final List<Long> durations = new ArrayList<>();

    /**
     * Passed to show for sessions whose open and close should be seen. Sessions shown with null
     * log neither.
     */
    private final ViewStateListener listener = new ViewStateListener() {
        public void onOpen() {
            log.add("open");
        }

        public void onClose() {
            log.add("onClose");
        }
    };

    @Before
    public void setUp() {
        // Long.parseLong throws on a missing "duration", so each event tracked in these tests must
        // carry one.
        PresenterRegistry.bind(AnalyticsTracker.class, new AnalyticsTracker() {
            @Override
            void track(String event, Map<String, String> params) {
                log.add(event + " " + params.get("source"));
                durations.add(Long.parseLong(params.get("duration")));
            }
        });
    }

    @After
    public void tearDown() {
        // The registry is bound through a static call, so a plain tracker is put back for later
        // tests.
        PresenterRegistry.bind(AnalyticsTracker.class, new AnalyticsTracker());
    }

    /** The log of calls since the last take, cleared. */
    private List<String> take() {
        // Copied before clearing, so the returned list keeps the entries.
        List<String> taken = new ArrayList<>(log);
        log.clear();
        return taken;
    }

    /**
     * Records what the presenter asks of its screen: the page shown with its transition, whether
     * another session waits (setFlag), the title and close.
     */
    private final class Screen extends ContentContract.View {
        public void setTitle(String title) {
            log.add("title " + title);
        }

        public void setFlag(boolean hasNext) {
            log.add("next " + hasNext);
        }

        public void close() {
            log.add("close");
        }

        public void show(SessionContract.SessionView sessionView, Transition transition) {
            // The cast holds only because each session shown through a Screen here is a Sheet,
            // whose view is a Page.
            log.add("show " + ((Page) sessionView).name + " " + transition);
        }
    }

    /**
     * Logs render and the three feature calls under its name. createView returns null because the
     * tests that use a Page never build a real view.
     */
    private final class Page extends SessionContract.SessionView<Sheet> {
        final String name;

        Page(String name) {
            this.name = name;
        }

        public View createView(Context context) {
            return null;
        }

        public void render() {
            log.add("render " + name);
        }

        public void showInvites() {
            log.add("invites " + name);
        }

        public void showMarketing() {
            log.add("marketing " + name);
        }

        public void showFeeds() {
            log.add("feeds " + name);
        }
    }

    /**
     * Its prepared flag is fixed at construction, its title is "T" plus the name, and its source
     * is the name. So "title Ta" and "ui_content_session a" both point back to Sheet a.
     */
    private final class Sheet extends SessionContract.Session<Page, SessionContract.SessionPresenter> {
        final boolean prepared;

        Sheet(String name, boolean prepared) {
            super(new Page(name), new SessionContract.SessionPresenter() {
            });
            this.prepared = prepared;
        }

        public boolean isPrepared() {
            return prepared;
        }

        public String getTitle() {
            return "T" + view().name;
        }

        public String getSource() {
            return view().name;
        }
    }

    @Test
    public void theInviteSessionShowsInADialogAndBackClosesItAndTracksItsDuration() {
        // ContentDialog is built on a live activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentPresenter presenter = new ContentPresenter(new ContentDialog(activity));
        long before = System.currentTimeMillis();

        presenter.show(new InviteSession(new InviteChannelListView(), new InviteSender(null, null, null)), listener);
        Run.idle(0);

        Dialog dialog = Run.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Invite friends", shadowOf(dialog).getTitle().toString());
        ListView channels = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // One list row for each invite channel GetSocial reports.
        assertEquals(GetSocial.getInviteChannels().size(), channels.getAdapter().getCount());
        assertEquals(Arrays.asList("open"), take());

        // handleBack returns true because it consumed the press. It closes the only session, and
        // the tracker's event comes before the listener's onClose.
        assertTrue(presenter.handleBack());
        // Measured after the close, so it is an upper bound on any duration taken between show and
        // close.
        long shownFor = System.currentTimeMillis() - before;
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("ui_content_session invites", "onClose"), take());
        // The duration is measured from the time the session was shown.
        assertTrue(durations.get(0) >= 0 && durations.get(0) <= shownFor);
    }

    @Test
    public void aSecondSessionWaitsBehindTheCurrentAndBackTakesTheCurrentOffUntilTheLastBackCloses() {
        ContentPresenter presenter = new ContentPresenter(new Screen());
        presenter.show(new Sheet("a", false), listener);
        // An unprepared first session comes in with INCOMING and no next flag. The listener hears
        // open before the page renders.
        assertEquals(Arrays.asList("show a INCOMING", "next false", "title Ta", "open", "render a"), take());

        // The second show first tracks a. Only the head and the last four entries are checked, so
        // calls between them may vary.
        presenter.show(new Sheet("b", false), null);
        List<String> shown = take();
        assertEquals("ui_content_session a", shown.get(0));
        assertEquals(Arrays.asList("show b INCOMING", "next true", "title Tb", "render b"), shown.subList(shown.size() - 4, shown.size()));

        // Session a stays in front with b waiting. Refreshing redraws a with OUTGOING and ends
        // with showMarketing rather than render.
        presenter.refreshCurrent();
        assertEquals(Arrays.asList("show a OUTGOING", "next true", "title Ta", "marketing a"), take());

        // The first back tracks a and calls its showFeeds, yet page a is shown again with no next
        // flag. The second back tracks b, then the listener's onClose and the screen's close
        // follow.
        assertTrue(presenter.handleBack());
        assertEquals(Arrays.asList("ui_content_session a", "feeds a", "show a OUTGOING", "next false", "title Ta", "marketing a"), take());

        assertTrue(presenter.handleBack());
        assertEquals(Arrays.asList("ui_content_session b", "feeds b", "onClose", "close"), take());
    }

    @Test
    public void preparedAndShownSessionsQueuedSessionsAndTheVisibilityCalls() {
        ContentPresenter presenter = new ContentPresenter(new Screen());
        // A prepared session is shown with NO_ANIMATION and its listener's open is not logged.
        Sheet a = new Sheet("a", true);
        presenter.show(a, listener);
        assertEquals(Arrays.asList("show a NO_ANIMATION", "next false", "title Ta", "render a"), take());

        // A shown session is only queued: nothing is shown or rendered.
        Sheet b = new Sheet("b", false);
        b.setShown(true);
        presenter.show(b, null);
        // Queuing b still tracks a, the session in front.
        assertEquals(Arrays.asList("ui_content_session a"), take());

        // Feature calls go to the page in front, which is a.
        presenter.openMarketing();
        presenter.openInvites();
        assertEquals(Arrays.asList("marketing a", "invites a"), take());

        // b comes forward with NO_ANIMATION and ends with showMarketing. A second call finds
        // nothing queued and logs nothing.
        presenter.resumeQueued();
        assertEquals(Arrays.asList("show b NO_ANIMATION", "next false", "title Tb", "open", "marketing b"), take());
        presenter.resumeQueued();
        assertEquals(Arrays.asList(), take());

        // dismissAll logs onClose before b's tracked event and never calls the screen's close.
        presenter.dismissAll();
        assertEquals(Arrays.asList("onClose", "ui_content_session b", "feeds b"), take());

        presenter.show(new Sheet("c", true), listener);
        // Drops the show calls so that only the visibility call is checked.
        take();
        // setVisible(true) and setVisible(false) each end the prepared session in front the same
        // way: tracked, showFeeds, onClose, then close.
        presenter.setVisible(true);
        assertEquals(Arrays.asList("ui_content_session c", "feeds c", "onClose", "close"), take());
        presenter.show(new Sheet("d", true), listener);
        take();
        presenter.setVisible(false);
        assertEquals(Arrays.asList("ui_content_session d", "feeds d", "onClose", "close"), take());
    }
}
