// Stand-in for the Facebook Android SDK's app invite dialog, not the real library: the app
// only declares a field of this type.
package com.facebook.share.widget;

public class AppInviteDialog {
}
