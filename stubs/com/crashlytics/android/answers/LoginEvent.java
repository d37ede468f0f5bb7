// Stand-in for Crashlytics Answers (analytics), not the real library: a login event with its
// method.
package com.crashlytics.android.answers;

public class LoginEvent {
    private String method;

    public LoginEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    @Override
    public String toString() {
        return "method=" + method;
    }
}
