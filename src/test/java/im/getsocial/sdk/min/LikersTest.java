/*
 * Checks the likers lists for an activity and for a comment against likers stored in
 * InMemoryService. A builder's show() opens a dialog whose content is a ListView. shownList idles
 * the main looper and takes that list from the latest dialog. names() builds each row through the
 * adapter and reads the user names. Posts handed to the PostCache collect in cached.
 * LikersController log lines are read back from ShadowLog and split by level, so warnings can be
 * told apart from errors.
 */
package im.getsocial.sdk.min;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import im.getsocial.sdk.InMemoryService;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.usermanagement.PublicUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The likers of an activity or a comment, shown page by page (ActivityLikersViewBuilder, CommentLikersViewBuilder). */
@RunWith(RobolectricTestRunner.class)
public class LikersTest {

    private final List<ActivityPost> cached = new ArrayList<>();

    private final PostCache<String, ActivityPost> cache = new PostCache<String, ActivityPost>() {
        public void put(ActivityPost post) {
            cached.add(post);
        }
    };

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.text_view_user_name)).getText().toString();
    }

    /**
     * Builds a fresh row for each adapter position instead of reading the ListView's children, so
     * it sees every loaded liker whether or not it is laid out.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(name(list.getAdapter().getView(i, null, list)));
        }
        return names;
    }

    /**
     * The expected names "User 0" to "User count-1", matching the likers the first test adds.
     */
    private static List<String> users(int count) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add("User " + i);
        }
        return names;
    }

    private static List<String> logs(int type) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LikersController")) {
            if (item.type == type) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private static ListView shownList() {
        // Idles the main looper first, so work posted by show() has run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theLikersOfAPostShowOverTheResumedActivityTenAtATimeAndTheLastRowLoadsTheNextPage() {
        for (int i = 0; i < 13; i++) {
            // Thirteen likers make paging visible: ten, then three more. User 3 gets an empty
            // string instead of null as its last argument.
            InMemoryService.addLiker("likerstest-13", new PublicUser("u" + i, "User " + i, i == 3 ? "" : null));
        }
        ActivityPost post = new ActivityPost("likerstest-13");
        // Without a started activity show() returns false. The setup() call below provides one.
        assertFalse(ActivityLikersViewBuilder.create(post, cache).show());
        Robolectric.buildActivity(Activity.class).setup();

        assertTrue(ActivityLikersViewBuilder.create(post, cache).show());
        ListView list = shownList();
        assertEquals(users(10), names(list));
        // Selecting row 9, the last of the first page, loads the next page and brings in all 13.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(users(13), names(list));
        // Likers of a known activity never put the post into the cache.
        assertEquals(Arrays.asList(), cached);

        // Rows are transparent, and a recycled row shows the liker of its new position.
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        // Colour 0 is fully transparent.
        assertEquals(0, ((ColorDrawable) row.getBackground()).getColor());
        assertSame(row, adapter.getView(7, row, list));
        assertEquals("User 7", name(row));

        // A later render of the same session shows what is loaded rather than loading the first page again.
        SessionContract.Session session = ActivityLikersViewBuilder.create(post, cache).createSession();
        ListView again = (ListView) session.view().createView(RuntimeEnvironment.getApplication());
        session.view().render();
        // Rendering twice must not append the first page twice; the list stays at ten.
        session.view().render();
        assertEquals(users(10), names(again));
        assertEquals("likelist", session.getSource());
    }

    @Test
    public void anActivityNotKnownYetIsCachedAndRetriedWhileOtherFailuresAreErrors() {
        ActivityPost post = new ActivityPost("likerstest-unknown");
        Robolectric.buildActivity(Activity.class).setup();
        // The comment likers dialog still opens, but it is empty because the activity is unknown.
        assertTrue(CommentLikersViewBuilder.create(post, cache).show());
        assertEquals(0, shownList().getAdapter().getCount());
        SessionContract.Session session = CommentLikersViewBuilder.create(post, cache).createSession();
        ((ActivityLikersContract.LikersPresenter) session.presenter()).loadMore();
        // Both loads, the one from show and the one from loadMore, cache the post and log a
        // warning, and neither logs an error.
        assertEquals(Arrays.asList(post, post), cached);
        assertEquals(Arrays.asList("Likers of activity likerstest-unknown are not available yet",
                "Likers of activity likerstest-unknown are not available yet"), logs(Log.WARN));
        assertEquals(Arrays.asList(), logs(Log.ERROR));
        assertEquals("comment_likelist", session.getSource());

        // A post without an id logs an error on render and on loadMore and adds nothing to the
        // cache.
        SessionContract.Session noId = CommentLikersViewBuilder.create(new ActivityPost(null), cache).createSession();
        noId.view().render();
        ((ActivityLikersContract.LikersPresenter) noId.presenter()).loadMore();
        assertEquals(2, cached.size());
        assertEquals(Arrays.asList("Activity id is missing", "Activity id is missing"), logs(Log.ERROR));
    }
}
