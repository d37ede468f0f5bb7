/*
 * Renders each UserSuggestion as a list row with avatar and name. A row is inflated only when
 * convertView is null. Its ViewHolder is stored as the row's tag, so reused rows skip the child
 * view lookups.
 */
package im.getsocial.sdk.min;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import im.getsocial.sdk.ui.R;

public class UserSuggestionAdapter extends BaseListAdapter<UserSuggestion> {

    public UserSuggestionAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final View view;

        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            view = layoutInflater.inflate(R.layout.item_user_suggestion, parent, false);

            holder = new ViewHolder();
            holder.avatarView = view.findViewById(R.id.image_view_user_avatar);
            holder.nameView = view.findViewById(R.id.text_view_user_name);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Recycled rows still hold the previous item's content. Every bound field is therefore set
        // again for this position, including the background reset to transparent.
        final UserSuggestion item = getItem(position);
        final ImageLoaders imageLoader = ImageLoaders.get(getContext());

        imageLoader.load(item.getAvatarUrl(), holder.avatarView, 24);
        imageLoader.cancel(holder.nameView);

        holder.nameView.setText(item.getName());
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private static class ViewHolder {
        TextView nameView;
        ImageView avatarView;
    }
}
