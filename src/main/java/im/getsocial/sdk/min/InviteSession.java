package im.getsocial.sdk.min;

import im.getsocial.sdk.invites.InviteCallback;
import im.getsocial.sdk.invites.InviteChannel;

/**
 * The invite session: a selected channel sends the invite, and a completed invite closes the content
 * view. After a cancel or an error the channels stay shown for another try.
 */
public final class InviteSession extends InviteContract.InviteView {

    private static final Logger logger = LoggerFactory.getLogger(InviteSession.class);

    public InviteSession(InviteContract.ChannelListView view, InviteContract.InvitePresenter presenter) {
        super(view, presenter);
    }

    @Override
    public String getTitle() {
        return "Invite friends";
    }

    @Override
    public String getSource() {
        return "invites";
    }

    @Override
    public void onChannelSelected(InviteChannel channel) {
        presenter().sendInvite(channel, new InviteCallback() {
            @Override
            public void onComplete() {
                contentPresenter().setVisible(false);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Throwable throwable) {
                logger.error(throwable);
            }
        });
    }
}
