package im.getsocial.sdk.min;

/**
 * Marks the classes that get their services through PresenterRegistry.
 */
interface Component {
}
