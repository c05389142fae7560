package game3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.List;

/**
 * The player's items in a list of the phone's: the bag, the box or what is worn. An item chosen in
 * the bag is used or put on (the server tells which) or stored in the box; one in the box is taken
 * back; a worn one is taken off. Each move is the server's to make, so the game comes back and the
 * list shows the new state when it opens again.
 */
public final class Inventory implements CommandListener {
    /**
     * View codes match Item.location: 3 the bag, 4 the box, 5 worn.
     */
    private static final int BAG = 3;
    private static final int BOX = 4;
    private static final int WORN = 5;
    private static Inventory instance;
    private final Command use = new Command(Strings.useLabel, Command.ITEM, 1);
    private final Command store = new Command(Strings.storeLabel, Command.ITEM, 2);
    private final Command take = new Command(Strings.takeLabel, Command.ITEM, 1);
    private final Command sort = new Command(Strings.sortLabel, Command.ITEM, 3);
    private final Command box = new Command(Strings.boxLabel, Command.SCREEN, 4);
    private final Command worn = new Command(Strings.wornLabel, Command.SCREEN, 5);
    private final Command close = new Command(Strings.closeLabel, Command.BACK, 6);
    private List list;
    private int view;
    private int[] slots;

    public static void show() {
        if (instance == null) {
            instance = new Inventory();
        }
        instance.open(BAG);
    }

    /**
     * A new list is built on every open, so it always shows the player's current arrays.
     */
    private void open(int view) {
        Player me = Player.getInstance();
        Item[] items = view == BAG ? me.bagItems : view == BOX ? me.boxItems : me.equipItems;
        this.view = view;
        this.list = new List(view == BAG ? Strings.bagLabel : view == BOX ? Strings.boxLabel : Strings.wornLabel, List.IMPLICIT);
        // slots maps a list row back to an array index, because empty slots get no row. With items
        // at 0 and 2, row 1 is slot 2.
        this.slots = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                this.slots[this.list.size()] = i;
                this.list.append(items[i].template.displayName + " x" + items[i].quantity, null);
            }
        }
        // Only the bag can use, store and switch views. The box and worn views have take, and sort
        // only for the box.
        if (view == BAG) {
            this.list.addCommand(this.use);
            this.list.addCommand(this.store);
            this.list.addCommand(this.sort);
            this.list.addCommand(this.box);
            this.list.addCommand(this.worn);
        } else if (view == BOX) {
            this.list.addCommand(this.take);
            this.list.addCommand(this.sort);
        } else {
            this.list.addCommand(this.take);
        }
        this.list.addCommand(this.close);
        this.list.setCommandListener(this);
        Display.getDisplay(AppMain.midlet).setCurrent(this.list);
    }

    public final void commandAction(Command c, Displayable d) {
        Player me = Player.getInstance();
        // This is -1 when nothing is selected, as in an empty list; then only the view and sort
        // commands do anything.
        int chosen = this.list.getSelectedIndex();
        int slot = chosen >= 0 ? this.slots[chosen] : -1;
        // Switching views stays in the phone's list and does not return to the game.
        if (c == this.box || c == this.worn) {
            open(c == this.box ? BOX : WORN);
            return;
        }
        // Sorting is done here and the same view is rebuilt. The worn view has no sort command, so
        // sortBox runs only for the box.
        if (c == this.sort) {
            if (this.view == BAG) {
                me.sortBag();
            } else {
                me.sortBox();
            }
            open(this.view);
            return;
        }
        // Select in the bag means use. In the box and worn views, select falls through to take.
        if (slot >= 0 && (c == this.use || c == List.SELECT_COMMAND && this.view == BAG)) {
            ActionSender.getInstance().sendUseSlot(slot);
        } else if (slot >= 0 && c == this.store) {
            ActionSender.getInstance().sendOpen(slot);
        } else if (slot >= 0 && (c == this.take || c == List.SELECT_COMMAND)) {
            // Take in the box moves the item to the bag; in the worn view, take takes the item
            // off.
            if (this.view == BOX) {
                ActionSender.getInstance().sendClose(slot);
            } else {
                ActionSender.getInstance().sendDropItem(slot);
            }
        }
        // Every other command, including close, goes back to the game; the list shows the server's
        // changes only when it opens again.
        GameMenu.backToGame();
    }
}
