package im.getsocial.sdk.min;

final class Tasks {

    private Tasks() {
    }

    /**
     * A completed task holding value.
     */
    static Task of(final Object value) {
        return new Task() {
            @Override
            public Object call() {
                return value;
            }
        };
    }

    /**
     * The empty start of a chain.
     */
    static Task global() {
        return of(null);
    }
}
