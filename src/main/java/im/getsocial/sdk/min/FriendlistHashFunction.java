/*
 * Turns a list of user ids into a ParamsRequest whose only parameter, "friendlist-hash", is the
 * FriendlistHasher hash of that list.
 */
package im.getsocial.sdk.min;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendlistHashFunction implements Function {

    @Override
    public final Object apply(Object input) {
        // The input must be a List, or this cast throws ClassCastException.
        final String friendlistHash = FriendlistHasher.hash((List<String>) input);
        final ParamsRequest request = new ParamsRequest();
        final Map<String, String> data = new HashMap<>();
        data.put("friendlist-hash", friendlistHash);
        request.setParams(data);
        return request;
    }

}
