/*
 * Checks InviteSender against the InMemoryService channel list and sent-invite store, and checks
 * InviteChannelAdapter against rows built under Robolectric. Each send reports first to the
 * per-call InviteCallback, then, when the sender has one, to the InviteUiCallback with the channel
 * id. Both callbacks write into one calls list, so the tests assert the order of its entries. The
 * tests read the number of stored invites before sending and compare differences, never absolute
 * sizes. Channels these tests add carry an "invitetest-" id prefix.
 */
package im.getsocial.sdk.min;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.InMemoryService;
import im.getsocial.sdk.invites.InviteCallback;
import im.getsocial.sdk.invites.InviteChannel;
import im.getsocial.sdk.invites.InviteContent;
import im.getsocial.sdk.invites.LinkParams;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.invites.InviteUiCallback;

import com.galvalix.word.cross.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Sending an invite through a channel (InviteSender) and the channel list (InviteChannelAdapter). */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Shared by both callbacks, in the order they were reported.
     */
    private final List<String> calls = new ArrayList<>();

    private InviteCallback callback() {
        return new InviteCallback() {
            public void onComplete() {
                calls.add("complete");
            }

            public void onCancel() {
                calls.add("cancel");
            }

            public void onError(Throwable e) {
                // The cast expects each error reported here to be a GetSocialException. Its code,
                // 500 or 404 in these tests, goes into the log.
                calls.add("error " + ((GetSocialException) e).getErrorCode());
            }
        };
    }

    private InviteUiCallback uiCallback() {
        return new InviteUiCallback() {
            public void onComplete(String channel) {
                calls.add("ui complete " + channel);
            }

            public void onCancel(String channel) {
                calls.add("ui cancel " + channel);
            }

            public void onError(String channel, Throwable e) {
                calls.add("ui error " + channel + " " + ((GetSocialException) e).getErrorCode());
            }
        };
    }

    /**
     * Looks up a channel by id in the list the sender returned. A channel missing from that list
     * fails the test with its id as the message.
     */
    private static InviteChannel channel(List<InviteChannel> channels, String id) {
        for (InviteChannel channel : channels) {
            if (channel.getChannelId().equals(id)) {
                return channel;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void anInviteThroughAListedChannelIsSentAndReportedToTheCallbackThenTheUiCallback() {
        InviteContent content = InviteContent.createBuilder().withText("Play with me").build();
        LinkParams params = new LinkParams();
        params.put("coins", "2000");
        InviteSender sender = new InviteSender(content, params, uiCallback());
        // The first three channels must be email, sms and generic, in that order. Channels added
        // by other tests may follow them.
        List<InviteChannel> channels = sender.getChannels();
        assertEquals(Arrays.asList("email", "sms", "generic"), Arrays.asList(channels.get(0).getChannelId(),
                channels.get(1).getChannelId(), channels.get(2).getChannelId()));
        // Counted before sending, so the checks below hold whatever invites other tests stored.
        int sent = InMemoryService.getSentInvites().size();

        // Index 1 is the sms channel.
        sender.sendInvite(channels.get(1), callback());

        assertEquals(Arrays.asList("complete", "ui complete sms"), calls);
        List<InMemoryService.SentInvite> invites = InMemoryService.getSentInvites();
        assertEquals(sent + 1, invites.size());
        InMemoryService.SentInvite invite = invites.get(sent);
        assertEquals("sms", invite.channelId);
        // assertSame requires the content and link params to reach the store as the very objects
        // passed to the sender.
        assertSame(content, invite.content);
        assertSame(params, invite.linkParams);
    }

    @Test
    public void aCancelledOrFailedInviteIsReportedWithItsChannelAndNotSent() {
        // Both channels are registered with a fixed outcome, so the cancel and error paths run
        // without a real share target.
        InMemoryService.addInviteChannel(new InviteChannel("invitetest-cancel", "Cancel", null), InMemoryService.Outcome.CANCEL);
        InMemoryService.addInviteChannel(new InviteChannel("invitetest-error", "Error", null), InMemoryService.Outcome.ERROR);
        InviteSender sender = new InviteSender(null, null, uiCallback());
        List<InviteChannel> channels = sender.getChannels();
        int sent = InMemoryService.getSentInvites().size();

        sender.sendInvite(channel(channels, "invitetest-cancel"), callback());
        sender.sendInvite(channel(channels, "invitetest-error"), callback());
        // This channel was never registered with the service, so it fails with 404.
        sender.sendInvite(new InviteChannel("invitetest-unknown", "Unknown", null), callback());
        // Without a UI callback only the callback hears of it.
        new InviteSender(null, null, null).sendInvite(channel(channels, "invitetest-cancel"), callback());

        // Each failure reaches the callback and then the UI callback with its channel id. 500
        // comes from the error outcome and 404 from the unknown channel.
        assertEquals(Arrays.asList("cancel", "ui cancel invitetest-cancel",
                "error 500", "ui error invitetest-error 500",
                "error 404", "ui error invitetest-unknown 404",
                "cancel"), calls);
        // None of the four sends stored an invite.
        assertEquals(sent, InMemoryService.getSentInvites().size());
    }

    @Test
    public void channelRowsShowNameThemeColoursAndIconsAndAClickReportsTheChannelShownNow() {
        // Two channels without an icon URL and one with an asset icon to load.
        List<InviteChannel> channels = Arrays.asList(new InviteChannel("email", "Email", null),
                new InviteChannel("invitetest-icon", "Chat", "file:///android_asset/images/RevealLetter.png"),
                new InviteChannel("sms", "SMS", null));
        final List<InviteChannel> clicked = new ArrayList<>();
        InviteChannelAdapter adapter = new InviteChannelAdapter(channels, new InviteChannelAdapter.ChannelClickListener() {
            public void onChannelClick(InviteChannel channel) {
                clicked.add(channel);
            }
        });
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // A null channel list counts as empty.
        assertEquals(0, new InviteChannelAdapter(null, null).getCount());
        assertEquals(3, adapter.getCount());

        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        TextView name = first.findViewById(R.id.textViewInviteName);
        assertEquals("Email", name.getText().toString());
        // Theme colours: dark grey text, white backgrounds on rows 0 and 2, and light grey on row
        // 1.
        assertEquals(0xFF333333, name.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(0xFFF0F0F0, ((ColorDrawable) second.getBackground()).getColor());
        ImageView themeIcon = first.findViewById(R.id.imageViewInviteIcon);
        // The email channel has no icon URL, so it gets the platform's email drawable.
        assertEquals(android.R.drawable.ic_dialog_email, shadowOf(themeIcon.getDrawable()).getCreatedFromResId());
        final ImageView loadedIcon = second.findViewById(R.id.imageViewInviteIcon);
        // Waits through Run.until until the asset icon has been set on the second row.
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                Run.idle(200); // Picasso hands its results over in batches after 200 ms
                return loadedIcon.getDrawable() != null;
            }
        });
        assertNotNull(loadedIcon.getDrawable());

        // The first row's view recycled for the third row reports the third channel.
        View recycled = adapter.getView(2, first, list);
        // The convertView is reused, so name, the text view found in the first row, now reads SMS.
        assertSame(first, recycled);
        assertEquals("SMS", name.getText().toString());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) recycled.getBackground()).getColor());
        // A click reports the channel its row shows at click time. The recycled row reports sms,
        // not the email it first showed.
        recycled.performClick();
        second.performClick();
        assertEquals(Arrays.asList(channels.get(2), channels.get(1)), clicked);
    }
}
