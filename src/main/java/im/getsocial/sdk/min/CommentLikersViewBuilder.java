/*
 * Builds the same presenter and LikersListView pair as ActivityLikersViewBuilder for the post and
 * cache. It wraps them in a CommentLikersController, so the session reports the list name
 * "comment_likelist".
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.activities.AbstractActivitiesViewBuilder;

public class CommentLikersViewBuilder extends AbstractActivitiesViewBuilder {

    private final ActivityPost post;
    private final PostCache<String, ActivityPost> cache;

    /**
     * Static factory, since the constructor is private.
     */
    public static CommentLikersViewBuilder create(final ActivityPost post, final PostCache<String, ActivityPost> cache) {
        return new CommentLikersViewBuilder(post, cache);
    }

    private CommentLikersViewBuilder(final ActivityPost post, final PostCache<String, ActivityPost> cache) {
        this.post = post;
        this.cache = cache;
    }

    @Override
    protected final SessionContract.Session createSession() {
        final ActivityLikersPresenter presenter = new ActivityLikersPresenter(post, cache);
        final LikersListView view = new LikersListView();

        return new CommentLikersController(view, presenter, post);
    }
}
