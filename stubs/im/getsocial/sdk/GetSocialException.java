// Stand-in for the GetSocial SDK's error type, not the real library: a failure of the in-memory
// service with its error code (see InMemoryService for the codes it uses).
package im.getsocial.sdk;

public class GetSocialException extends RuntimeException {

    private final int errorCode;

    public GetSocialException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
