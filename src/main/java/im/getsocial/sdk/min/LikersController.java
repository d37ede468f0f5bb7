package im.getsocial.sdk.min;

import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.List;

/**
 * The likers session of an activity: passes loaded likers to the view and logs failures.
 */
class LikersController extends ActivityLikersContract.ActivityLikersController {

    private static final Logger logger = LoggerFactory.getLogger(LikersController.class);

    private final ActivityPost post;

    LikersController(ActivityLikersContract.ActivityLikersView view, ActivityLikersContract.LikersPresenter presenter, ActivityPost post) {
        super(view, presenter);
        this.post = post;
    }

    public String getListName() {
        return "likelist";
    }

    @Override
    public String getTitle() {
        return "Likes";
    }

    @Override
    public String getSource() {
        return getListName();
    }

    @Override
    public void onLikersLoaded(List<PublicUser> likers) {
        view().showLikers(likers);
    }

    @Override
    public void onError(GetSocialException exception) {
        logger.error(exception);
    }

    @Override
    public void onRetry() {
        logger.warn("Likers of activity " + post.getId() + " are not available yet");
    }

    // Nothing to do: the list has no loading indicator, and neither a tap on a liker nor an empty list
    // leads anywhere in this package.
    @Override
    public void onLoadingFinished() {
    }

    @Override
    public void onUserClick(PublicUser user) {
    }

    @Override
    public void onEmpty() {
    }
}
