// Stand-in for the SmartFox 2X client API, not the real library: a room on the server, known by id and name.
package sfs2x.client.entities;

public class Room {

    private final int id;
    private final String name;

    public Room(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
