/*
 * Shows the presenter's invite channels in a ListView and hands a tapped channel to the session.
 */
package im.getsocial.sdk.min;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import im.getsocial.sdk.invites.InviteChannel;

import java.util.List;

/**
 * Lists the presenter's invite channels; a tapped channel goes to the session.
 */
public final class InviteChannelListView extends InviteContract.ChannelListView {

    private ListView listView;

    @Override
    public View createView(Context context) {
        // render and showChannels both use this list, so createView must run before either of
        // them.
        listView = new ListView(context);
        return listView;
    }

    @Override
    public void render() {
        showChannels(session.presenter().getChannels());
    }

    @Override
    public void showChannels(List<InviteChannel> channels) {
        // Each call sets a new adapter, so the list shows exactly the channels passed in,
        // replacing any earlier ones.
        listView.setAdapter(new InviteChannelAdapter(channels, new InviteChannelAdapter.ChannelClickListener() {
            @Override
            public void onChannelClick(InviteChannel channel) {
                session.onChannelSelected(channel);
            }
        }));
    }
}
