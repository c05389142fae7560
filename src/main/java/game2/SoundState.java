/*
 * Global sound switch: on after registration under id 27 and cinitclone(), off after clears().
 */
package game2;

public final class SoundState {
   public static boolean soundEnabled;

   static {
      Static.regClass(27);
      cinitclone();
   }

   public static void cinitclone() {
      soundEnabled = true;
   }

   public static void clears() {
      soundEnabled = false;
   }
}
