/*
 * Supplies invite channels and sends invites through static GetSocial calls, using the content and
 * link parameters fixed when the object is built. Each send wraps the caller's InviteCallback, so
 * the result first reaches that callback and then, if one is set, the InviteUiCallback together
 * with the channel id.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.invites.InviteCallback;
import im.getsocial.sdk.invites.InviteChannel;
import im.getsocial.sdk.invites.InviteContent;
import im.getsocial.sdk.invites.LinkParams;
import im.getsocial.sdk.ui.invites.InviteUiCallback;

import java.util.List;

public class InviteSender extends InviteContract.InvitePresenter {

    private final InviteContent content;
    private final LinkParams linkParams;
    private final InviteUiCallback uiCallback;

    public InviteSender(InviteContent content, LinkParams linkParams, InviteUiCallback uiCallback) {
        this.content = content;
        this.linkParams = linkParams;
        this.uiCallback = uiCallback;
    }

    @Override
    public final void sendInvite(final InviteChannel channel, final InviteCallback callback) {
        // The caller's callback is always invoked and must not be null; uiCallback may be null and
        // is checked in each branch.
        GetSocial.sendInvite(channel.getChannelId(), content, linkParams, new InviteCallback() {
            @Override
            public void onComplete() {
                callback.onComplete();
                if (uiCallback != null) {
                    uiCallback.onComplete(channel.getChannelId());
                }
            }

            @Override
            public void onCancel() {
                callback.onCancel();
                if (uiCallback != null) {
                    uiCallback.onCancel(channel.getChannelId());
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
                if (uiCallback != null) {
                    uiCallback.onError(channel.getChannelId(), e);
                }
            }
        });
    }

    @Override
    public final List<InviteChannel> getChannels() {
        // Asks the SDK on every call; nothing is cached here.
        return GetSocial.getInviteChannels();
    }
}
