package im.getsocial.sdk.min;

import android.app.Activity;
import android.app.Dialog;

/**
 * The content view as a dialog over an Activity, showing the view of the current session. It shows no
 * animations and has no next button, so the transition and the has-next flag change nothing.
 */
public final class ContentDialog extends ContentContract.View {

    private final Dialog dialog;

    public ContentDialog(Activity activity) {
        dialog = new Dialog(activity);
    }

    @Override
    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    @Override
    public void setFlag(boolean hasNext) {
    }

    @Override
    public void close() {
        dialog.dismiss();
    }

    @Override
    public void show(SessionContract.SessionView sessionView, Transition transition) {
        dialog.setContentView(sessionView.createView(dialog.getContext()));
        dialog.show();
    }
}
