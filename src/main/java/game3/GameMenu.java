package game3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.List;

/**
 * The in-game menu, a list of the phone's: chat, the friends, the helpers, the "next map" speed,
 * the language, the home page, quitting, the settings forms (the helpers' own among them) and the SMS the JAD names. Each entry hands on to the code that does it
 * (ActionDispatcher for its actions) and the game comes back. The helpers' list shows each by its
 * label (toString); the one chosen starts from where the player stands and replaces the one
 * running, and the last entry stops them.
 */
public final class GameMenu implements CommandListener {
    private static GameMenu instance;
    private final Command back = new Command(Strings.closeLabel, Command.BACK, 1);
    private List list;
    private boolean friends;
    private boolean helpers;

    public static void show() {
        if (instance == null) {
            instance = new GameMenu();
        }
        instance.open();
    }

    private void open() {
        this.friends = false;
        this.helpers = false;
        this.list = new List(Strings.menuLabel, List.IMPLICIT);
        String[] entries = {Strings.chatLabel, Strings.friendsLabel, Strings.nextMapLabel, Strings.languageLabel, Strings.homeLabel, Strings.quitLabel, Strings.helpersLabel,
            Strings.filterLabel, Strings.upgradeLabel, Strings.caveLabel, Strings.helperSettingsLabel, Strings.groupLabel, Strings.smsLabel};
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

    /** The helpers, by their labels, and the entry that stops them. */
    private void openHelpers() {
        this.helpers = true;
        this.list = new List(Strings.helpersLabel, List.IMPLICIT);
        Object[] labels = {new AutoPotion(), Sound.pkBot, new AutoArenaWin(), Sound.hdBot, new AutoPickupTask(), new SelfAttackAction(), new MassAttackAction(), new TurnInCondition(),
            Strings.combineLabel, Strings.bossLabel, Strings.useChosenLabel, Strings.burstLabel, Strings.repeatLabel, Strings.stopHelpersLabel};
        for (int i = 0; i < labels.length; i++) {
            this.list.append(labels[i].toString(), null);
        }
        show(this.list);
    }

    /** Starts the helper of that entry from the player's place; the last one stops them all. */
    static void startHelper(int entry) {
        Player me = Player.getInstance();
        Item first = null;
        for (int i = me.bagItems.length - 1; i >= 0; i--) {
            first = me.bagItems[i] != null ? me.bagItems[i] : first;
        }
        switch (entry) {
            case 0:
                AutoPotion potion = new AutoPotion();
                potion.configure(first != null ? first.template.id : -1, 1);
                NetworkConfig.setActiveBot(potion);
                break;
            case 1:
                Sound.pkBot.setup();
                NetworkConfig.setActiveBot(Sound.pkBot);
                break;
            case 2:
            case 4:
            case 5:
                Sound bot = entry == 2 ? (Sound) new AutoArenaWin() : entry == 4 ? (Sound) new AutoPickupTask() : new SelfAttackAction();
                bot.begin();
                NetworkConfig.setActiveBot(bot);
                break;
            case 3:
                Sound.hdBot.setup();
                NetworkConfig.setActiveBot(Sound.hdBot);
                break;
            case 6:
                MassAttackAction mass = new MassAttackAction();
                mass.configure(0, GameMode.mapId, GameMode.zone);
                NetworkConfig.setActiveBot(mass);
                break;
            case 7:
                Config.condition = new TurnInCondition();
                break;
            case 8:
                new Thread(new Runnable() {
                    public void run() {
                        new AutoCombiner().execute();
                    }
                }).start();
                break;
            case 9:
                new Thread(new AutoAttacker()).start();
                break;
            case 10:
                new Thread(new ItemRefresher()).start();
                break;
            case 11:
                new Thread(new BurstSender(10, me.posX, me.posY)).start();
                break;
            case 12:
                if (first != null) {
                    new Thread(new RepeatTask(first, 10)).start();
                }
                break;
            default:
                NetworkConfig.setActiveBot(null);
                Config.condition = null;
        }
    }

    private void show(List list) {
        list.addCommand(this.back);
        list.setCommandListener(this);
        Display.getDisplay(AppMain.midlet).setCurrent(list);
    }

    public final void commandAction(Command c, Displayable d) {
        int entry = this.list.getSelectedIndex();
        if (c == List.SELECT_COMMAND && this.helpers) {
            startHelper(entry);
        } else if (c == List.SELECT_COMMAND && !this.friends) {
            switch (entry) {
                case 6:
                    openHelpers();
                    return;
                case 7:
                    Display.getDisplay(AppMain.midlet).setCurrent(new FilterSettings());
                    return;
                case 8:
                    Display.getDisplay(AppMain.midlet).setCurrent(new UpgradeSettingsForm(Strings.upgradeLabel));
                    return;
                case 9:
                    new Environment().show();
                    return;
                case 10:
                    Display.getDisplay(AppMain.midlet).setCurrent(new HelperSettingsForm());
                    return;
                case 11:
                    GroupFilter.getInstance().showGroupList();
                    return;
                case 12:
                    // the SMS the JAD names; its result shows over the game
                    MathIo.sendSms(AppMain.midlet.getAppProperty("sms-text"), Short.parseShort(AppMain.midlet.getAppProperty("sms-number")));
                    break;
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

    static void backToGame() {
        Display.getDisplay(AppMain.midlet).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
    }
}
