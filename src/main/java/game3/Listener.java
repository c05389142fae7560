package game3;

/**
 * What a Button calls when it is pressed: the button's action id and its argument.
 */
public interface Listener {
    /**
     * arg is whatever the button was made with, and may be null, as for the login screen's
     * buttons.
     */
    void onEvent(int action, Object arg);
}
