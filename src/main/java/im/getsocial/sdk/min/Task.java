package im.getsocial.sdk.min;

/**
 * A chain of steps, run by call(). Nothing runs before that; ApiRequest.execute runs it.
 */
public abstract class Task {

    public abstract Object call();

    /**
     * next runs after this task and its value becomes the chain's value.
     */
    public final Task then(final Task next) {
        final Task previous = this;
        return new Task() {
            @Override
            public Object call() {
                previous.call();
                return valueOf(next.call());
            }
        };
    }

    /**
     * next gets this task's value and its result becomes the chain's value.
     */
    public final Task then(final Function next) {
        final Task previous = this;
        return new Task() {
            @Override
            public Object call() {
                return valueOf(next.apply(previous.call()));
            }
        };
    }

    private static Object valueOf(Object result) {
        return result instanceof Task ? ((Task) result).call() : result;
    }
}
