package game3;

import static game3.AppMainTest.startApp;
import static game3.AppMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Test;

public class ChatTest {
    private StandIn server;

    @After
    public void stopServer() {
        this.server.process.destroy();
    }

    static boolean logged(String line) {
        for (int i = 0; i < ChatLog.lines.size(); i++) {
            // Compares whole lines exactly, the speaker's name included.
            if (((Message) ChatLog.lines.elementAt(i)).text.equals(line)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aChatLineGoesOutAndShowsTheAnswerNoticesAndFriendsComeIn() throws Exception {
        this.server = new StandIn();
        startApp();
        LoginTest.enterWorld();

        // The notice scrolls in; Ryu is a friend who is in the world.
        assertTrue(waitFor(() -> Assets.friends.size() == 1 && Ticker.current != null && Ticker.current.text.startsWith("Chào mừng")));
        FriendEntry ryu = (FriendEntry) Assets.friends.elementAt(0);
        assertEquals("Ryu", ryu.displayName);
        // Checks identity, not equality: the friend entry holds the very player found under id 7.
        assertTrue(ryu.player == Assets.findPlayer(7));

        // The chat field's send button sends the line: the log and a bubble show it, and the
        // other player's answer comes back the same way.
        ChatInput chat = ChatInput.getInstance();
        chat.callback = Assets.getInstance();
        chat.input.setText("xin chao");
        chat.sendTimer.perform();
        assertTrue(logged("Hiro: xin chao") && Player.getInstance().bubble != null);
        assertTrue(waitFor(() -> logged("Ryu: Chào Hiro!") && Assets.findPlayer(7).bubble != null));
        assertTrue(this.server.printed("Hiro says: xin chao"));

        // "/invite" has Ryu invite the player: declined while Ryu is not on the group filter
        // list, accepted once the menu's list has him.
        FormsTest.deleteGroupList();
        // With the stored list gone, clearing and setting up GroupFilter again starts it with no
        // names, so the first invite is declined.
        GroupFilter.clears();
        GroupFilter.cinitclone();
        Thread.sleep(1000); // the chat takes a line a second
        chat.input.setText("/invite");
        chat.sendTimer.perform();
        assertTrue(waitFor(() -> this.server.printed("Hiro declines Ryu's invitation")));
        GroupFilter list = GroupFilter.getInstance();
        list.showGroupList();
        list.commandAction((Command) FormsTest.field(list, "addCommand"), null);
        ((TextField) FormsTest.field(list, "nameField")).setString("Ryu");
        list.commandAction((Command) FormsTest.field(list, "okCommand"), null);
        list.commandAction((Command) FormsTest.field(list, "doneCommand"), null);
        Thread.sleep(1000); // the chat takes a line a second
        chat.input.setText("/invite");
        chat.sendTimer.perform();
        assertTrue(waitFor(() -> this.server.printed("Hiro accepts Ryu's invitation")));
        // Deletes the list again so later tests do not start with Ryu on it.
        FormsTest.deleteGroupList();
    }
}
