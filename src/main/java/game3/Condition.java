package game3;

/**
 * A goal the player can be left to reach, picked from the menu like the bots (toString is its
 * label): isMet tells when the player has reached it.
 */
public abstract class Condition {

    /**
     * Called with the player to test. It returns true once the goal is reached.
     */
    public abstract boolean isMet(Player player);
}
