/*
 * Keeps one static item-filter mode: it is loaded from the stored "typelocdo" entry, picked in a
 * four-option exclusive form, and saved back on the save command. processItem checks one item
 * against NetworkConfig.deleteList and, when Player.flagBn is set, requests its info first and
 * then sends a sell or drop action based on price.
 */
package game3;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.Form;

public class FilterSettings extends Form implements CommandListener {
  public static int filterMode;
  private ChoiceGroup choiceGroup;
  private Command saveCommand;

  static {
    Static.regClass( 74 );
    cinitclone();
  }

  /**
   * With no stored entry filterMode keeps its current value, and a stored value that fails to
   * parse falls back to 2.
   */
  public static void loadSettings() {
    if ( Settings.getEntry( "typelocdo" ) != null ) {
      try {
        filterMode = Integer.parseInt( Settings.getString( "typelocdo" ) );
      } catch ( Exception ex ) {
        filterMode = 2;
      }
    }
  }

  public FilterSettings() {
    super( "Cài đặt lọc đồ" );
    append( choiceGroup = new ChoiceGroup( "Lọc đồ", 1, new String[] { "Vứt tại chỗ", "Bán ở trường/làng", "Tắt lọc đồ", "Vứt 5 yên/Bán nhiều yên" }, null ) );
    append( "Thêm ds item del khi chọn vứt tại chỗ hoặc bán ở trường/làng" );
    addCommand( this.saveCommand = new Command( "Lưu", 4, 0 ) );
    addCommand( new Command( "Thoát", 7, 0 ) );
    setCommandListener( this );
    // setSelectedIndex throws if filterMode is outside 0..3.
    choiceGroup.setSelectedIndex( filterMode, true );
  }

  public static String getModeLabel() {
    // Mode 2 and any unmatched value share the last label.
    if ( filterMode == 0 )
      return "Vứt tại chỗ";
    else if ( filterMode == 1 )
      return "Bán ở trường/làng";
    else if ( filterMode == 3 )
      return "Lọc vip";
    else
      return "Tắt";
  }

  public static void processItem(Item item) {
    if ( item == null )
      return;
    if ( item.upgrade > 0 )
      return;
    // Only positive entries count, and an id listed twice sends twice.
    for ( int i = 0; i <NetworkConfig.deleteList .length; i++ ) {
      if ( NetworkConfig.deleteList[i] > 0 && item.template.id == NetworkConfig.deleteList [i] &&
          ( GameMode.isTown( GameMode.mapId ) || GameMode.isTown( GameMode.mapId ) ) ) {
        ActionSender.getInstance().sendByteR( item.slot );
      }
    }
    // lastRequestTime is set only by the info request, so the 5000 ms gate holds back repeat
    // requests, not the later actions.
    if ( Player.flagBn && item.template.type >= 0 && item.template.type <= 9 && ( System.currentTimeMillis() - item.lastRequestTime >= 5000 ) ) {
      if ( !item.infoLoaded ) {
        ActionSender.getInstance().sendSlotAction( item.location, item.slot );
        Screen.refresh();
        item.lastRequestTime = System.currentTimeMillis();
      } else if ( item.price <= 5 ) {
        ActionSender.getInstance().sendByteR( item.slot );
      } else if (GameMode.isTown( GameMode.mapId ) || GameMode.isTown( GameMode.mapId )) {
        ActionSender.getInstance().sendEquipCountAlt( item.slot, 1 );
      }
      return;
    }
  }

  @Override
  public void commandAction( Command c, Displayable d ) {
    if ( this.saveCommand == c )
      try {
        filterMode = choiceGroup.getSelectedIndex();
        Settings.putString( "typelocdo" , String.valueOf( filterMode ) );
        Assets.showMessage( "Lưu cài đặt thành công" );
      } catch ( Exception ex ) {}
    Display.getDisplay(AppMain.midlet).setCurrent( GameCanvas.instance);
  }

  /** The saved mode is read when the class is set up, at first use and after each reset. */
  public static void cinitclone() {
    loadSettings();
  }

  public static void clears() {
    // Only the in-memory mode is reset, and the stored entry is untouched.
    filterMode = 0;
  }

  
}
