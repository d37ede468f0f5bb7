/*
 * Fetches a notifications summary. The task chain first runs a MediaRequest for the params' user
 * id with notification media, then asks the service for the summary using the given filters, and
 * the result reaches the callback.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.pushnotifications.NotificationsSummary;

import java.util.List;

public final class NotificationsSummaryRequest extends ApiRequest {

    public final void getSummary(final List<String> filters, final SummaryParams summaryParams, final Callback<NotificationsSummary> callback) {
        execute(Tasks.global().then(new MediaRequest(summaryParams.getUserId(), MediaType.NOTIFICATION_MEDIA)).then(new Task() {
            @Override
            public final Object call() {
                return getService().getSummary(filters, summaryParams);
            }
        }), callback);
    }
}
