package game3;

import static game3.AppMainTest.startApp;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Each helper of the in-game menu, started as the menu starts it, does its work in the stand-in's
 * world (seen in what the stand-in prints) and stops when turned off. One world for all: the
 * tests run in name order (the bots, then the potions, then the one-shot helpers).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HelpersTest {
    private static StandIn server;
    /** The helpers' settings form as it was before the tests, saved again after them. */
    private static HelperSettingsForm before;

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        server = new StandIn();
        startApp();
        LoginTest.enterWorld();
        // Taken before any test changes the settings, and saved again after all of them.
        before = new HelperSettingsForm();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        before.commandAction((Command) FormsTest.field(before, "saveCommand"), before);
        server.process.destroy();
    }

    /**
     * Types into the helpers' settings form ("Cài đặt auto") as a user would: the switches ticked
     * (rank common, elite, leader, bag managed), then each named field's text; and saves it.
     */
    static void saveSettings(boolean[] ticked, String... fieldsAndTexts) throws Exception {
        HelperSettingsForm form = new HelperSettingsForm();
        // ticked may be shorter than the group; the entries past it keep the values the new form
        // loaded.
        for (int i = 0; i < ticked.length; i++) {
            ((ChoiceGroup) FormsTest.field(form, "optionsGroup")).setSelectedIndex(i, ticked[i]);
        }
        // Names and texts alternate, so the list must have an even length.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((TextField) FormsTest.field(form, fieldsAndTexts[i])).setString(fieldsAndTexts[i + 1]);
        }
        form.commandAction((Command) FormsTest.field(form, "saveCommand"), form);
    }

    /** Waits up to 20 s: some helpers wait out the server's replies. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return AppMainTest.waitFor(20, condition);
    }

    /** How many lines the stand-in has printed with the text. */
    static int count(String text) {
        int n = 0;
        for (int i = 0; i < server.lines.size(); i++) {
            // Counts lines that hold the text anywhere, so a short text also counts longer lines
            // that contain it.
            n += ((String) server.lines.elementAt(i)).indexOf(text) >= 0 ? 1 : 0;
        }
        return n;
    }

    /** Turns the helpers off and checks that nothing more of the kind happens for a second. */
    static void stopAndCheckQuiet(String text) throws Exception {
        // 13 is the menu's last entry, which stops whatever helper runs.
        GameMenu.startHelper(13);
        assertNull(NetworkConfig.active);
        assertNull(Config.condition);
        // The first half second lets anything already under way arrive before the count is taken.
        Thread.sleep(500);
        int before = count(text);
        Thread.sleep(1000);
        assertTrue(text, count(text) == before);
    }

    @Test
    public void botsOfTheBotThreadGoToTheirPlaceDoTheirWorkAndStop() throws Exception {
        // "Auto đánh pk": to the map, zone and spot typed; Ryu (faction 3) stands within reach.
        saveSettings(new boolean[0], "pkMapField", "1", "pkZoneField", "0", "pkXField", "270", "pkYField", "192");
        GameMenu.startHelper(1);
        assertTrue(NetworkConfig.active instanceof AutoPkBot);
        assertTrue(waitFor(() -> server.printed("Hiro moves to 270,192") && server.printed("Hiro attacks player Ryu")
                && server.printed("Hiro says: chao e. a dung day tu chieu")));
        stopAndCheckQuiet("Hiro attacks player Ryu");

        // "Auto HD 9x": at the group's meeting map and zone (the cave form's), asks for the cave.
        Environment.homeX = GameMode.mapId;
        Environment.homeY = GameMode.zone;
        Environment.loggedIn = false;
        GameMenu.startHelper(3);
        assertTrue(NetworkConfig.active instanceof AutoHdBot);
        assertTrue(waitFor(() -> server.printed("Hiro asks to go into the cave")));
        stopAndCheckQuiet("Hiro asks to go into the cave");

        // "Auto Nhận Đồ": the gift box offered on entering is answered and taken.
        GameMenu.startHelper(4);
        assertTrue(NetworkConfig.active instanceof AutoPickupTask);
        assertTrue(waitFor(() -> server.printed("Hiro offers 0 and 0 items for the gift box") && server.printed("Hiro takes the gift box")));
        assertTrue(waitFor(() -> !Assets.pickupActive));
        stopAndCheckQuiet("Hiro takes the gift box");

        // "Tàn sát": hunts the monsters of the ranks ticked (elite) on this map.
        saveSettings(new boolean[] {false, true, false});
        GameMenu.startHelper(6);
        assertTrue(NetworkConfig.active instanceof MassAttackAction);
        assertTrue(waitFor(() -> server.printed("Hiro hits monster 2")));
        stopAndCheckQuiet("Hiro hits monster 2");
    }

    @Test
    public void helpersChosenFromTheMenuRunReplaceEachOtherAndStop() throws Exception {
        // "Tự đánh" hunts the monsters of the map with the player's skill.
        final int hits = count("Hiro hits monster");
        GameMenu.startHelper(5);
        assertTrue(NetworkConfig.active instanceof SelfAttackAction);
        assertTrue(waitFor(() -> count("Hiro hits monster") > hits));

        // "Auto vpsk" takes over and drinks the potions until none is left, then stops itself.
        GameMenu.startHelper(0);
        assertTrue(NetworkConfig.active instanceof AutoPotion);
        // AutoPotion stops itself: active goes back to null without the stop entry.
        assertTrue(waitFor(() -> server.printed("Hiro drinks a potion") && NetworkConfig.active == null));

        // The last entry stops whatever runs.
        GameMenu.startHelper(5);
        GameMenu.startHelper(13);
        assertNull(NetworkConfig.active);
    }

    @Test
    public void oneShotHelpersDoTheirWork() throws Exception {
        // "Trả NV": while the condition is set, the player hands in the quest's item.
        GameMenu.startHelper(7);
        assertTrue(Config.condition instanceof TurnInCondition);
        assertTrue(waitFor(() -> server.printed("Hiro turns in the quest with item 4")));
        stopAndCheckQuiet("Hiro turns in the quest");

        // "Auto ghép đồ": with the bag managed, four like stones merge into one of the next level,
        // which the bag then holds in their place.
        saveSettings(new boolean[] {false, false, false, true}, "stoneField", "2");
        GameMenu.startHelper(8);
        assertTrue(waitFor(() -> server.printed("Hiro merges 4 of item 0 into item 1") && server.printed("Hiro closes the merge")
                && Player.findItemById(0) == null && Player.findItemById(1) != null && "DaCap2".equals(Player.findItemById(1).template.displayName)));

        // "Dùng đồ đã chọn": the bag's items of the chosen kinds are used.
        final int potions = count("Hiro uses the chosen item");
        saveSettings(new boolean[0], "itemsField", "3");
        GameMenu.startHelper(10);
        assertTrue(waitFor(() -> count("Hiro uses the chosen item") > potions && server.printed("Hiro puts on item 3")));

        // "Đánh liên tục": skill 33 readied, then a burst of ten casts where the player stands.
        GameMenu.startHelper(11);
        assertTrue(waitFor(() -> server.printed("Hiro readies skill 33") && count("Hiro casts skill 33") == 10));

        // "Dùng liên tục": the bag's first item is used again and again.
        final int uses = count("recv 11/");
        GameMenu.startHelper(12);
        assertTrue(waitFor(() -> count("recv 11/") >= uses + 2));

        // "Tìm boss": the zone keeper takes the player through the zones from 15 on, looking for a boss.
        GameMenu.startHelper(9);
        assertTrue(waitFor(() -> server.printed("Hiro goes to zone 15") && server.printed("Hiro goes to zone 29") && GameMode.zone == 29));
    }

    @Test
    public void theArenaBotChallengesFollowsIntoTheArenaAndFights() throws Exception {
        // "Auto win lôi đài": to the registrar on the map and zone typed, challenges Ryu, registers
        // its room in the hall (map 110), then fights Ryu in the arena (map 111) once its wait is over.
        final int attacks = count("Hiro attacks player Ryu");
        // A floor item on the map being left, to check that the floor is emptied on the move to
        // the arena.
        FloorItem drop = new FloorItem();
        drop.info = ItemTable.find((short) 3);
        Assets.floorItems.addElement(drop);
        saveSettings(new boolean[0], "arenaMapField", "1", "arenaZoneField", "0", "opponentField", "Ryu", "roomField", "4");
        GameMenu.startHelper(2);
        assertTrue(NetworkConfig.active instanceof AutoArenaWin);
        assertTrue(waitFor(() -> server.printed("Hiro moves to 660,192") && server.printed("Hiro challenges Ryu in the arena")));
        assertTrue(waitFor(() -> server.printed("Hiro registers arena room 4, goes to map 111 against Ryu") && GameMode.mapId == 111));
        // The item on the floor of the map left is not on the arena's.
        assertTrue(Assets.floorItems.isEmpty());
        // The fight starts only after the arena's wait, so this allows 80 seconds, not 20.
        assertTrue(AppMainTest.waitFor(80, () -> count("Hiro attacks player Ryu") > attacks));
        stopAndCheckQuiet("Hiro attacks player Ryu");
    }
}
