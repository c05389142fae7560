/*
 * Form for editing AutoCombat.threshold, stored under "SettingUpgrade" as one 4-byte int.
 * loadSettings reads it back; Save parses the field and stores the new value, and then any command
 * returns the display to GameCanvas2.instance.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class UpgradeSettingsForm extends Form implements CommandListener {

   private TextField upgradeField;
   private Command saveCommand;


   public UpgradeSettingsForm(String title) {
      super(title);
      // The field holds up to 9 characters; constraint 2 is TextField.NUMERIC.
      this.append(this.upgradeField = new TextField("Nâng cấp +", String.valueOf(AutoCombat.threshold), 9, 2));
      this.addCommand(this.saveCommand = new Command("Save", 4, 0));
      this.addCommand(new Command("Cancel", 7, 0));
      this.setCommandListener(this);
   }

   public static void loadSettings() {
      byte[] data;
      if((data = SettingsStore.load("SettingUpgrade")) != null) {
         ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
         DataInputStream dataIn = new DataInputStream(byteIn);

         try {
            // A missing record keeps the current threshold; a short or unreadable one is ignored.
            AutoCombat.threshold = dataIn.readInt();

            dataIn.close();
            byteIn.close();
         } catch (Exception e) {
            ;
         }
      }

   }

   public void commandAction(Command command, Displayable displayable) {
      if(command == this.saveCommand) {
         OutputStream byteOut = new ByteArrayOutputStream();
         DataOutputStream dataOut = new DataOutputStream(byteOut);

         try {
            // If parsing fails nothing is saved and no message shows, but the display still
            // switches back.
            AutoCombat.threshold = Integer.parseInt(this.upgradeField.getString());

            dataOut.writeInt(AutoCombat.threshold);

            SettingsStore.save("SettingUpgrade", ((ByteArrayOutputStream)byteOut).toByteArray());

            dataOut.flush();
            byteOut.flush();
            World.showMessage("Lưu cài đặt thành công");
         } catch (Exception e) {
        	 ;
         }
      }

      Display.getDisplay(MainMidlet.midlet).setCurrent(GameCanvas2.instance);
   }
}
