package im.getsocial.sdk.min;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL from the resumed Activity.
 */
class UrlOpener {

    void openUrl(String url) {
        ForegroundActivity.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
