/*
 * Lets the user choose an item-filter mode, keeps it in the shared static filterType and stores it
 * under the "typelocdo" setting key. applyFilter, called per item, sends discard, action or sell
 * packets based on a delete list, map checks, item fields and a 5000 ms per-item delay.
 */
package game4;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.Form;

public class ItemFilterForm extends Form implements CommandListener {
    
    private Command saveCommand;
    
    private ChoiceGroup filterGroup;
    
    public static int filterType = 0;
    
    static {
        Static.regClass(74);
        cinitclone();
    }
    
    /**
     * Leaves filterType unchanged when nothing is stored; a stored value that fails to parse falls
     * back to mode 2.
     */
    public static void loadFilterType() {
        if (SettingStore.load("typelocdo") != null)
            try {
                filterType = Integer.parseInt(SettingStore.loadString("typelocdo"));
            } catch (Exception e) {
                filterType = 2;
            }  
    }
    
    public ItemFilterForm() {
        super("Cài đặt lọc đồ");
        append(this.filterGroup = new ChoiceGroup("Lọc đồ", 1, new String[] { "Vứt tại chỗ", "Bán ở trường/làng", "Tắt lọc đồ", "Vứt 5 yên/Bán nhiều yên" }, null));
        append("Thêm ds item del khi chọn vứt tại chỗ hoặc bán ở trường/làng");
        addCommand(this.saveCommand = new Command("Lưu", 4, 0));
        addCommand(new Command("Thoát", 7, 0));
        setCommandListener(this);
        this.filterGroup.setSelectedIndex(filterType, true);
    }
    
    /**
     * Mode 2, and any value other than 0, 1 or 3, maps to the last label.
     */
    public static String getFilterName() {
        if (filterType == 0)
            return "Vứt tại chỗ"; 
        if (filterType == 1)
            return "Bán ở trường/làng"; 
        if (filterType == 3)
            return "Lọc vip"; 
        return "Tắt";
    }
    
    public static void applyFilter(Item item) {
        if (item == null)
            return; 
        if (item.protectLevel > 0)
            return; 
        // items whose template id is on the delete list
        for (int i = 0; i < Config.deleteItemIds.length; i++) {
            // Entries of zero or less are ignored, and the loop does not stop at a match, so an id
            // listed twice sends twice.
            if (Config.deleteItemIds[i] > 0 && item.template.id == Config.deleteItemIds[i] && (
              Flags.isTownMap(Flags.currentMap) || Flags.isVillageMap(Flags.currentMap))) {
                PacketSender2.getInstance().sendByte12(item.index);
            } 
        } 
        // Only template types 0 to 9 pass; an item acted on 3000 ms ago, for example, returns
        // here.
        if (!Player.itemFilterEnabled || item.template.type < 0 || item.template.type > 9 || System.currentTimeMillis() - item.lastActionTime < 5000L)
            return; 
        // The fresh timestamp makes calls within the next 5 s skip this item; confirmed items
        // priced 5 or less are sent on any map, dearer ones only in a village or town.
        if (!item.confirmed) {
            PacketSender2.getInstance().sendByteAction(item.typeCode, item.index);
            Helper.update();
            item.lastActionTime = System.currentTimeMillis();
        } else if (item.price <= 5) {
            PacketSender2.getInstance().sendByte12(item.index);
        } else if (Flags.isVillageMap(Flags.currentMap) || Flags.isTownMap(Flags.currentMap)) {
            PacketSender2.getInstance().sendSelectCountAlt(item.index, 1);
        }
    }
    
    @Override
    public void commandAction(Command c, Displayable d) {
        // Any other command skips saving, and both paths return to the game canvas.
        if (this.saveCommand == c)
            try {
                filterType = this.filterGroup.getSelectedIndex();
                SettingStore.save("typelocdo", String.valueOf(filterType));
                World.showMessage("Lưu cài đặt thành công");
            } catch (Exception e) {} 
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
    }
    
    public static void cinitclone() {}
    
    /**
     * Resets only the in-memory mode; the stored setting stays.
     */
    public static void clears() {
        filterType = 0;
    }
}
