/*
 * Immutable flag for whether marking read is on; PresenterRegistry binds it false.
 */
package im.getsocial.sdk.min;

class PushSettings {

    private final boolean markReadEnabled;

    PushSettings(boolean markReadEnabled) {
        this.markReadEnabled = markReadEnabled;
    }

    boolean isMarkReadEnabled() {
        return markReadEnabled;
    }
}
