package im.getsocial.sdk.min;

/**
 * The chain step that fetches a user's media of one type. The in-memory service keeps no media, so
 * there is nothing to fetch and the step has no value.
 */
final class MediaRequest extends Task {

    MediaRequest(String userId, MediaType type) {
    }

    @Override
    public Object call() {
        return null;
    }
}
