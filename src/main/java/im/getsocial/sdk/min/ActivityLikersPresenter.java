/*
 * Fetches the likers of one activity post in pages of ten and passes the growing list to the
 * controller. loadInitial starts at offset 0, and loadMore uses the current list size as the next
 * offset, so each page is appended to the shared likers list. On error code 207 the post is put in
 * the cache and the controller is told to retry. Any other error goes to onError.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.ArrayList;
import java.util.List;

class ActivityLikersPresenter extends ActivityLikersContract.LikersPresenter {

    /**
     * Every liker received so far. Its size is the next page offset: after two pages of 10,
     * loadMore asks from offset 20. The same list instance is passed to onLikersLoaded each time.
     */
    private final List<PublicUser> likers = new ArrayList<>();
    private final ActivityPost activity;
    private final PostCache<String, ActivityPost> cache;

    ActivityLikersPresenter(final ActivityPost activity, final PostCache<String, ActivityPost> cache) {
        this.activity = activity;
        this.cache = cache;
    }

    @Override
    public final void loadInitial() {
        GetSocial.getActivityLikers(activity.getId(), 0, 10, new Callback<List<PublicUser>>() {
            @Override
            public void onSuccess(List<PublicUser> result) {
                likers.addAll(result);
                getView().onLikersLoaded(likers);
            }

            @Override
            public void onFailure(GetSocialException exception) {
                if (exception.getErrorCode() == 207) {
                    cache.put(activity);
                    getView().onRetry();
                } else {
                    getView().onError(exception);
                }
            }
        });
    }

    @Override
    public final void loadMore() {
        GetSocial.getActivityLikers(activity.getId(), likers.size(), 10, new Callback<List<PublicUser>>() {
            @Override
            public void onSuccess(List<PublicUser> result) {
                likers.addAll(result);
                getView().onLikersLoaded(likers);
                getView().onLoadingFinished();
            }

            @Override
            public void onFailure(GetSocialException exception) {
                if (exception.getErrorCode() == 207) {
                    cache.put(activity);
                    getView().onRetry();
                } else {
                    // loadMore ends its loading state before reporting the error, while the 207
                    // branch calls onRetry without onLoadingFinished.
                    getView().onLoadingFinished();
                    getView().onError(exception);
                }
            }
        });
    }
}
