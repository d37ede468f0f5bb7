// Stand-in for the GetSocial SDK's notifications summary, not the real library: how many notifications
// matched the summary's filters.
package im.getsocial.sdk.pushnotifications;

public class NotificationsSummary {

    private final int count;

    public NotificationsSummary(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
