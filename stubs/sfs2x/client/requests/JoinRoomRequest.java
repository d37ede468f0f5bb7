// Stand-in for the SmartFox 2X client API, not the real library: joins a room by name, leaving the room the user is in.
package sfs2x.client.requests;

public class JoinRoomRequest implements IRequest {

    private final Object id;

    public JoinRoomRequest(Object id) {
        this.id = id;
    }

    public JoinRoomRequest(Object id, String pass, Integer roomIdToLeave) {
        this.id = id;
    }

    public Object getId() {
        return id;
    }
}
