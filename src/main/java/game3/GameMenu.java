package game3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.List;

/**
 * The in-game menu, a list of the phone's: chat, the friends, the "next map" speed, the language,
 * the home page and quitting. Each entry hands on to the code that does it (ActionDispatcher for
 * its actions) and the game comes back.
 */
public final class GameMenu implements CommandListener {
    private static GameMenu instance;
    private final Command back = new Command(Strings.closeLabel, Command.BACK, 1);
    private List list;
    private boolean friends;

    public static void show() {
        if (instance == null) {
            instance = new GameMenu();
        }
        instance.open();
    }

    private void open() {
        this.friends = false;
        this.list = new List(Strings.menuLabel, List.IMPLICIT);
        String[] entries = {Strings.chatLabel, Strings.friendsLabel, Strings.nextMapLabel, Strings.languageLabel, Strings.homeLabel, Strings.quitLabel};
        for (int i = 0; i < entries.length; i++) {
            this.list.append(entries[i], null);
        }
        show(this.list);
    }

    /** The friends, each with "online" while in the world. */
    private void openFriends() {
        this.friends = true;
        this.list = new List(Strings.friendsLabel, List.IMPLICIT);
        for (int i = 0; i < Assets.friends.size(); i++) {
            FriendEntry f = (FriendEntry) Assets.friends.elementAt(i);
            this.list.append(f.displayName + (f.player != null ? " (" + Strings.onlineText + ")" : ""), null);
        }
        show(this.list);
    }

    private void show(List list) {
        list.addCommand(this.back);
        list.setCommandListener(this);
        Display.getDisplay(AppMain.midlet).setCurrent(list);
    }

    public final void commandAction(Command c, Displayable d) {
        int entry = this.list.getSelectedIndex();
        if (c == List.SELECT_COMMAND && !this.friends) {
            switch (entry) {
                case 1:
                    openFriends();
                    return;
                case 0:
                    // back to the game, where the chat field opens the phone's text box
                    backToGame();
                    ChatInput chat = ChatInput.getInstance();
                    chat.callback = Assets.getInstance();
                    chat.setText("");
                    return;
                case 2:
                    ActionDispatcher.getInstance().onEvent(93, null);
                    break;
                case 3:
                    ActionDispatcher.getInstance().onEvent(101, null);
                    break;
                case 4:
                    ActionDispatcher.getInstance().onEvent(100, AppMain.midlet.getAppProperty("MIDlet-Info-URL"));
                    return;
                case 5:
                    AppMain.midlet.notifyDestroyed();
                    return;
            }
        }
        backToGame();
    }

    private static void backToGame() {
        Display.getDisplay(AppMain.midlet).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
    }
}
