// Stand-in for the Facebook Android SDK's share API, not the real library: base of the
// contents a share dialog can show.
package com.facebook.share.model;

public abstract class ShareContent {
}
