// Stand-in for the Facebook Android SDK (sign-in and share service), not the real library:
// the result callback of login, share and game requests.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
