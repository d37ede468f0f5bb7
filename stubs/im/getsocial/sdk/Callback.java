// Stand-in for the GetSocial SDK's result callback, not the real library: one answer per call.
package im.getsocial.sdk;

public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(GetSocialException exception);
}
