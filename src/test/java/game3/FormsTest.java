/*
 * Drives the settings forms through their commands as a user would. Each test then clears the
 * static classes and calls their cinitclone methods, as a restart does, to see what the record
 * store gives back. A test that changes a stored entry writes the earlier value back afterwards,
 * since the record store outlives a single test. The field helper reads a form's private members
 * by reflection and is shared with the other test classes.
 */
package game3;

import static game3.AppMainTest.startApp;
import static game3.AppMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import lib.Display;
import lib.RecordStore;

/** The settings forms save what is chosen, return to the canvas, and read it back after a reset. */
public class FormsTest {
    /**
     * All tests use one running app. The forms return to GameCanvas.instance, so both the canvas
     * and the midlet must exist before any test starts.
     */
    @BeforeClass
    public static void start() throws Exception {
        startApp();
        assertTrue(waitFor(() -> AppMain.midlet != null && GameCanvas.instance != null));
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void theFilterModeIsSavedAndReadBackAfterAReset() throws Exception {
        // The current entry is kept so "typelocdo" can be restored at the end; it is null when the
        // entry was never saved.
        String before = Settings.getEntry("typelocdo");
        FilterSettings form = new FilterSettings();
        Display.getDisplay(AppMain.midlet).setCurrent(form);
        ((ChoiceGroup) field(form, "choiceGroup")).setSelectedIndex(3, true);
        form.commandAction((Command) field(form, "saveCommand"), form);
        assertTrue(waitFor(() -> Display.getDisplay(AppMain.midlet).getCurrent() == GameCanvas.instance));

        // What a restart does to these classes: cleared, then set up again from the record store.
        Settings.clears();
        FilterSettings.clears();
        Settings.cinitclone();
        // Settings has been set up again, but filterMode still reads 0 until FilterSettings sets
        // itself up and takes the saved index 3.
        assertEquals(0, FilterSettings.filterMode);
        FilterSettings.cinitclone();
        assertEquals(3, FilterSettings.filterMode);
        assertTrue(Assets.isFilterActive());
        if (before != null) {
            Settings.putString("typelocdo", before);
        } else {
            Field values = Settings.class.getDeclaredField("values");
            values.setAccessible(true);
            ((java.util.Hashtable) values.get(null)).remove("typelocdo");
            Settings.save();
        }
    }

    @Test
    public void theHelpersSettingsAreSavedAndReadBackAfterAReset() throws Exception {
        // The form is built before anything changes, so it holds the earlier values; saving it at
        // the end puts them back.
        HelperSettingsForm before = new HelperSettingsForm();
        HelpersTest.saveSettings(new boolean[] {false, true, true, true}, "stoneField", "3", "pkMapField", "1", "pkZoneField", "0",
            "pkXField", "270", "pkYField", "192", "arenaMapField", "2", "arenaZoneField", "1", "opponentField", "Ryu", "roomField", "4",
            "itemsField", "3, 1");
        assertTrue(waitFor(() -> Display.getDisplay(AppMain.midlet).getCurrent() == GameCanvas.instance));

        // What a restart does to these classes: cleared, then set up again from the record store.
        Settings.clears();
        NetworkConfig.clears();
        ArenaConfig.clears();
        Settings.cinitclone();
        NetworkConfig.cinitclone();
        ArenaConfig.cinitclone();
        Player.cinitclone();
        assertTrue(!Player.skillOptionOne && Player.skillOptionTwo && Player.skillOptionThree && Player.manageBag);
        assertEquals(3, Player.stoneLevelCount);
        assertEquals(270, NetworkConfig.savedX);
        assertEquals("Ryu", ArenaConfig.targetName);
        assertEquals(1, ArenaConfig.arenaState);
        assertEquals(4, ArenaConfig.arenaRoom);
        // The typed "3, 1", with its space, gives ids 3 and 1, and the next entry is -1.
        assertTrue(NetworkConfig.itemList[0] == 3 && NetworkConfig.itemList[1] == 1 && NetworkConfig.itemList[2] == -1);

        // More ids than the list's ten grow it, and its spare entries stay empty.
        HelpersTest.saveSettings(new boolean[0], "itemsField", "3,1,4,5,6,7,8,9,10,11,12");
        NetworkConfig.clears();
        NetworkConfig.cinitclone();
        Player.cinitclone();
        // With eleven ids typed, entry 10 holds 12 (the eleventh id) and entry 11 is -1.
        assertTrue(NetworkConfig.itemList[10] == 12 && NetworkConfig.itemList[11] == -1);

        // an empty number changes nothing
        HelpersTest.saveSettings(new boolean[0], "stoneField", "9", "roomField", "");
        // The count is still 3, even though "9" was typed alongside the empty room number.
        assertEquals(3, Player.stoneLevelCount);
        before.commandAction((Command) field(before, "saveCommand"), before);
    }

    @Test
    public void theCaveSettingsAreReadBackInTheOrderTheFormWritesThem() {
        // Values are split on ";": the first value (19) is zoneOneX and the fourth (5) is
        // zoneTwoY.
        Environment.loadSettings("19;30;20;5;72;22;true;false;false;true;true", ";");
        assertEquals(19, Environment.zoneOneX);
        assertEquals(5, Environment.zoneTwoY);
        assertTrue(Environment.zoneOne && !Environment.zoneTwo && Environment.loggedIn && Environment.altMode);
    }

    @Test
    public void theGroupListAddsFindsAndDeletesNamesAndKeepsThem() throws Exception {
        deleteGroupList();
        GroupFilter.clears();
        // Deleting "grList" and then setting GroupFilter up again makes the list start empty.
        GroupFilter.cinitclone();
        GroupFilter list = GroupFilter.getInstance();
        list.showGroupList();
        // The add command opens the name field, okay adds the typed name, and done closes the list
        // and returns to the canvas.
        list.commandAction((Command) field(list, "addCommand"), null);
        ((TextField) field(list, "nameField")).setString("Ryu");
        list.commandAction((Command) field(list, "okCommand"), null);
        list.commandAction((Command) field(list, "doneCommand"), null);
        assertTrue(waitFor(() -> Display.getDisplay(AppMain.midlet).getCurrent() == GameCanvas.instance));
        // The lookup finds the stored name even when the query has a leading space.
        assertTrue(GroupFilter.containsGroup(" Ryu"));

        // Read back from "grList" after a reset, then deleted and saved again.
        GroupFilter.clears();
        GroupFilter.cinitclone();
        // After the reset, the name is read back from the "grList" record store, while "Ken" is
        // still not found.
        assertTrue(GroupFilter.containsGroup("Ryu"));
        assertFalse(GroupFilter.containsGroup("Ken"));
        list = GroupFilter.getInstance();
        list.showGroupList();
        // Delete removes the selected entry, here the only one, at once, before done is pressed.
        list.commandAction((Command) field(list, "deleteCommand"), null);
        assertFalse(GroupFilter.containsGroup("Ryu"));
        list.commandAction((Command) field(list, "doneCommand"), null);
        GroupFilter.clears();
        GroupFilter.cinitclone();
        // The name is still gone after another reset, so the deletion reached the record store.
        assertFalse(GroupFilter.containsGroup("Ryu"));
        deleteGroupList();
    }

    /**
     * Any exception, such as the store not existing yet, is ignored, so the helper can be called
     * before or after a test.
     */
    static void deleteGroupList() {
        try {
            RecordStore.deleteRecordStore("grList");
        } catch (Exception e) {
        }
    }
}
