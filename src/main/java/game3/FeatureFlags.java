package game3;

public final class FeatureFlags {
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
