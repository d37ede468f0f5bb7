// Stand-in for the SmartFox 2X client API, not the real library: a client whose requests are answered in the
// same process by LocalServer (the stand-in of the game's server). Events reach the listeners in order on
// LocalServer's background thread. As with the real client, a listener added twice for a type is called once,
// and connect does nothing while connecting or connected.
package sfs2x.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import sfs2x.client.requests.IRequest;

public class SmartFox {

    private final Map<String, List<IEventListener>> listeners = new HashMap<>();
    private volatile boolean connected;
    private volatile boolean connecting;
    private volatile User mySelf;
    private volatile Room lastJoinedRoom;

    public boolean isConnected() {
        return connected;
    }

    public void connect(String host) {
        connect(host, 9933);
    }

    public void connect(final String host, int port) {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        LocalServer.THREAD.execute(new Runnable() {
            @Override
            public void run() {
                LocalServer.connect(SmartFox.this, host);
            }
        });
    }

    public void disconnect() {
        connected = false;
        LocalServer.THREAD.execute(new Runnable() {
            @Override
            public void run() {
                LocalServer.disconnect(SmartFox.this);
            }
        });
    }

    public synchronized void addEventListener(String type, IEventListener listener) {
        if (!listeners.containsKey(type)) {
            listeners.put(type, new ArrayList<IEventListener>());
        }
        if (!listeners.get(type).contains(listener)) {
            listeners.get(type).add(listener);
        }
    }

    public synchronized void removeAllEventListeners() {
        listeners.clear();
    }

    public void send(final IRequest request) {
        LocalServer.THREAD.execute(new Runnable() {
            @Override
            public void run() {
                LocalServer.handle(SmartFox.this, request);
            }
        });
    }

    public User getMySelf() {
        return mySelf;
    }

    public Room getLastJoinedRoom() {
        return lastJoinedRoom;
    }

    public Room getRoomByName(String name) {
        return LocalServer.room(name);
    }

    /**
     * Called by LocalServer on its thread: updates this client's state from the event, then calls
     * the listeners of its type.
     */
    void receive(String type, Map<String, Object> arguments) {
        if (type.equals(SFSEvent.CONNECTION)) {
            connected = (Boolean) arguments.get("success");
            connecting = false;
        } else if (type.equals(SFSEvent.LOGIN)) {
            mySelf = (User) arguments.get("user");
        } else if (type.equals(SFSEvent.ROOM_JOIN)) {
            lastJoinedRoom = (Room) arguments.get("room");
        }
        List<IEventListener> called;
        synchronized (this) {
            called = new ArrayList<>(listeners.containsKey(type) ? listeners.get(type) : new ArrayList<IEventListener>());
        }
        SFSEvent event = new SFSEvent(type, arguments);
        for (IEventListener listener : called) {
            try {
                listener.dispatch(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
