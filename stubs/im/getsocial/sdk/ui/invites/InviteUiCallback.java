// Stand-in for the GetSocial UI library's invite callback, not the real library: the outcome of an
// invite sent from the invites view, with the channel id.
package im.getsocial.sdk.ui.invites;

public interface InviteUiCallback {

    void onComplete(String channelId);

    void onCancel(String channelId);

    void onError(String channelId, Throwable throwable);
}
