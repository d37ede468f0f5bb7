/*
 * Makes a new Logger on each call, tagged with the class's simple name.
 */
package im.getsocial.sdk.min;

final class LoggerFactory {

    private LoggerFactory() {
    }

    static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
