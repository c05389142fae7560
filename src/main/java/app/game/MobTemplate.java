/*
 * Record of an id, name, cost, level, slot and a table of dialog strings.
 */
package app.game;

public final class MobTemplate{
    public int id;
    public String name;
    public int cost;
    public int level;
    public int slot;
    public String[][] dialogs; 

}
