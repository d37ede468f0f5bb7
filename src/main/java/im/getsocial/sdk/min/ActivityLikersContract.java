/*
 * Groups the abstract parts of the likers screen. The presenter loads users and reports back
 * through LikersListener. The view shows them and reports taps and an empty list through
 * UserItemListener. The controller implements both listeners, so it is the one object that both
 * sides call back into.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.List;

class ActivityLikersContract {

    public static abstract class ActivityLikersView extends SessionContract.SessionView<ActivityLikersController> {

        public abstract void showLikers(List<PublicUser> likers);

        interface UserItemListener {
            void onUserClick(PublicUser user);
            void onEmpty();
        }
    }

    public static abstract class LikersPresenter extends SessionContract.SessionPresenter<ActivityLikersController> {

        /**
         * Loads the initial list of likers
         */
        public abstract void loadInitial();

        /**
         * Loads more users from the activity's like list
         */
        public abstract void loadMore();

        /**
         * Callbacks the presenter fires on the controller: onLikersLoaded with the whole
         * accumulated list, onError for failures, onLoadingFinished after a further page, and
         * onRetry when the load should restart.
         */
        interface LikersListener {
            void onLikersLoaded(List<PublicUser> likers);

            void onError(GetSocialException exception);

            void onLoadingFinished();

            void onRetry();
        }
    }

    public static abstract class ActivityLikersController extends SessionContract.Session<ActivityLikersView, LikersPresenter> implements ActivityLikersView.UserItemListener, LikersPresenter.LikersListener {

        public ActivityLikersController(ActivityLikersView view, LikersPresenter presenter) {
            super(view, presenter);
        }
    }

}
