// Stand-in for the Facebook Android SDK (sign-in and share service), not the real library.
package com.facebook;

public class FacebookException extends RuntimeException {
}
