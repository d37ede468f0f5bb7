package im.getsocial.sdk.min;

import java.util.HashMap;
import java.util.Map;

/**
 * The theme's icons for invite channels, by channel id.
 */
final class IconResources {

    private final Map<String, Integer> icons = new HashMap<>();

    IconResources() {
        icons.put("email", android.R.drawable.ic_dialog_email);
        icons.put("sms", android.R.drawable.sym_action_chat);
        icons.put("generic", android.R.drawable.ic_menu_share);
    }

    /**
     * A drawable resource id, or null when the theme has no icon for the channel.
     */
    Integer getIcon(String channelId) {
        return icons.get(channelId);
    }
}
