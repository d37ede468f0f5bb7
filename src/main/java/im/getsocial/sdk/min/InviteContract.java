/*
 * Describes the invite screen as a session: a channel list view that shows InviteChannel items, a
 * session that reacts when a channel is selected, and a presenter that supplies the channels and
 * sends an invite with a callback.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.invites.InviteCallback;
import im.getsocial.sdk.invites.InviteChannel;

import java.util.List;

public final class InviteContract {

    public abstract static class ChannelListView extends SessionContract.SessionView<InviteView> {

        public abstract void showChannels(List<InviteChannel> channels);
    }

    public abstract static class InviteView extends SessionContract.Session<ChannelListView, InvitePresenter> {

        public InviteView(ChannelListView sessionView, InvitePresenter presenter) {
            super(sessionView, presenter);
        }

        public abstract void onChannelSelected(InviteChannel channel);
    }

    public abstract static class InvitePresenter extends SessionContract.SessionPresenter {

        public abstract List<InviteChannel> getChannels();

        public abstract void sendInvite(InviteChannel channel, InviteCallback callback);
    }
}
