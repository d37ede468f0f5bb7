/*
 * Static boolean checks for null and empty strings, plus Assertions, which turn a false condition
 * into an IllegalArgumentException carrying the given message.
 */
package im.getsocial.sdk.min;

final class Validators {

    private Validators() {
    }

    static boolean isValid(Object object) {
        return object != null;
    }

    static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * An empty string fails just as null does.
     */
    static boolean isNotNullOrEmpty(String string) {
        return string != null && !string.isEmpty();
    }

    static final class Assertions {

        private Assertions() {
        }

        static void assertTrue(boolean condition, String message) {
            if (!condition) {
                throw new IllegalArgumentException(message);
            }
        }

        /**
         * Same as assertTrue: it throws only when the condition is false.
         */
        static void check(boolean condition, String message) {
            assertTrue(condition, message);
        }
    }
}
