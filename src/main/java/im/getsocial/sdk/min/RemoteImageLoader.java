/*
 * Builds one image load in steps: load takes the URL, withOptions the display options, and into
 * passes the URL to Picasso using the options' context.
 */
package im.getsocial.sdk.min;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image from a URL into a view with Picasso.
 */
final class RemoteImageLoader {

    private final String url;
    private ImageDisplayOptions options;

    private RemoteImageLoader(String url) {
        this.url = url;
    }

    static RemoteImageLoader load(String url) {
        return new RemoteImageLoader(url);
    }

    RemoteImageLoader withOptions(ImageDisplayOptions options) {
        this.options = options;
        return this;
    }

    /**
     * into reads the context from the options, so withOptions must be called first.
     */
    void into(ImageView view) {
        Picasso.with(options.context).load(url).into(view);
    }
}
