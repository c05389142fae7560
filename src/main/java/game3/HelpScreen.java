package game3;

/**
 * The help screen; the site lines of the top bar are not drawn over it.
 */
public final class HelpScreen extends Screen2 {
}
