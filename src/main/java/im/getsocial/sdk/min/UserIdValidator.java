/*
 * Checks that a user id is a non-empty string of digits 0 to 9 only. For example, "123" passes,
 * while "12a" or " 1" fails an assertion.
 */
package im.getsocial.sdk.min;

public final class UserIdValidator {

    private UserIdValidator() {
    }

    public static void validate(String id) {
        Validators.Assertions.assertTrue(Validators.isNotNullOrEmpty(id), "User id can not be null or empty");
        Validators.Assertions.assertTrue(Validators.isNotNull(id.trim()), "User id can not be null or empty");
        Validators.Assertions.assertTrue(id.matches("[0-9]+"), "User id should contain only numbers");
    }
}
