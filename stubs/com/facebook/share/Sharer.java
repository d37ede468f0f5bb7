// Stand-in for the Facebook Android SDK's share API, not the real library: the result type of
// a share.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
