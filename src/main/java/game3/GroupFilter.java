/*
 * Keeps an in-memory list of player names, lets the user view, add and delete them on LCDUI
 * screens, and stores it in record 1 of the "grList" record store. Loading the class runs the
 * static block. That block creates the name Vector, then the single instance, whose constructor
 * reads the stored names into the Vector. Adding and deleting change only the shared static Vector
 * until Done rewrites the whole store. Other game code checks a name against the list through
 * containsGroup.
 */
package game3;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;
import lib.List;
import lib.RecordStore;

/**
 * The group filter list "Danh sách lọc nhóm": the names of the players who may duel, invite to a
 * party or trade with this player. Kept as one record of "-"-ended names in RecordStore "grList",
 * written when the list is closed with Done.
 */
public final class GroupFilter implements CommandListener {
    private Command doneCommand;
    private Command addCommand;
    private Command deleteCommand;
    private Command okCommand;
    private Command cancelCommand;
    private List groupList;
    private Form addForm;
    private Form listForm;
    private TextField nameField;
    private Image groupIcon;
    /**
     * Shared by the instance and containsGroup. Names may repeat, because OK appends without
     * checking for an existing entry.
     */
    private static Vector groups;
    public static GroupFilter instance;
    
    public static void cinitclone() {
        // Must exist before the instance is built, because the constructor's loadGroups appends
        // the stored names into this Vector.
        groups = new Vector();
        instance = new GroupFilter();
    }

    public static GroupFilter getInstance() {
        if(instance == null) instance = new GroupFilter();
        return instance;
    }

    public GroupFilter() {
        // Saved names are read once, here. Later calls to showGroupList only render whatever
        // groups currently holds.
        loadGroups();
        this.doneCommand = new Command("Xong", Command.EXIT, 1); 
        this.addCommand = new Command("Th\u00eam", Command.SCREEN, 1); 
        this.deleteCommand = new Command("X\u00f3a", Command.SCREEN, 2);  
        this.okCommand = new Command("OK", Command.OK, 1);
        this.cancelCommand = new Command("H\u1ee7y", Command.EXIT, 1);
    }

    public final void showGroupList() {
        // With no names there is nothing to select, so a Form with an explanatory line is shown
        // instead and Delete is not offered.
        if(groups.size() > 0) {                                                   
            // If the image fails to load, the field keeps its earlier value (null at first) and
            // the entries are appended with that value.
            try {this.groupIcon = Image.createImage("/x1/kt.png");}catch(Exception e){}
            this.groupList = new List("Danh s\u00e1ch l\u1ecdc nh\u00f3m", List.IMPLICIT);
            for(int i=0; i < groups.size(); i++) {
                String group = (String)groups.elementAt(i);
                this.groupList.append(group, groupIcon);
            }
            this.groupList.addCommand(doneCommand);
            this.groupList.addCommand(this.addCommand);
            this.groupList.addCommand(this.deleteCommand);
            this.groupList.setCommandListener(this);
            Display.getDisplay(AppMain.midlet).setCurrent(this.groupList);
        }else {
            this.listForm = new Form("Danh s\u00e1ch l\u1ecdc nh\u00f3m");
            this.listForm.append("Nh\u1eefng ng\u01b0\u1eddi n\u00e0y c\u00f3 th\u1ec3 t\u1ec9 th\u00ed , m\u1eddi nh\u00f3m , giao d\u1ecbch.");
            this.listForm.addCommand(doneCommand);
            this.listForm.addCommand(this.addCommand);
            this.listForm.setCommandListener(this);
            Display.getDisplay(AppMain.midlet).setCurrent(this.listForm);
        }
    }

    @Override
    public final void commandAction(Command cmd, Displayable disp) {
        if(cmd == doneCommand) {
            // The store is dropped and rebuilt, so saveRecord always opens an empty store and
            // creates record 1 again.
            deleteStore("grList");
            if(groups.size() > 0) {
                StringBuffer gr = new StringBuffer();
                for(int i=0;i<groups.size(); i++){
                    String group = (String)groups.elementAt(i);
                    // Each name gets a trailing "-", so Anh and Binh become "Anh-Binh-".
                    gr.append(group + "-");
                }
                saveRecord(1, gr.toString());
            }else {saveRecord(1,"");}
            Display.getDisplay(AppMain.midlet).setCurrent(GameCanvas.instance);
            Assets.showMessage("\u0110\u00e3 l\u01b0u th\u00e0nh c\u00f4ng!");
        }
        // These are separate ifs rather than else-if, and each command object matches just one
        // branch.
        if(cmd == addCommand) {
            this.addForm = new Form("Th\u00eam k\u1ebb l\u1ecdc nh\u00f3m");
            this.nameField = new TextField("T\u00ean:", null, 5000, TextField.ANY);
            this.addForm.append(this.nameField);
            this.addForm.addCommand(this.okCommand);
            this.addForm.addCommand(this.cancelCommand);
            this.addForm.setCommandListener(this);
            Display.getDisplay(AppMain.midlet).setCurrent(this.addForm);
        }
        if(cmd == deleteCommand) {
            // Delete is added only to groupList, so this reads the List on screen. With no
            // selection the index is -1.
            int index = this.groupList.getSelectedIndex();
            if(index < 0) {
                return;
            }
            String group = this.groupList.getString(index);
            this.groupList.delete(index);
            // Only the first equal name is removed, so with duplicates one copy stays in groups
            // while its row is already gone.
            for(int i = 0; i < groups.size(); i++) {
                String group2 = (String)groups.elementAt(i);
                if(group.equals(group2)){
                    groups.removeElementAt(i);
                    break;
                }
            }
        }
        if(cmd == this.cancelCommand) {
            showGroupList();
        }
        if(cmd == this.okCommand){
            String name = nameField.getString();
            // An empty entry is ignored. Either way the list screen is rebuilt, so a new name
            // shows at once.
            if(!name.equals("")){
                groups.addElement(name);
            }
            showGroupList();
        }
    }

    // Stored groups are kept as one record of names, each followed by "-"
    private static void loadGroups() {
        // "null" is the fallback when the record cannot be read, and it means there is no saved
        // list.
        String gr = loadRecord(1,"null");
        if(!gr.equals("null") && gr.length() > 0) {
            String split = "-";
            Vector v = new Vector();
            String split2 = split;
            // Adds a terminator after the last name so the loop below emits that name too.
            if(!gr.endsWith(split)) {
                gr += split;
            } 
            int offset = 0;
            int index = gr.indexOf(split);
            // Traced with "Anh-Binh-": index 3 gives "Anh" and offset 4, then index 8 gives "Binh"
            // and offset 9, then indexOf returns -1 and the loop ends.
            while (index != -1) {
                v.addElement(gr.substring(offset, index));
                offset = index + split2.length();
                index = gr.indexOf(split2, offset);
            }
            String[] sn = new String[v.size()];
            v.copyInto(sn);
            for(int i =0; i < sn.length; i++){
                groups.addElement(sn[i])   ;
            }
        }
    }

    private static void deleteStore(String storeName) {
        try{
            RecordStore.deleteRecordStore(storeName);
        }catch (Exception e){}
    }

    private static void saveRecord(int recordId, String record) {
        try {
            javax.microedition.rms.RecordStore rms = RecordStore.dpenRecordStore("grList", true);
            int n = rms.getNumRecords();
            // With n = 0 the loop adds 1 - 0 = 1 empty record, so setRecord(1) has a record to
            // overwrite.
            if ( n <= 0 ) {
                byte[] data = new byte[0];
                
                for ( int i = 0; i < 1 - n; i++ ){
                    rms.addRecord(data, 0, data.length);
                }
            }
            byte[] data = record.getBytes("UTF-8");
            rms.setRecord(1, data, 0, data.length);
        }catch(Exception e) {    
        }
    }
    
    private static String loadRecord(int recordId, String defValue) {
        String record = defValue;
        try {
            javax.microedition.rms.RecordStore rms = RecordStore.dpenRecordStore("grList", true);
            // Any failure here, such as a missing record, leaves defValue as the result.
            byte[] data = rms.getRecord(1);
            record = new String(data, "UTF-8");
        }catch (Exception e) {}
        return record;        
    }
    
    public static boolean containsGroup(String name){
        // The argument goes through Delay.normalizeName, then must equal a stored name exactly.
        String gr = Delay.normalizeName(name);
        return groups.contains(gr);
    }

    public static void clears() {
        // Drops the shared list and the instance. cinitclone creates both again.
        groups = null;
        instance = null;
    }
  
    static{
        int n=44;
        // Registration runs before cinitclone builds the list and loads the saved names.
        Static.regClass(n);
        cinitclone();
    }
}
