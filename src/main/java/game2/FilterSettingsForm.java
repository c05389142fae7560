/*
 * Keeps one shared item-filter mode, lets the user pick it from a single-choice list, saves it
 * under the key "typelocdo", and reacts to items in applyFilter. loadFilterMode reads the stored
 * value. The form then preselects filterMode. Both commands return the display to
 * GameCanvas.instance. applyFilter does not read filterMode: it goes by the delete id list, the
 * current map and Actor.seekTypeD.
 */
package game2;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.Form;

public class FilterSettingsForm extends Form implements CommandListener
{
    private ChoiceGroup filterChoice;
    private Command saveCommand;
    /**
     * Shared by the form, getFilterLabel and clears. The form expects it to be a list index from 0
     * to 3.
     */
    public static int filterMode = 0;

    static {
        Static.regClass(74);
        cinitclone();
    }
    
    public static void loadFilterMode() {
        // If the key is missing, filterMode keeps its value. If the stored text does not parse as
        // an integer, it becomes 2.
        String filterValue = SettingsStore.find("typelocdo");
        if (filterValue != null) {
            try {
                filterMode = Integer.parseInt(SettingsStore.getString("typelocdo"));
            } catch (Exception e) {
                filterMode = 2;
            }
        }
    }
    
    public FilterSettingsForm() {
        super("C\u00e0i \u0111\u1eb7t l\u1ecdc \u0111\u1ed3");
        
        String[] filterOptions = new String[]{"V\u1ee9t t\u1ea1i ch\u1ed7", "B\u00e1n \u1edf tr\u01b0\u1eddng/l\u00e0ng", "T\u1eaft l\u1ecdc \u0111\u1ed3", "V\u1ee9t 5 y\u00ean/B\u00e1n nhi\u1ec1u y\u00ean"};
        // Type 1 is ChoiceGroup.EXCLUSIVE, so only one option can be selected.
        this.filterChoice = new ChoiceGroup("L\u1ecdc \u0111\u1ed3", 1, filterOptions, null);
        this.append(this.filterChoice);
        this.append("Th\u00eam ds item del khi ch\u1ecdn v\u1ee9t t\u1ea1i ch\u1ed7 ho\u1eb7c b\u00e1n \u1edf tr\u01b0\u1eddng/l\u00e0ng");
        
        // Types 4 and 7 are Command.SCREEN and Command.EXIT.
        this.saveCommand = new Command("L\u01b0u", 4, 0);
        this.addCommand(this.saveCommand);
        this.addCommand(new Command("Tho\u00e1t", 7, 0));
        this.setCommandListener(this);
        
        // setSelectedIndex throws IndexOutOfBoundsException unless filterMode is between 0 and 3.
        this.filterChoice.setSelectedIndex(filterMode, true);
    }
    
    public static String getFilterLabel() {
        // Modes 0, 1 and 3 get their own labels. Mode 2 and any other value keep this default.
        String label = "T\u1eaft";
        if (filterMode == 0) {
            label = "V\u1ee9t t\u1ea1i ch\u1ed7";
        }
        else if (filterMode == 1) {
            label = "B\u00e1n \u1edf tr\u01b0\u1eddng/l\u00e0ng";
        }
        else if (filterMode == 3) {
            label = "L\u1ecdc vip";
        }
        return label;
    }

    public static void applyFilter(Item item) {

        // Null items and items with a positive keepFlag get no action.
        if (item == null) {
            return;
        }
        
        if (item.keepFlag > 0) {
            return;
        }
        
        // Items whose template id is on the delete list are sent off while on a matching map
        for(int i = 0; i < ItemConfig.deleteItemIds.length; ++i) {
         	// Entries of zero or below never match. Each matching entry sends once, so a duplicate
         	// id sends twice.
         	if(ItemConfig.deleteItemIds[i] > 0 && item.template.id == ItemConfig.deleteItemIds[i]&&(GameState.isTownMap(GameState.currentMap)|| GameState.isSchoolMap(GameState.currentMap)) ) {
         		ActionSender.getInstance().sendByteOpMinus12(item.itemId);
         	}   		
         }
         
        if (Actor.seekTypeD) {
            // Only types 0 to 9 qualify, and only 5000 ms after lastActionTime. For example, an
            // item last handled 3000 ms ago is skipped.
            if (item.template.type < 0 || item.template.type > 9) {
            } else if (System.currentTimeMillis() - item.lastActionTime < 5000L) {
            } else {
                if (!item.activated) {
                    ActionSender.getInstance().sendUseItem(item.kind, item.itemId);
                    Ui.refresh();
                    // Stamping the time makes the next call within 5 seconds skip this item.
                    item.lastActionTime = System.currentTimeMillis();
                    return;
                }
                
                // Level 5 or lower sends on any map. Higher levels send only on school or town
                // maps, and the time is not stamped.
                if(item.level<=5) {		
            		 ActionSender.getInstance().sendByteOpMinus12(item.itemId);
            		 return;
            	}
                
                if (GameState.isSchoolMap(GameState.currentMap) || GameState.isTownMap(GameState.currentMap)) {
                    ActionSender.getInstance().sendUseObjectAlt(item.itemId, 1);
                }
            }
        }
    }
    
    @Override
    public void commandAction(Command c, Displayable d) {
        if (this.saveCommand == c) {
            try {               
                // If this throws, the info message is skipped but the form still closes.
                filterMode = this.filterChoice.getSelectedIndex();
                SettingsStore.putString("typelocdo", String.valueOf(filterMode));
               World.showInfo("L\u01B0u c\u00E0i \u0111\u1EB7t th\u00E0nh c\u00F4ng");
            } catch (Exception ex) {}
        }
        Display.getDisplay(App.instance).setCurrent(GameCanvas.instance);
    }

    public static void cinitclone() {}
    
	public static void clears() {
		// Resets memory only. The stored value stays until the next save.
		FilterSettingsForm. filterMode = 0;
	}
}
