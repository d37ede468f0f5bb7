// Stand-in for the GetSocial SDK's invite link parameters, not the real library: a plain map.
package im.getsocial.sdk.invites;

import java.util.HashMap;

public class LinkParams extends HashMap<String, Object> {
}
