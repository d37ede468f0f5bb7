package im.getsocial.sdk.min;

/**
 * Something shown in a list by its display name.
 */
interface Displayable {

    String getDisplayName();
}
