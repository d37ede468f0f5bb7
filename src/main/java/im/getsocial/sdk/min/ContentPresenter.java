/*
 * Runs a content container that shows sessions held in a SessionQueue, moving them in and out with
 * view transitions and keeping the view's title and next flag in step. Most paths do not touch
 * sessions directly; instead they register SessionAction callbacks with the queue for analytics
 * tracking, switching a view back to feeds, or showing invites or marketing. An optional
 * ViewStateListener, stored by show, gets onOpen and onClose calls. It is dropped by dismissAll,
 * by finishSession, and when show finds pending sessions. The presenter registers itself in
 * PresenterRegistry when it is built.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.ui.ViewStateListener;

import java.util.HashMap;
import java.util.Map;

public class ContentPresenter extends ContentContract.Presenter {

    final SessionQueue queue;
    private ViewStateListener viewStateListener;

    /**
     * Set by injection, not by the constructor; it is read only inside trackSession actions.
     */
    @Inject
    AnalyticsTracker analytics;

    public ContentPresenter(ContentContract.View view) {
        super(view);
        PresenterRegistry.register(this);
        queue = new SessionQueue();
    }

    public final void show(final SessionContract.Session session, final ViewStateListener viewStateListener) {
        // The check runs first, so an invalid session gets no tracking action and no queue change.
        Validators.Assertions.check(Validators.isValid(session), "Presenter cannot be null");

        trackSession();
        // With sessions pending, the current one is cleared and the earlier listener dropped, so
        // passing a null listener leaves none set.
        if (queue.hasPending()) {
            queue.clearCurrent();
            this.viewStateListener = null;
        }
        // A null argument keeps the earlier listener unless the step above just cleared it.
        if (viewStateListener != null) {
            this.viewStateListener = viewStateListener;
        }

        // A session already shown is only queued or made current; it is not shown again or
        // re-rendered.
        if (session.isShown()) {
            if (!session.isPrepared()) {
                queue.enqueue(session);
            } else {
                queue.setCurrent(session);
            }
        } else {
            // Prepared: feeds are reset, the session becomes current and appears without
            // animation. Not prepared: an invites action is registered, the session is queued and
            // slides in, and onOpen fires only if the queue reports open.
            if (session.isPrepared()) {
                resetFeeds();
                queue.setCurrent(session);
                showSession(session, ContentContract.View.Transition.NO_ANIMATION);
            } else { //not prepared
                queue.addAction(new SessionQueue.SessionAction() {
                    @Override
                    public void apply(SessionContract.Session session) {
                        session.view().showInvites();
                    }
                });
                queue.enqueue(session);
                showSession(session, ContentContract.View.Transition.INCOMING);
                if (queue.isOpen()) {
                    notifyOpen();
                }
            }
            // Render runs only for sessions that were not yet shown.
            session.view().render();
        }
    }

    /**
     * Shows the current session with the outgoing transition, then re-renders it and marks it not
     * shown, or switches its view to marketing if it was not shown; queue.current() must return a
     * session.
     */
    public final void refreshCurrent() {
        SessionContract.Session session = queue.current();
        showSession(session, ContentContract.View.Transition.OUTGOING);
        if (session.isShown()) {
            session.view().render();
            session.setShown(false);
        } else {
            session.view().showMarketing();
        }
    }

    // Returns false without doing anything while the queue is blocked.
    @Override
    public final boolean handleBack() {

        if (queue.isBlocked()) {
            return false;
        }

        // When the queue is open, back closes the whole container. Otherwise it takes the current
        // session and shows it outgoing, in the same way as refreshCurrent.
        if (queue.isOpen()) {
            finishSession();
        } else {
            trackSession();
            resetFeeds();
            SessionContract.Session currentSession = queue.takeCurrent();

            showSession(currentSession, ContentContract.View.Transition.OUTGOING);

            if (currentSession.isShown()) {
                currentSession.view().render();
                currentSession.setShown(false);
            } else {
                currentSession.view().showMarketing();
            }
        }
        // Every press that gets past the blocked check returns true.
        return true;
    }

    @Override
    public final void setVisible(boolean visible) {
        // True tracks, resets feeds, clears the queue, sends onClose and closes the view, but
        // keeps the listener; false goes through finishSession, which also drops it.
        if (visible) {
            trackSession();
            resetFeeds();
            queue.clearAll();
            notifyClose();
            getView().close();
        } else {
            finishSession();
        }
    }

    /**
     * Only registers an action with the queue; nothing is shown at this point.
     */
    public final void openMarketing() {
        queue.addAction(new SessionQueue.SessionAction() {
            @Override
            public void apply(SessionContract.Session session) {
                session.showMarketing();
            }
        });
    }

    public final void openInvites() {
        queue.addAction(new SessionQueue.SessionAction() {
            @Override
            public void apply(SessionContract.Session session) {
                session.showInvites();
            }
        });
    }

    /**
     * Like finishSession, but onClose is sent first and the view is not closed.
     */
    public final void dismissAll() {
        notifyClose();
        trackSession();
        queue.applyToAll(new SessionQueue.SessionAction() {
            @Override
            public void apply(SessionContract.Session session) {
                session.view().showFeeds();
            }
        });
        viewStateListener = null;
    }

    /**
     * Does nothing unless sessions are pending. After advancing, the action shows the session
     * without animation, sends onOpen and switches its view to marketing.
     */
    public final void resumeQueued() {
        if (queue.hasPending()) {
            queue.advance();
            queue.addAction(new SessionQueue.SessionAction() {
                @Override
                public void apply(SessionContract.Session session) {
                    showSession(session, ContentContract.View.Transition.NO_ANIMATION);
                    notifyOpen();
                    session.view().showMarketing();
                }
            });
        }

    }

    private void showSession(SessionContract.Session session, ContentContract.View.Transition transition) {
        // Binds the session to this presenter and stamps the start time that trackSession later
        // subtracts.
        session.setPresenter(this);
        session.setStartTime(System.currentTimeMillis());
        getView().show(session.view(), transition);
        // Read after the view shows the session, so the flag reflects the queue at that moment.
        boolean hasNext = queue.hasNext();
        getView().setFlag(hasNext);
        getView().setTitle(session.getTitle());
    }

    private void finishSession() {
        trackSession();
        queue.applyToAll(new SessionQueue.SessionAction() {
            @Override
            public void apply(SessionContract.Session session) {
                session.view().showFeeds();
            }
        });
        notifyClose();
        viewStateListener = null;
        getView().close();
    }

    private void resetFeeds() {
        queue.addAction(new SessionQueue.SessionAction() {
            @Override
            public void apply(SessionContract.Session session) {
                session.view().showFeeds();
            }
        });
    }

    private void notifyClose() {
        if (viewStateListener != null) {
            viewStateListener.onClose();
        }
    }

    final void notifyOpen() {
        if (viewStateListener != null) {
            viewStateListener.onOpen();
        }
    }

    /**
     * Duration is computed when the action runs, not when this method is called. For example,
     * start time 1000 and a run at 4500 send "3500" with the session source under
     * ui_content_session.
     */
    private void trackSession() {
        queue.addAction(new SessionQueue.SessionAction() {
            @Override
            public void apply(SessionContract.Session session) {
                String source = session.getSource();
                long duration = System.currentTimeMillis() - session.getStartTime();

                Map<String, String> params = new HashMap<>();
                params.put("source", source);
                params.put("duration", Long.toString(duration));
                analytics.track("ui_content_session", params);
            }
        });
    }

    /**
     * Returns the container view itself.
     */
    public final ContentContract.View getFeeds() {
        return getView();
    }
}
