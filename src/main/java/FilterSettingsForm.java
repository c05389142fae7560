/*
 * Lets the player pick an item-filter mode, stores it under the key "typelocdo", and drops or
 * sells items automatically. loadFilter restores the static filterMode, which the form preselects
 * when it is built and replaces when Save is chosen. autoPickup drops items on the delete list in
 * school or village maps. When Player2.filterEnabled is set, it first asks for an unknown price
 * and then drops or sells the item on a later call.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.Form;

public class FilterSettingsForm extends Form implements CommandListener {

	private Command saveCommand;
	private ChoiceGroup filterGroup;
	public static int filterMode = 0; // 0 = vứt, 1 = bán, 2 = tắt, 3 = vip
 

	/**
	 * When nothing is stored, the current mode is kept; a stored value that fails to parse falls
	 * back to 2.
	 */
	public static void loadFilter() {
		if (SettingsStore.getRaw("typelocdo") != null) {
			try {
				filterMode = Integer.parseInt(SettingsStore.getString("typelocdo"));
			} catch (Exception e) {
				filterMode = 2; // mặc định tắt
			}
		}
	}

	public FilterSettingsForm() {
		super("Cài đặt lọc đồ");
		// Type 1 is an exclusive choice, so exactly one entry is selected and its index is the
		// mode.
		this.filterGroup = new ChoiceGroup("Lọc đồ", 1, new String[] { "Vứt tại chỗ",
				"Bán ở trường/làng", "Tắt lọc đồ", "Vứt 5 yên/Bán nhiều yên" }, null);
		append(this.filterGroup);
		append("Thêm ds item del khi chọn vứt tại chỗ hoặc bán ở trường/làng");
		this.saveCommand = new Command("Lưu", 4, 0);
		addCommand(this.saveCommand);
		addCommand(new Command("Thoát", 7, 0));
		setCommandListener(this);
		this.filterGroup.setSelectedIndex(FilterSettingsForm.filterMode, true);
	}
	
	
	/**
	 * Mode 2 and any value other than 0, 1 or 3 read as off.
	 */
	public static String getFilterName() {
		if (FilterSettingsForm.filterMode == 0) return "Vứt tại chỗ";
		else if (FilterSettingsForm.filterMode == 1) return "Bán ở trường/làng";
		else if (FilterSettingsForm.filterMode == 3) return "Lọc vip";
		else return "Tắt";
	}
	
	
	public static void autoPickup(Item item) {
	    if (item == null) return;

	    if (item.protectLevel > 0) return;
	    
		// Vứt các item nằm trong danh sách del
		for (int i = 0; i < BotConfig.deleteItemIds.length; i++) {
			// Ids of zero or below never match.
			if (BotConfig.deleteItemIds[i] > 0 && item.template.id == BotConfig.deleteItemIds[i]) {
				if (GameState.isSchoolMap(GameState.mapId) || GameState.isVillageMap(GameState.mapId)) {
					ActionSender.getInstance().dropItem(item.index);
				}
			}
		}

	    // Nếu không bật lọc đồ thì bỏ qua
	    if (!Player2.filterEnabled) return;

	    // Chỉ áp dụng cho loại 0-9
	    if (item.template.type < 0 || item.template.type > 9) return;

	    // Không gửi lệnh quá nhanh (delay 5 giây)
	    if (System.currentTimeMillis() - item.lastActionTime < 5000) return;
	    
	    // Only the price request goes out now, and the decision waits for a call after the price
	    // is known.
	    if (!item.priceKnown) {
	        ActionSender.getInstance().requestItemPrice(item.id, item.index);
	        DebugLog.log();

	        item.lastActionTime = System.currentTimeMillis();
	        return;
	    }

	    // Giá không quá 5 yên thì vứt
	    if (item.price <= 5) {
	        ActionSender.getInstance().dropItem(item.index);
	    } else if (GameState.isVillageMap(GameState.mapId) || GameState.isSchoolMap(GameState.mapId)) {
	        // Còn lại thì bán lấy yên
	        ActionSender.getInstance().sellItem(item.index, 1);
	    }
	}

	
	@Override
	public void commandAction(Command command, Displayable displayable) {
		if (this.saveCommand == command) {
			try {
				filterMode = this.filterGroup.getSelectedIndex();
				SettingsStore.putString("typelocdo", String.valueOf(filterMode));
				World.showInfo("Lưu cài đặt thành công");
			} catch (Exception ex) {
			}
		}
		// Both Save and Exit return to the game canvas.
		Display.getDisplay(MainMidlet.instance).setCurrent(GameCanvas2.instance);
	}
	
	
	public static void clears() {
		filterMode = 0;
	}
	
	public static void cinitclone() {
	}
	
	static {
        Static.regClass(74);
        
        cinitclone();
    }
}
