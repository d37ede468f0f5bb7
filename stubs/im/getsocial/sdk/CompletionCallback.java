// Stand-in for the GetSocial SDK's completion callback, not the real library: a call without a value.
package im.getsocial.sdk;

public interface CompletionCallback {

    void onSuccess();

    void onFailure(GetSocialException exception);
}
