// Stand-in for the SmartFox 2X client API, not the real library: a logged-in user, the room it is in and
// its player id there (1 or 2 in a game room, 0 elsewhere), both kept up to date by the server.
package sfs2x.client.entities;

public class User {

    private final String name;
    private volatile int playerId;
    private volatile Room joinedRoom;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public boolean isJoinedInRoom(Room room) {
        return room != null && room == joinedRoom;
    }

    public void setJoinedRoom(Room joinedRoom) {
        this.joinedRoom = joinedRoom;
    }
}
