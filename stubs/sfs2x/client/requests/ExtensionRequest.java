// Stand-in for the SmartFox 2X client API, not the real library: a command with parameters for the game's
// server extension (the stand-in server runs it in the room the user is in).
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.Room;

public class ExtensionRequest implements IRequest {

    private final String cmd;
    private final ISFSObject params;

    public ExtensionRequest(String cmd, ISFSObject params, Room room) {
        this.cmd = cmd;
        this.params = params;
    }

    public String getCmd() {
        return cmd;
    }

    public ISFSObject getParams() {
        return params;
    }
}
