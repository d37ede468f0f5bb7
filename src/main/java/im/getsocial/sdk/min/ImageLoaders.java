package im.getsocial.sdk.min;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Loads images into views with Picasso; each load is tagged with its view so cancel can find it.
 */
final class ImageLoaders {

    private final Context context;

    private ImageLoaders(Context context) {
        this.context = context;
    }

    static ImageLoaders get(Context context) {
        return new ImageLoaders(context);
    }

    void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /**
     * The image is cropped to a square of sizeDp. An empty URL, like a null one, loads no image.
     */
    void load(String url, ImageView view, int sizeDp) {
        final int size = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).resize(size, size).centerCrop().tag(view).into(view);
    }

    void cancel(View view) {
        Picasso.with(context).cancelTag(view);
    }
}
