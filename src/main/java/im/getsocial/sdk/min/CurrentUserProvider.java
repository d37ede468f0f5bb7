/*
 * Returns whatever user InMemoryService holds at the moment of each call.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.InMemoryService;
import im.getsocial.sdk.usermanagement.PrivateUser;

class CurrentUserProvider {

    PrivateUser getUser() {
        return InMemoryService.getCurrentUser();
    }
}
