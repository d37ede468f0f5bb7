package im.getsocial.sdk.min;

import java.util.LinkedList;

/**
 * The current session and the sessions pending behind it.
 */
final class SessionQueue {

    interface SessionAction {
        void apply(SessionContract.Session session);
    }

    private final LinkedList<SessionContract.Session> pending = new LinkedList<>();
    private SessionContract.Session current;

    boolean hasPending() {
        return !pending.isEmpty();
    }

    boolean hasNext() {
        return !pending.isEmpty();
    }

    void clearCurrent() {
        current = null;
    }

    /**
     * The session becomes current when there is none, otherwise it waits behind the current one.
     */
    void enqueue(SessionContract.Session session) {
        if (current == null) {
            current = session;
        } else {
            pending.add(session);
        }
    }

    void setCurrent(SessionContract.Session session) {
        current = session;
    }

    SessionContract.Session current() {
        return current;
    }

    /**
     * Removes the current session and returns it; the next pending one becomes current.
     */
    SessionContract.Session takeCurrent() {
        final SessionContract.Session taken = current;
        current = pending.poll();
        return taken;
    }

    void advance() {
        current = pending.poll();
    }

    /**
     * Open while the queue holds its first session only.
     */
    boolean isOpen() {
        return current != null && pending.isEmpty();
    }

    /**
     * Nothing in this package blocks the queue.
     */
    boolean isBlocked() {
        return false;
    }

    void clearAll() {
        current = null;
        pending.clear();
    }

    void applyToAll(SessionAction action) {
        if (current != null) {
            action.apply(current);
        }
        for (SessionContract.Session session : pending) {
            action.apply(session);
        }
    }

    /**
     * Applies the action to the current session; without one it does nothing.
     */
    void addAction(SessionAction action) {
        if (current != null) {
            action.apply(current);
        }
    }
}
