package im.getsocial.sdk.min;

/**
 * A step that turns its input into a value; a step returning a Task has that task's value.
 */
public interface Function {

    Object apply(Object input);
}
