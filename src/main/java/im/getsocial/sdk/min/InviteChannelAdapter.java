/*
 * Backs an Android list of invite channels. Each row shows a channel name and icon, is tinted from
 * the current UiTheme, and passes clicks to the ChannelClickListener with the channel at the row's
 * current position. Rows are recycled through a ViewHolder kept in the view's tag. Icons come from
 * the theme's icon set when it has one for the channel id; otherwise they load from the channel's
 * icon URL.
 */
package im.getsocial.sdk.min;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import im.getsocial.sdk.invites.InviteChannel;
import im.getsocial.sdk.ui.R;

import java.util.List;

public class InviteChannelAdapter extends BaseAdapter {

    public interface ChannelClickListener {

        void onChannelClick(InviteChannel channel);
    }

    private final List<InviteChannel> channels;
    private final ChannelClickListener listener;

    public InviteChannelAdapter(List<InviteChannel> channels, ChannelClickListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        if (channels == null) {
            return 0;
        }

        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    public final InviteChannel getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the channel's hashCode, not its position.
        InviteChannel channel = channels.get(position);
        return channel.hashCode();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        UiTheme theme = UiTheme.get();
        ViewHolder holder;

        // A new row is inflated only when there is no recycled view; otherwise the holder is taken
        // from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_invite, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setupWidgetsColors(parent, holder, theme);
		// Rows alternate colors: positions 0, 2 and 4 use the even color, and 1 and 3 use the odd
		// one.
		convertView.setBackgroundColor((position % 2 == 0 ? theme.getStyle().getList().getRowColors().getEven() : theme.getStyle().getList().getRowColors().getOdd()).getValue());

        final InviteChannel channel = getChannel(position);

        // Set on every bind because the click listener reads this field, so a recycled row
        // resolves the channel it now shows.
        holder.position = position;

        holder.name.setText(channel.getChannelName());

        IconResources iconsRes = theme.getStyle().getList().getIcons();
        // The theme's icon for this channel id wins; the remote URL is used only when the theme
        // has none.
        if (iconsRes != null && iconsRes.getIcon(channel.getChannelId()) != null) {
            Drawable icon = theme.getDrawable(parent.getContext(), iconsRes.getIcon(channel.getChannelId()));
            holder.icon.setImageDrawable(icon);
        } else {
            RemoteImageLoader.load(channel.getIconImageUrl())
                    .withOptions(new ImageDisplayOptions(parent.getContext()))
                    .into(holder.icon);
        }

        return convertView;
    }

    private class ViewHolder {

        int position;

        ImageView icon;
        TextView name;

        ViewHolder(View rootView) {
            icon = rootView.findViewById(R.id.imageViewInviteIcon);

            name = rootView.findViewById(R.id.textViewInviteName);

            // Attached once per inflated view; later binds only update position.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChannelClick(getChannel(position));
                }
            });
        }
    }

    /**
     * Text color is applied on every bind, so a recycled row takes the current theme.
     */
    private void setupWidgetsColors(ViewGroup parent, ViewHolder holder, UiTheme theme) {
        ImageLoaders.get(parent.getContext()).setTextColor(holder.name,
                theme.getStyle().getList().getText().getValue());
    }
}
