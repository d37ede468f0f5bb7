/*
 * Tests friend-list change detection and replacement, the mapping of a suggested-friend response,
 * user id checks, equality of user suggestions and typed reads from a key/value bundle. The first
 * test binds its own CurrentUserProvider in PresenterRegistry, and friends set through
 * SetFriendsFunction are read back from InMemoryService.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.InMemoryService;
import im.getsocial.sdk.socialgraph.SuggestedFriend;
import im.getsocial.sdk.usermanagement.PrivateUser;
import im.getsocial.sdk.usermanagement.PublicUser;
import im.getsocial.sdk.usermanagement.UserReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Friends, suggested friends, user ids, user suggestions and key/value bundles. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    /**
     * Runs after every test, including failed ones, so a provider overridden in one test is not
     * still bound for the next.
     */
    @After
    public void tearDown() {
        PresenterRegistry.bind(CurrentUserProvider.class, new CurrentUserProvider());
    }

    @Test
    public void theFriendListHashIsWhatTheChangeCheckComparesAndSettingFriendsReplacesTheList() {
        // The anonymous provider builds its user from this same map on each getUser call, so
        // entries put into the map later are what the next change check sees.
        final Map<String, String> properties = new HashMap<>();
        PresenterRegistry.bind(CurrentUserProvider.class, new CurrentUserProvider() {
            @Override
            PrivateUser getUser() {
                return new PrivateUser("1", properties);
            }
        });
        HasFriendlistChangedFunction changed = new HasFriendlistChangedFunction();
        List<String> friends = Arrays.asList("3", "1");
        // With no stored hash among the user's properties, the list counts as changed.
        assertEquals(true, changed.apply(friends));

        // FriendlistHashFunction yields a ParamsRequest whose params include "friendlist-hash";
        // copying them into the properties stores the hash of ["3", "1"].
        properties.putAll(((ParamsRequest) new FriendlistHashFunction().apply(friends)).getParams());
        assertEquals(false, changed.apply(friends));
        // The stored hash still matches after upper-casing, so the comparison ignores case.
        properties.put("friendlist-hash", properties.get("friendlist-hash").toUpperCase());
        assertEquals(false, changed.apply(friends));
        // Adding "4" gives a different hash, so a change is reported.
        assertEquals(true, changed.apply(Arrays.asList("3", "1", "4")));

        // SetFriendsFunction returns the number of friends set, 2 here, and the service then holds
        // that list.
        assertEquals(2, Tasks.of(Arrays.asList("5", "6")).then(new SetFriendsFunction()).call());
        assertEquals(Arrays.asList("5", "6"), InMemoryService.getFriends());
        // An empty list gives 0 and leaves the earlier friends ["5", "6"] in place rather than
        // clearing them.
        assertEquals(0, Tasks.of(new ArrayList<String>()).then(new SetFriendsFunction()).call());
        assertEquals(Arrays.asList("5", "6"), InMemoryService.getFriends());
    }

    @Test
    public void aSuggestedFriendIsMappedFromTheServiceUserAndAMissingUserMapsToAnEmptyOne() {
        // The one identity becomes a provider-to-user-id map in the mapped friend, facebook to
        // 100.
        UserData.Identity identity = new UserData.Identity();
        identity.provider = "facebook";
        identity.userId = "100";
        UserData user = new UserData();
        user.id = "7";
        user.displayName = "Ann";
        user.avatarUrl = "http://127.0.0.1/ann.png";
        user.identities = Collections.singletonList(identity);
        user.publicProperties = Collections.singletonMap("level", "3");
        SuggestedFriendResponse response = new SuggestedFriendResponse();
        response.user = user;
        response.mutualFriends = Arrays.asList("2", "3");

        SuggestedFriend friend = SuggestedFriendMapper.map(response);
        assertEquals("7", friend.getId());
        assertEquals("Ann", friend.getDisplayName());
        assertEquals("http://127.0.0.1/ann.png", friend.getAvatarUrl());
        assertEquals(Collections.singletonMap("facebook", "100"), friend.getIdentities());
        assertEquals(Collections.singletonMap("level", "3"), friend.getPublicProperties());
        // The mutual friend count is the size of mutualFriends, 2 for ["2", "3"].
        assertEquals(2, friend.getMutualFriendsCount());

        // A response with no user maps to a friend with a null id, empty identities and no mutual
        // friends instead of throwing.
        SuggestedFriend missing = SuggestedFriendMapper.map(new SuggestedFriendResponse());
        assertNull(missing.getId());
        assertEquals(Collections.emptyMap(), missing.getIdentities());
        assertEquals(0, missing.getMutualFriendsCount());
    }

    @Test
    public void aUserIdIsOnlyDigits() {
        UserIdValidator.validate("42");
        List<String> failures = new ArrayList<>();
        // A leading space and a minus sign each fail the digits rule, while the empty string gets
        // its own message; failures are collected in input order, so both the messages and their
        // order are checked.
        for (String id : Arrays.asList(" 42", "-1", "")) {
            try {
                UserIdValidator.validate(id);
            } catch (IllegalArgumentException e) {
                failures.add(e.getMessage());
            }
        }
        assertEquals(Arrays.asList("User id should contain only numbers", "User id should contain only numbers",
                "User id can not be null or empty"), failures);
    }

    @Test
    public void userSuggestionsAreEqualByIdAlone() {
        // Names and avatar URLs differ in the PublicUser and UserReference forms, yet each equals
        // this one, and another name with the same id gives the same hash, so only the id counts.
        UserSuggestion ann = new UserSuggestion("7", "Ann", null);
        assertEquals(ann, new UserSuggestion(new PublicUser("7", "Annie", "http://127.0.0.1/a.png")));
        assertEquals(ann, new UserSuggestion(new UserReference("7", "A.", null)));
        assertEquals(ann.hashCode(), new UserSuggestion("7", "Bob", null).hashCode());
        assertFalse(ann.equals(new UserSuggestion("8", "Ann", null)));
        // A PublicUser with the same id is not equal, so the other object must also be a
        // UserSuggestion.
        assertFalse(ann.equals(new PublicUser("7", "Ann", null)));
    }

    @Test
    public void aKeyValueBundleReadsTypedValuesOrTheDefaults() {
        Map<String, String> values = new HashMap<>();
        values.put("count", "5");
        values.put("on", "TRUE");
        values.put("off", "yes");
        KeyValueBundle bundle = new KeyValueBundle("reward", "coins", values);
        // This key is put after the bundle is built and reads as the default 1, so the bundle does
        // not see later changes to the map.
        values.put("late", "9");

        assertEquals(5, bundle.getInt("count", 1));
        assertEquals(1, bundle.getInt("late", 1));
        // "TRUE" reads as true, so case is ignored; "yes" reads as false, not the default true, so
        // a present value other than true gives false.
        assertEquals(true, bundle.getBoolean("on", false));
        assertEquals(false, bundle.getBoolean("off", true));
        assertEquals(true, bundle.getBoolean("missing", true));
        // A null map gives the default for every key.
        assertEquals(3, new KeyValueBundle("reward", "coins", null).getInt("count", 3));
    }
}
