/*
 * Builds the likers screen for one post. Each createSession call wires a new
 * ActivityLikersPresenter for the post and cache and a new LikersListView under a
 * LikersController, and returns that controller as the session.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.activities.AbstractActivitiesViewBuilder;

public class ActivityLikersViewBuilder extends AbstractActivitiesViewBuilder<ActivityLikersViewBuilder> {

    private final ActivityPost post;
    private final PostCache<String, ActivityPost> cache;

    /**
     * The constructor is private, so this is the only way to get an instance.
     */
    public static ActivityLikersViewBuilder create(final ActivityPost post, final PostCache<String, ActivityPost> cache) {
        return new ActivityLikersViewBuilder(post, cache);
    }

    private ActivityLikersViewBuilder(final ActivityPost post, final PostCache<String, ActivityPost> cache) {
        this.post = post;
        this.cache = cache;
    }

    @Override
    protected final SessionContract.Session createSession() {
        final ActivityLikersPresenter presenter = new ActivityLikersPresenter(post, cache);
        final LikersListView view = new LikersListView();

        return new LikersController(view, presenter, post);
    }
}
