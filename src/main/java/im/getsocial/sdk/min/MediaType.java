/*
 * Kinds of media a request can fetch; only notification media exists.
 */
package im.getsocial.sdk.min;

enum MediaType {
    NOTIFICATION_MEDIA
}
