// Stand-in for the SmartFox 2X client API, not the real library: the event types the game listens to.
package sfs2x.client.core;

import java.util.Map;

public class SFSEvent extends BaseEvent {

    public static final String CONNECTION = "connection";
    public static final String CONNECTION_LOST = "connectionLost";
    public static final String LOGIN = "login";
    public static final String ROOM_JOIN = "roomJoin";
    public static final String ROOM_JOIN_ERROR = "roomJoinError";
    public static final String EXTENSION_RESPONSE = "extensionResponse";

    public SFSEvent(String type, Map<String, Object> arguments) {
        super(type, arguments);
    }
}
