// Stand-in for the GetSocial SDK's notification, not the real library: id, action type and action data.
package im.getsocial.sdk.pushnotifications;

import java.util.Map;

public class Notification {

    private final String id;
    private final int actionType;
    private final Map<String, Object> actionData;

    public Notification(String id, int actionType, Map<String, Object> actionData) {
        this.id = id;
        this.actionType = actionType;
        this.actionData = actionData;
    }

    public String getId() {
        return id;
    }

    public int getActionType() {
        return actionType;
    }

    public Map<String, Object> getActionData() {
        return actionData;
    }
}
