/*
 * Reuses LikersController as it is, except that getListName returns the fixed name
 * "comment_likelist".
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.activities.ActivityPost;

class CommentLikersController extends LikersController {

    CommentLikersController(ActivityLikersContract.ActivityLikersView view, ActivityLikersContract.LikersPresenter presenter, ActivityPost post) {
        super(view, presenter, post);
    }

    @Override
    public final String getListName() {
        return "comment_likelist";
    }
}
