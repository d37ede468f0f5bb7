// Stand-in for the GetSocial SDK's activity post, not the real library: only its id.
package im.getsocial.sdk.activities;

public class ActivityPost {

    private final String id;

    public ActivityPost(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
