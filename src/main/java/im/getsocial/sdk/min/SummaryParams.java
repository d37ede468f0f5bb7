/*
 * Immutable holder of one user id, set at construction.
 */
package im.getsocial.sdk.min;

public final class SummaryParams {

    private final String userId;

    public SummaryParams(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
