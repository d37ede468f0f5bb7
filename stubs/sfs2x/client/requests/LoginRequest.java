// Stand-in for the SmartFox 2X client API, not the real library: logs in to a zone under a user name.
package sfs2x.client.requests;

public class LoginRequest implements IRequest {

    private final String userName;

    public LoginRequest(String userName, String password, String zoneName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
