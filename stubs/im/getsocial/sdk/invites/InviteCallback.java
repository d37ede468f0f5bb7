// Stand-in for the GetSocial SDK's invite callback, not the real library: the three outcomes of an invite.
package im.getsocial.sdk.invites;

public interface InviteCallback {

    void onComplete();

    void onCancel();

    void onError(Throwable throwable);
}
