// Stand-in for the GetSocial UI library's view state listener, not the real library: told when the
// content view opens and closes.
package im.getsocial.sdk.ui;

public interface ViewStateListener {

    void onOpen();

    void onClose();
}
