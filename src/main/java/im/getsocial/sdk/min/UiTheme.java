/*
 * One shared theme, created when the class loads, answers styling questions: get returns it, its
 * style leads to the list style, and that holds the row colours, the text colour and the icon
 * resources, all fixed when built. getDrawable loads a drawable resource for a given context
 * through ContextCompat.
 */
package im.getsocial.sdk.min;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * The UI theme: list row colours, list text colour and channel icons.
 */
final class UiTheme {

    private static final UiTheme theme = new UiTheme();

    private final Style style = new Style();

    static UiTheme get() {
        return theme;
    }

    Style getStyle() {
        return style;
    }

    Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Style, ListStyle and RowColors each create their parts once, when constructed, and always
     * hand out those same instances.
     */
    static final class Style {

        private final ListStyle list = new ListStyle();

        ListStyle getList() {
            return list;
        }
    }

    static final class ListStyle {

        private final RowColors rowColors = new RowColors();
        private final Color text = new Color(0xFF333333);
        private final IconResources icons = new IconResources();

        RowColors getRowColors() {
            return rowColors;
        }

        Color getText() {
            return text;
        }

        IconResources getIcons() {
            return icons;
        }
    }

    static final class RowColors {

        /**
         * Even and odd rows get different fixed colours, so a list can pick one by row index.
         */
        private final Color even = new Color(0xFFFFFFFF);
        private final Color odd = new Color(0xFFF0F0F0);

        Color getEven() {
            return even;
        }

        Color getOdd() {
            return odd;
        }
    }

    /**
     * Wraps one int colour value exactly as given.
     */
    static final class Color {

        private final int value;

        Color(int value) {
            this.value = value;
        }

        int getValue() {
            return value;
        }
    }
}
