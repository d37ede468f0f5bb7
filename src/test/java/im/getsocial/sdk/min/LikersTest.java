package im.getsocial.sdk.min;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import im.getsocial.sdk.InMemoryService;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.usermanagement.PublicUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The likers of an activity, page by page (ActivityLikersViewBuilder, CommentLikersViewBuilder). */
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

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(name(list.getAdapter().getView(i, null, list)));
        }
        return names;
    }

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

    @Test
    public void theLikersOfAnActivityLoadTenAtATimeAndTheListShowsAllLoadedSoFar() {
        for (int i = 0; i < 23; i++) {
            InMemoryService.addLiker("likerstest-23", new PublicUser("u" + i, "User " + i, null));
        }
        SessionContract.Session session = ActivityLikersViewBuilder.create(new ActivityPost("likerstest-23"), cache).createSession();
        ListView list = (ListView) session.view().createView(RuntimeEnvironment.getApplication());
        ActivityLikersContract.LikersPresenter presenter = (ActivityLikersContract.LikersPresenter) session.presenter();

        session.view().render();
        assertEquals(users(10), names(list));
        presenter.loadMore();
        assertEquals(users(20), names(list));
        presenter.loadMore();
        presenter.loadMore();
        assertEquals(users(23), names(list));
        assertEquals("likelist", session.getSource());
        assertEquals(Arrays.asList(), cached);

        // Rows are transparent, and a recycled row shows the liker of its new position.
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        assertEquals(0, ((ColorDrawable) row.getBackground()).getColor());
        assertSame(row, adapter.getView(7, row, list));
        assertEquals("User 7", name(row));
    }

    @Test
    public void anActivityNotKnownYetIsCachedAndRetriedWhileOtherFailuresAreErrors() {
        ActivityPost post = new ActivityPost("likerstest-unknown");
        SessionContract.Session session = CommentLikersViewBuilder.create(post, cache).createSession();
        ListView list = (ListView) session.view().createView(RuntimeEnvironment.getApplication());

        session.view().render();
        ((ActivityLikersContract.LikersPresenter) session.presenter()).loadMore();
        assertEquals(Arrays.asList(post, post), cached);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Likers of activity likerstest-unknown are not available yet",
                "Likers of activity likerstest-unknown are not available yet"), logs(Log.WARN));
        assertEquals(Arrays.asList(), logs(Log.ERROR));
        assertEquals("comment_likelist", session.getSource());

        SessionContract.Session noId = CommentLikersViewBuilder.create(new ActivityPost(null), cache).createSession();
        noId.view().render();
        ((ActivityLikersContract.LikersPresenter) noId.presenter()).loadMore();
        assertEquals(2, cached.size());
        assertEquals(Arrays.asList("Activity id is missing", "Activity id is missing"), logs(Log.ERROR));
    }
}
