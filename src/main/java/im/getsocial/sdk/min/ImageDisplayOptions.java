package im.getsocial.sdk.min;

import android.content.Context;

/**
 * How a remote image is shown; here only the context it is loaded in.
 */
final class ImageDisplayOptions {

    final Context context;

    ImageDisplayOptions(Context context) {
        this.context = context;
    }
}
