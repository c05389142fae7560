/*
 * Holds one global switch that is set true when the class loads and false by clears().
 */
package app.game;

// 游戏开关标志（启用/禁用）
public final class GameFlags {

    public static boolean enabled;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        enabled = true;
    }

    public static void clears() {
        enabled = false;
    }

}
