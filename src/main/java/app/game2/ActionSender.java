/*
 * Builds and sends the client's outgoing messages. Each public send method creates a Message with
 * a one-byte command code, writes its arguments to the message's output stream in a fixed order
 * and width, and passes the result to the listener taken from Connection.getConnection() when the
 * instance was built. Three private helpers start a message under one of three shared command
 * codes and write a sub-command byte first, so those messages carry two header bytes. The class is
 * a lazily created singleton, and clears() drops it. Several batch senders call
 * Config.queue.flush() before building their message, and most send methods print caught
 * exceptions and return normally, so callers get no failure signal.
 */
package app.game2;

import java.io.IOException;

public final class ActionSender {

   /**
    * Fetched once, when the single instance is built. Each send method hands its finished Message
    * to this listener's onMessage, so after clears() a new instance fetches the connection again.
    */
   private MessageListener connection = Connection.getConnection();
   /**
    * Created on demand by getInstance and set back to null by clears.
    */
   private static ActionSender instance;
   /**
    * Together with viewHeight, holds the size last passed to sendViewport. Both are set after the
    * two shorts are written and before the hand-off, and nothing else in this class reads them.
    */
   private int viewWidth;
   private int viewHeight;

   static {
      // Runs once, when the class is first initialized, which happens before getInstance can build
      // the instance.
      Static.regClass(66);
      cinitclone();
   }


   /**
    * Builds the instance on the first call and returns that same object on every later call, until
    * clears() resets the field to null.
    */
   public static ActionSender getInstance() {
      if(instance == null) {
         instance = new ActionSender();
      }

      return instance;
   }

   /**
    * Starts a message under command code -29 and writes b as its first payload byte, so the
    * sub-command comes before any field the caller appends. On IOException the stack trace is
    * printed and msg is returned as far as it got, which is null if construction itself threw.
    */
   private static Message openPacketAlpha(byte b) {
      Message msg = null;

      try {
         msg = new Message((byte)-29);
         msg.getOutputStream().writeByte(b);
      } catch (IOException ex) {
         ex.printStackTrace();
      }

      return msg;
   }

   /**
    * Same two-byte header as openPacketAlpha, but under command code -28. sendChatMessage and
    * sendTagged build this same header by hand, writing -28 and then their own sub-command byte.
    */
   private static Message openPacketBeta(byte b) {
      Message msg = null;

      try {
         msg = new Message((byte)-28);
         msg.getOutputStream().writeByte(b);
      } catch (IOException ex) {
         ex.printStackTrace();
      }

      return msg;
   }

   /**
    * Same two-byte header as openPacketAlpha, but under command code -30. Sub-command bytes here
    * are separate from those under -29 and -28, so one byte value can mean different requests
    * under different headers.
    */
   private static Message openPacketGamma(byte b) {
      Message msg = null;

      try {
         msg = new Message((byte)-30);
         msg.getOutputStream().writeByte(b);
      } catch (IOException ex) {
         ex.printStackTrace();
      }

      return msg;
   }

   /**
    * Sends sub-command -125 under the -29 header. The payload is the client version, scale, sound
    * flag, screen width and height as 4-byte ints, two boolean flags, and the platform property
    * string. After those come fixed filler values (a 0 byte and a 0 int), Strings.errorCode as a
    * byte, another 0 int and the text "0". The receiver reads these fields by position, so their
    * order and widths must stay as written.
    */
   public final void sendClientInfo() {
      try {
         Message e = openPacketAlpha((byte)-125);
         e.getOutputStream().writeByte(AppMain.clientVersion);
         e.getOutputStream().writeByte(ScaledGraphics.scale);
         e.getOutputStream().writeBoolean(Config.soundOn);
         e.getOutputStream().writeInt(Config.screenWidth);
         e.getOutputStream().writeInt(Config.screenHeight);
         e.getOutputStream().writeBoolean(TextField2.enabled);
         e.getOutputStream().writeBoolean(Config.touchEnabled);
         // Reads the standard "microedition.platform" system property at send time and writes it
         // as a length-prefixed UTF string.
         e.getOutputStream().writeUTF(System.getProperty("microedition.platform"));
         e.getOutputStream().writeByte(0);
         e.getOutputStream().writeInt(0);
         e.getOutputStream().writeByte(Strings.errorCode);
         e.getOutputStream().writeInt(0);
         e.getOutputStream().writeUTF("0");
         // The hand-off and close() both sit inside the try, so if any earlier write throws,
         // nothing is sent and the message is not closed.
         this.connection.onMessage(e);
         e.close();
      } catch (IOException ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Sends the client-info message first, so it reaches the listener before the login message.
    * Login is sub-command -127 under the -29 header: user name, password, version, two empty
    * strings, the stored "random" setting and the client type as a byte.
    */
   public final void sendLogin(String userName, String password, String version) {
      this.sendClientInfo();

      try {
         Message e = openPacketAlpha((byte)-127);
         e.getOutputStream().writeUTF(userName);
         e.getOutputStream().writeUTF(password);
         e.getOutputStream().writeUTF(version);
         e.getOutputStream().writeUTF("");
         e.getOutputStream().writeUTF("");
         // Writes whatever string the settings store holds under the key "random"; the value is
         // read at send time.
         e.getOutputStream().writeUTF(Settings2.getSetting("random"));
         e.getOutputStream().writeByte(AppMain.clientType);
         this.connection.onMessage(e);
         e.close();
      } catch (IOException ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Uses plain command 118 with no sub-command byte, followed by three UTF strings. sendShortText
    * uses the same command code with a different layout (one UTF string, then a short). This
    * method catches every Exception, not just IOException.
    */
   public final void sendRegister(String userName, String password, String version) {
      try {
         Message ex = new Message((byte)118);
         ex.getOutputStream().writeUTF(userName);
         ex.getOutputStream().writeUTF(password);
         ex.getOutputStream().writeUTF(version);
         this.connection.onMessage(ex);
         ex.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Sub-command -122 under the -29 header, followed by one UTF string. The same sub-command byte
    * under the -28 header is sendFriendsList, which is a different message.
    */
   public final void sendName(String userName) {
      try {
         Message e = openPacketAlpha((byte)-122);
         e.getOutputStream().writeUTF(userName);
         this.connection.onMessage(e);
         e.close();
      } catch (IOException ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Command -17 with an empty payload. There is no try block here, so any exception from
    * building, handing off or closing the message reaches the caller.
    */
   public final void sendHeartbeat() {
      Message e = new Message((byte)-17);
      this.connection.onMessage(e);
      e.close();
   }

   /**
    * Command 28 with x and y written as single bytes, so only the low 8 bits of each are kept. For
    * example, x = 300 goes out as 44. Any exception is dropped without printing, and close() is
    * then skipped.
    */
   public final void sendMove(int x, int y) {
      Message e = new Message((byte)28);

      try {
         e.getOutputStream().writeByte(x);
         e.getOutputStream().writeByte(y);
         this.connection.onMessage(e);
         e.close();
      } catch (Exception ex) {
         ;
      }

   }

   /**
    * Command 1 with width and height as 16-bit shorts. The fields are updated only once both
    * writes succeed, but before the hand-off, so they hold the new size even if onMessage then
    * throws.
    */
   public final void sendViewport(int width, int height) {
      try {
         Message e = new Message((byte)1);
         e.getOutputStream().writeShort(width);
         e.getOutputStream().writeShort(height);
         this.viewWidth = width;
         this.viewHeight = height;
         this.connection.onMessage(e);
         e.close();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Builds the -28 header by hand: command -28, then sub-command -126, then the text as UTF. The
    * hand-off sits after the try, so if a write throws, the partly written message is still handed
    * to the listener.
    */
   public final void sendChatMessage(String message) {
      Message e = new Message((byte)-28);

      try {
         e.getOutputStream().writeByte(-126);
         e.getOutputStream().writeUTF(message);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      this.connection.onMessage(e);
   }

   /**
    * Sub-command -125 under a hand-built -28 header: a UTF user name, then flags and index, each
    * cut down to one byte. Like sendChatMessage, it hands the message off even if a write has
    * failed.
    */
   public final void sendTagged(String userName, int flags, int index) {
      Message e = new Message((byte)-28);

      try {
         e.getOutputStream().writeByte(-125);
         e.getOutputStream().writeUTF(userName);
         e.getOutputStream().writeByte(flags);
         e.getOutputStream().writeByte(index);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      this.connection.onMessage(e);
   }

   /**
    * Sub-command -108 under the -28 header, followed by one index byte. From here on most senders
    * declare the message outside the try and close it in finally, so close() runs whether the
    * hand-off succeeds or an exception is caught.
    */
   public final void sendUseItem(int index) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-108);
         e.getOutputStream().writeByte(index);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         // Runs after either the hand-off or the catch block, so the message is released on both
         // paths.
         e.close();
      }

   }

   /**
    * Command 42, followed by slot and quantity as one byte each.
    */
   public final void sendEquipSlot(int slot, int quantity) {
      Message e = null;

      try {
         e = new Message((byte)42);
         e.getOutputStream().writeByte(slot);
         e.getOutputStream().writeByte(quantity);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 94. The first argument is written as a full 4-byte int and the second as a single
    * byte, so the payload is 5 bytes.
    */
   public final void sendBuyItem(int count, int quantity) {
      Message e = null;

      try {
         e = new Message((byte)94);
         e.getOutputStream().writeInt(count);
         e.getOutputStream().writeByte(quantity);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -109 under the -30 header. The slot is one byte and the amount a 16-bit short, so
    * only the amount's low 16 bits are kept.
    */
   public final void sendSellItem(int slot, int amount) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-109);
         e.getOutputStream().writeByte(slot);
         e.getOutputStream().writeShort(amount);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -108 under the -30 header. The widths are the reverse of sendSellItem: here the
    * slot is a short and the amount a single byte. Swapping the two calls would shift every later
    * byte.
    */
   public final void sendDropItem(int slot, int amount) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-108);
         e.getOutputStream().writeShort(slot);
         e.getOutputStream().writeByte(amount);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 15 with the target id as one byte, so ids above 255 keep only their low 8 bits.
    */
   public final void sendAttack(int targetId) {
      Message e = null;

      try {
         e = new Message((byte)15);
         e.getOutputStream().writeByte(targetId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 108 with one target id byte; same layout as sendAttack under a different code.
    */
   public final void sendTalk(int targetId) {
      Message e = null;

      try {
         e = new Message((byte)108);
         e.getOutputStream().writeByte(targetId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 16 with one byte.
    */
   public final void sendOpenWindow(int targetId) {
      Message e = null;

      try {
         e = new Message((byte)16);
         e.getOutputStream().writeByte(targetId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 17 with one byte.
    */
   public final void sendCloseWindow(int windowId) {
      Message e = null;

      try {
         e = new Message((byte)17);
         e.getOutputStream().writeByte(windowId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 11 with the slot as one byte. After the message is closed, this method also checks
    * the local inventory.
    */
   public final void sendInventoryUse(int slot) {
      Message e = null;

      try {
         e = new Message((byte)11);
         e.getOutputStream().writeByte(slot);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

      // Runs after the finally, so it happens even if sending failed. It is outside the try, so
      // the slot must be a valid index into the inventory array or the exception reaches the
      // caller. If the slot holds an item whose template category is 24, the game state is reset
      // and an empty message is shown.
      if(Char.getInstance().inventory[slot] != null && Char.getInstance().inventory[slot].template.category == 24) {
         GameState.getState().reset();
         SwipeController.showMessage("");
      }

   }

   /**
    * Flushes Config.queue, then sends command 14 with the target as one byte.
    */
   public final void sendCastSpell(int targetId, int param) {
      Config.queue.flush();
      Message e = null;

      try {
         e = new Message((byte)14);
         e.getOutputStream().writeByte(targetId);
         // The int is added only when param is greater than 1. For example, param 5 gives a 5-byte
         // payload, while param 0, 1 or any negative value sends only the target byte.
         if(param > 1) {
            e.getOutputStream().writeInt(param);
         }

         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Same layout and command code as sendCastSpell, but without flushing Config.queue first.
    */
   public final void sendCastAt(int targetId, int param) {
      Message e = null;

      try {
         e = new Message((byte)14);
         e.getOutputStream().writeByte(targetId);
         if(param > 1) {
            e.getOutputStream().writeInt(param);
         }

         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Flushes Config.queue, then sends command 13 with the recipe and mode as one byte each.
    */
   public final void sendCraft(int recipeId, int mode, int category) {
      Config.queue.flush();
      Message msg = null;

      try {
         msg = new Message((byte)13);
         msg.getOutputStream().writeByte(recipeId);
         msg.getOutputStream().writeByte(mode);
         // The category is added as a short only when it is above 1. For example, category 1 gives
         // a 2-byte payload and category 300 gives 4 bytes.
         if(category > 1) {
            msg.getOutputStream().writeShort(category);
         }

         this.connection.onMessage(msg);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         msg.close();
      }

   }

   /**
    * Same layout as sendCraft, but without the queue flush.
    */
   public final void sendCraftAll(int recipeId, int mode, int category) {
      Message msg = null;

      try {
         msg = new Message((byte)13);
         msg.getOutputStream().writeByte(recipeId);
         msg.getOutputStream().writeByte(mode);
         if(category > 1) {
            msg.getOutputStream().writeShort(category);
         }

         this.connection.onMessage(msg);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         msg.close();
      }

   }

   /**
    * Command 41 with the skill id as a 16-bit short.
    */
   public final void sendSkillUse(int skillId) {
      Message e = null;

      try {
         e = new Message((byte)41);
         e.getOutputStream().writeShort(skillId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Only the two-byte header: sub-command -77 under -30, with no payload.
    */
   public final void sendLeave() {
      Message e = null;

      try {
         e = openPacketGamma((byte)-77);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 36 with an empty payload.
    */
   public final void sendJoin() {
      Message e = null;

      try {
         e = new Message((byte)36);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 12, followed by slot and item id as one byte each.
    */
   public final void sendWear(int slot, int itemId) {
      Message e = null;

      try {
         e = new Message((byte)12);
         e.getOutputStream().writeByte(slot);
         e.getOutputStream().writeByte(itemId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 40 with the item id as a short, unlike the byte-wide ids in most other senders.
    */
   public final void sendPickUp(int itemId) {
      Message e = null;

      try {
         e = new Message((byte)40);
         e.getOutputStream().writeShort(itemId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 29 with three single-byte fields, written in parameter order.
    */
   public final void sendTrade(int actionId, int slot, int quantity) {
      Message e = null;

      try {
         e = new Message((byte)29);
         e.getOutputStream().writeByte(actionId);
         e.getOutputStream().writeByte(slot);
         e.getOutputStream().writeByte(quantity);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 34 with one 16-bit code.
    */
   public final void sendShortCode(short code) {
      Message e = null;

      try {
         e = new Message((byte)34);
         e.getOutputStream().writeShort(code);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 92: a short code, then a UTF string. sendShortTextByte uses the same code and adds a
    * trailing byte.
    */
   public final void sendNamedShort(short code, String name) {
      Message e = null;

      try {
         e = new Message((byte)92);
         e.getOutputStream().writeShort(code);
         e.getOutputStream().writeUTF(name);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -103 under the -30 header, followed by one byte.
    */
   public final void sendDeposit(int itemId) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-103);
         e.getOutputStream().writeByte(itemId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -107 under -30.
    */
   public final void sendRespawn() {
      Message e = null;

      try {
         e = openPacketGamma((byte)-107);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -106 under -30.
    */
   public final void sendReady() {
      Message e = null;

      try {
         e = openPacketGamma((byte)-106);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -105 under -30, followed by a 4-byte int.
    */
   public final void sendSelectOption(int optionId) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-105);
         e.getOutputStream().writeInt(optionId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -104 under -30, followed by a 4-byte int.
    */
   public final void sendAnswer(int answerId) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-104);
         e.getOutputStream().writeInt(answerId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Flushes Config.queue, then sends command 19 with the index byte of each non-null array entry,
    * in array order. No count comes first. For example, entries [index 3, null, index 7] give the
    * payload 3, 7, and an empty array gives an empty payload.
    */
   public final void sendItemList(Item[] items) {
      Config.queue.flush();
      Message msg = null;

      try {
         msg = new Message((byte)19);

         for(int i = 0; i < items.length; ++i) {
            if(items[i] != null) {
               msg.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(msg);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         msg.close();
      }

   }

   /**
    * Flushes Config.queue, then sends command 21: the flag, the main item's index, then the index
    * of each non-null entry in items. If item is null, the exception is caught and printed and the
    * message is closed without being sent.
    */
   public final void sendGiveItems(Item item, Item[] items, boolean flag) {
      Config.queue.flush();
      Message msg = null;

      try {
         msg = new Message((byte)21);
         msg.getOutputStream().writeBoolean(flag);
         msg.getOutputStream().writeByte(item.index);

         for(int i = 0; i < items.length; ++i) {
            if(items[i] != null) {
               msg.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(msg);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         msg.close();
      }

   }

   /**
    * Same bytes as sendGiveItems with the flag fixed to false, and without the queue flush.
    */
   public final void sendGiveItemsNoFlag(Item item, Item[] items) {
      Message msg = null;

      try {
         msg = new Message((byte)21);
         msg.getOutputStream().writeBoolean(false);
         msg.getOutputStream().writeByte(item.index);

         for(int i = 0; i < items.length; ++i) {
            if(items[i] != null) {
               msg.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(msg);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         msg.close();
      }

   }

   /**
    * Flushes Config.queue, then sends command 20 with one index byte per non-null entry and no
    * count.
    */
   public final void sendDropItems(Item[] items) {
      Config.queue.flush();
      Message msg = null;

      try {
         msg = new Message((byte)20);

         for(int i = 0; i < items.length; ++i) {
            if(items[i] != null) {
               msg.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(msg);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         msg.close();
      }

   }

   /**
    * Produces exactly the same command and payload as sendDropItems; the only difference is that
    * it does not flush Config.queue.
    */
   public final void sendStoreItems(Item[] items) {
      Message msg = null;

      try {
         msg = new Message((byte)20);

         for(int i = 0; i < items.length; ++i) {
            if(items[i] != null) {
               msg.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(msg);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         msg.close();
      }

   }

   /**
    * Flushes Config.queue, then sends command 22 with one item index byte.
    */
   public final void sendSingleItem(Item item) {
      Config.queue.flush();
      Message e = null;

      try {
         e = new Message((byte)22);
         e.getOutputStream().writeByte(item.index);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 44 with a 4-byte int.
    */
   public final void sendPrayer(int prayerId) {
      Message e = null;

      try {
         e = new Message((byte)44);
         e.getOutputStream().writeInt(prayerId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 99 with a 4-byte int.
    */
   public final void sendRequestB(int itemId) {
      Message e = null;

      try {
         e = new Message((byte)99);
         e.getOutputStream().writeInt(itemId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 106 with a 4-byte int.
    */
   public final void sendRequestC(int itemId) {
      Message e = null;

      try {
         e = new Message((byte)106);
         e.getOutputStream().writeInt(itemId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 107. Unlike its neighbours it writes the id as a single byte, not an int.
    */
   public final void sendRequestD(int itemId) {
      Message e = null;

      try {
         e = new Message((byte)107);
         e.getOutputStream().writeByte(itemId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 66 with a 4-byte int.
    */
   public final void sendRequestE(int itemId) {
      Message e = null;

      try {
         e = new Message((byte)66);
         e.getOutputStream().writeInt(itemId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 56 with an empty payload.
    */
   public final void sendOpenShop() {
      Message e = null;

      try {
         e = new Message((byte)56);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 57 with an empty payload.
    */
   public final void sendCloseShop() {
      Message e = null;

      try {
         e = new Message((byte)57);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 46 with an empty payload.
    */
   public final void sendRefresh() {
      Message message = null;

      try {
         message = new Message((byte)46);
         this.connection.onMessage(message);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         message.close();
      }

   }

   /**
    * Command 45: the count argument as an int, then the number of non-null items as a byte, then
    * their indexes. It takes two passes over the array so that the tally can be written before the
    * list.
    */
   public final void sendCountedItems(int count, Item[] items) {
      Message e = null;

      try {
         e = new Message((byte)45);
         e.getOutputStream().writeInt(count);
         int counter = 0;

         int i;
         for(i = 0; i < items.length; ++i) {
            if(items[i] != null) {
               ++counter;
            }
         }

         // Holds the tally from the first pass. For example, entries [index 2, null, index 9] with
         // count 100 give int 100, byte 2, then bytes 2 and 9.
         e.getOutputStream().writeByte(counter);

         for(i = 0; i < items.length; ++i) {
            if(items[i] != null) {
               e.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sends zero or one message, chosen by which lists are non-empty and by sendType. Entries in
    * ids are cast to Monster and entries in updates to Char, so other element types throw. Any
    * exception is dropped without printing.
    */
   public final void sendObjectsAndUnits(SyncVector ids, SyncVector updates, int sendType) {
      Message e = null;
      // A sendType of 0 sends nothing, whatever the lists hold.
      if(sendType != 0) {
         try {
            int m;
            // When both lists have entries, sendType 1 selects command 4 and sendType 2 selects
            // command 73.
            if(ids.size() > 0 && updates.size() > 0) {
               if(sendType == 1) {
                  e = new Message((byte)4);
               } else if(sendType == 2) {
                  e = new Message((byte)73);
               }

               // The size of ids goes first as a byte, so the reader can tell where the typeId
               // bytes end and the 4-byte ints begin. The number of updates is not written.
               e.getOutputStream().writeByte(ids.size());

               for(m = 0; m < ids.size(); ++m) {
                  Monster u = (Monster)ids.elementAt(m);
                  e.getOutputStream().writeByte(u.typeId);
               }

               for(m = 0; m < updates.size(); ++m) {
                  Char u1;
                  if((u1 = (Char)updates.elementAt(m)) != null) {
                     e.getOutputStream().writeInt(u1.cooldown);
                  } else {
                     // A null update still takes up one int, written as -1, so the later entries
                     // keep their positions.
                     e.getOutputStream().writeInt(-1);
                  }
               }
            } else if(ids.size() > 0) {
               // Command 60 when only ids has entries. This branch writes no count byte before the
               // typeIds.
               e = new Message((byte)60);

               for(m = 0; m < ids.size(); ++m) {
                  Monster monster = (Monster)ids.elementAt(m);
                  e.getOutputStream().writeByte(monster.typeId);
               }
            } else if(updates.size() > 0) {
               // Command 61 when only updates has entries. Each entry's cooldown is written as an
               // int, with no count and no -1 placeholder.
               e = new Message((byte)61);

               for(m = 0; m < updates.size(); ++m) {
                  Char character = (Char)updates.elementAt(m);
                  e.getOutputStream().writeInt(character.cooldown);
               }
            }

            // e stays null when both lists are empty, and then nothing is sent.
            if(e != null) {
               this.connection.onMessage(e);
            }
         } catch (Exception ex) {
            ;
         }
      }

   }

   /**
    * Command -14 with a 16-bit short.
    */
   public final void sendQuantityShort(int qty) {
      Message e = null;

      try {
         e = new Message((byte)-14);
         e.getOutputStream().writeShort(qty);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command -12 with one byte.
    */
   public final void sendRadius(int radius) {
      Message e = null;

      try {
         e = new Message((byte)-12);
         e.getOutputStream().writeByte(radius);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command -9 with an empty payload.
    */
   public final void sendStop() {
      Message e = null;

      try {
         e = new Message((byte)-9);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command -10 with an empty payload.
    */
   public final void sendPause() {
      Message e = null;

      try {
         e = new Message((byte)-10);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 47, followed by the primary slot and then the secondary slot, one byte each.
    */
   public final void sendSwapSlots(int primarySlot, int secondarySlot) {
      Message e = null;

      try {
         e = new Message((byte)47);
         e.getOutputStream().writeByte(primarySlot);
         e.getOutputStream().writeByte(secondarySlot);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Plain command -23 with one UTF string and no sub-command byte.
    */
   public final void sendFriendAdd(String userName) {
      Message e = null;

      try {
         e = new Message((byte)-23);
         e.getOutputStream().writeUTF(userName);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -78 under the -28 header, followed by one UTF string.
    */
   public final void sendFriendRemove(String userName) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-78);
         e.getOutputStream().writeUTF(userName);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -122 under -28.
    */
   public final void sendFriendsList() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-122);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -121 under -28.
    */
   public final void sendClanInfo() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-121);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -120 under -28.
    */
   public final void sendClanLeave() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-120);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -119 under -28.
    */
   public final void sendClanJoin() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-119);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -101 under -28.
    */
   public final void sendTradeCancel() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-101);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 43 with a 4-byte int.
    */
   public final void sendBid(int amount) {
      Message e = null;

      try {
         e = new Message((byte)43);
         e.getOutputStream().writeInt(amount);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 59 with one UTF string.
    */
   public final void sendSearch(String query) {
      Message e = null;

      try {
         e = new Message((byte)59);
         e.getOutputStream().writeUTF(query);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 80 with a 4-byte int.
    */
   public final void sendPrice(int price) {
      Message e = null;

      try {
         e = new Message((byte)80);
         e.getOutputStream().writeInt(price);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 81 with a 4-byte int.
    */
   public final void sendCount(int count) {
      Message e = null;

      try {
         e = new Message((byte)81);
         e.getOutputStream().writeInt(count);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 65 with a 4-byte int.
    */
   public final void sendWithdraw(int amount) {
      Message e = null;

      try {
         e = new Message((byte)65);
         e.getOutputStream().writeInt(amount);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 68 with a 4-byte int.
    */
   public final void sendRemove(int orderId) {
      Message e = null;

      try {
         e = new Message((byte)68);
         e.getOutputStream().writeInt(orderId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -79 under the -30 header, followed by a 4-byte int.
    */
   public final void sendSetLimit(int limit) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-79);
         e.getOutputStream().writeInt(limit);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 79 with one UTF string.
    */
   public final void sendChannel(String channel) {
      Message e = null;

      try {
         e = new Message((byte)79);
         e.getOutputStream().writeUTF(channel);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -109 under the -28 header. The order id is written as one byte, so only its low 8
    * bits are kept.
    */
   public final void sendCancelOrder(int orderId) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-109);
         e.getOutputStream().writeByte(orderId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -93 under -30, followed by one byte.
    */
   public final void sendFollow(int targetId) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-93);
         e.getOutputStream().writeByte(targetId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -87 under -30, followed by one byte.
    */
   public final void sendUnfollow(int targetId) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-87);
         e.getOutputStream().writeByte(targetId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -86 under -30, followed by one byte.
    */
   public final void sendMute(int targetId) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-86);
         e.getOutputStream().writeByte(targetId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 74 carrying the current character's facing value, read from the Char singleton at
    * send time and written as one byte.
    */
   public final void sendPlayerSelf() {
      Message e = null;

      try {
         e = new Message((byte)74);
         e.getOutputStream().writeByte(Char.getInstance().facing);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -88 under -30.
    */
   public final void sendStatus() {
      Message e = null;

      try {
         e = openPacketGamma((byte)-88);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -76 under -30, followed by one boolean byte.
    */
   public final void sendFlag(boolean flag) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-76);
         e.getOutputStream().writeBoolean(flag);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 83 with an empty payload.
    */
   public final void sendOpenMenu() {
      Message e = null;

      try {
         e = new Message((byte)83);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -85 under -30.
    */
   public final void sendCloseMenu() {
      Message e = null;

      try {
         e = openPacketGamma((byte)-85);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 100 with one byte.
    */
   public final void sendRank(int rankId) {
      Message e = null;

      try {
         e = new Message((byte)100);
         e.getOutputStream().writeByte(rankId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 25: the list size as one byte, then each element's cooldown as an int. Elements are
    * cast to Char. The count byte keeps only the low 8 bits of the size, so for example 300
    * elements give a count of 44 but 300 ints.
    */
   public final void sendObjectList(SyncVector ids) {
      Message e = null;

      try {
         e = new Message((byte)25);
         e.getOutputStream().writeByte(ids.size());

         for(int i = 0; i < ids.size(); ++i) {
            Char u = (Char)ids.elementAt(i);
            e.getOutputStream().writeInt(u.cooldown);
         }

         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -84 under -30.
    */
   public final void sendReset() {
      Message e = null;

      try {
         e = openPacketGamma((byte)-84);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -83 under -30, followed by one UTF string.
    */
   public final void sendPassword(String password) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-83);
         e.getOutputStream().writeUTF(password);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 23 with one UTF string.
    */
   public final void sendTitle(String title) {
      Message e = null;

      try {
         e = new Message((byte)23);
         e.getOutputStream().writeUTF(title);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 24 with one UTF string.
    */
   public final void sendMessage(String message) {
      Message e = null;

      try {
         e = new Message((byte)24);
         e.getOutputStream().writeUTF(message);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 93: the note as UTF, followed by a fixed 0 byte.
    */
   public final void sendNote(String note) {
      Message e = null;

      try {
         e = new Message((byte)93);
         e.getOutputStream().writeUTF(note);
         e.getOutputStream().writeByte(0);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command -20 with one UTF string.
    */
   public final void sendEmote(String emoteName) {
      Message e = null;

      try {
         e = new Message((byte)-20);
         e.getOutputStream().writeUTF(emoteName);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command -21 with one UTF string. sendNamedTextByte uses the same code and adds a trailing
    * byte.
    */
   public final void sendShout(String message) {
      Message e = null;

      try {
         e = new Message((byte)-21);
         e.getOutputStream().writeUTF(message);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command -22: key, then value, both as UTF.
    */
   public final void sendPair(String key, String value) {
      Message e = null;

      try {
         e = new Message((byte)-22);
         e.getOutputStream().writeUTF(key);
         e.getOutputStream().writeUTF(value);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command -19 with one UTF string.
    */
   public final void sendRename(String message) {
      Message e = null;

      try {
         e = new Message((byte)-19);
         e.getOutputStream().writeUTF(message);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -99 under -28: key, then value, both as UTF.
    */
   public final void sendPassPair(String key, String value) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-99);
         e.getOutputStream().writeUTF(key);
         e.getOutputStream().writeUTF(value);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -67 under -30: key as UTF, the data length as an int, the raw bytes, then the
    * flag. Writing the length first lets the reader find where the raw bytes end and the flag
    * begins. data must be non-null.
    */
   public final void sendBlob(String key, byte[] data, byte flag) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-67);
         e.getOutputStream().writeUTF(key);
         e.getOutputStream().writeInt(data.length);
         e.getOutputStream().write(data);
         e.getOutputStream().writeByte(flag);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -65 under -30, followed by one UTF string.
    */
   public final void sendSearchName(String name) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-65);
         e.getOutputStream().writeUTF(name);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -97 under -28. The count is written before the name, the reverse of the parameter
    * order.
    */
   public final void sendNamedCount(String name, int count) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-97);
         e.getOutputStream().writeInt(count);
         e.getOutputStream().writeUTF(name);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -115 under -28, followed by a 4-byte int.
    */
   public final void sendVote(int count) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-115);
         e.getOutputStream().writeInt(count);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -113 under -28.
    */
   public final void sendQuit() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-113);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -112 under -28.
    */
   public final void sendSave() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-112);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -111 under -28.
    */
   public final void sendLoad() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-111);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -114 under -28.
    */
   public final void sendReconnect() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-114);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -63 under -30, followed by a 4-byte int.
    */
   public final void sendFlagSet(int flagId) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-63);
         e.getOutputStream().writeInt(flagId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -61 under -30, followed by an int. Under the -28 header the same byte is
    * sendSelectText.
    */
   public final void sendLevelUp(int skillId) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-61);
         e.getOutputStream().writeInt(skillId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -62 under -30, followed by an int. Under the -28 header the same byte is
    * sendCheck.
    */
   public final void sendSkillUp(int skillId) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-62);
         e.getOutputStream().writeInt(skillId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -60 under -30, followed by an int. Under the -28 header the same byte is
    * sendSelectMenu.
    */
   public final void sendSpellUp(int spellId) {
      Message e = null;

      try {
         e = openPacketGamma((byte)-60);
         e.getOutputStream().writeInt(spellId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -95 under -28, followed by one UTF string.
    */
   public final void sendCommandWith(String command) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-95);
         e.getOutputStream().writeUTF(command);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -94 under -28: the recipient as UTF, then the channel as one byte.
    */
   public final void sendMessageTo(String recipient, int channel) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-94);
         e.getOutputStream().writeUTF(recipient);
         e.getOutputStream().writeByte(channel);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -93 under -28, followed by one UTF string.
    */
   public final void sendKick(String userName) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-93);
         e.getOutputStream().writeUTF(userName);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -92 under -28.
    */
   public final void sendCancel() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-92);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -90 under -28, followed by a 4-byte int.
    */
   public final void sendSlot(int slotId) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-90);
         e.getOutputStream().writeInt(slotId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -89 under -28, followed by a 4-byte int.
    */
   public final void sendLock(int lockId) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-89);
         e.getOutputStream().writeInt(lockId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -91 under -28.
    */
   public final void sendUnlock() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-91);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -88 under -28, followed by three single-byte ids in parameter order.
    */
   public final void sendTriple(int firstId, int secondId, int thirdId) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-88);
         e.getOutputStream().writeByte(firstId);
         e.getOutputStream().writeByte(secondId);
         e.getOutputStream().writeByte(thirdId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -87 under -28, followed by one UTF string.
    */
   public final void sendSetName(String userName) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-87);
         e.getOutputStream().writeUTF(userName);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -70 under -28, followed by one UTF string.
    */
   public final void sendSetTitle(String title) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-70);
         e.getOutputStream().writeUTF(title);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -68 under -28.
    */
   public final void sendAccept() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-68);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -69 under -28.
    */
   public final void sendDecline() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-69);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -62 under -28.
    */
   public final void sendCheck() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-62);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -85 under -28: the key as one byte, then the value as a 4-byte int.
    */
   public final void sendKeyValue(int key, int value) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-85);
         e.getOutputStream().writeByte(key);
         e.getOutputStream().writeInt(value);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -105 under -28, followed by a 4-byte int.
    */
   public final void sendSetKey(int key) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-105);
         e.getOutputStream().writeInt(key);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -102 under -28, followed by a 4-byte int.
    */
   public final void sendSetCode(int key) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-102);
         e.getOutputStream().writeInt(key);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -104 under -28, followed by two 4-byte ints, key first.
    */
   public final void sendPairInt(int key, int value) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-104);
         e.getOutputStream().writeInt(key);
         e.getOutputStream().writeInt(value);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -103 under -28, followed by a 4-byte int.
    */
   public final void sendMark(int key) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-103);
         e.getOutputStream().writeInt(key);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -82 under -28.
    */
   public final void sendRefuse() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-82);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Header only: sub-command -79 under -28.
    */
   public final void sendConfirm() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-79);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 102: the item's index as one byte, then the count as an int. item must be non-null.
    */
   public final void sendItemCount(Item item, int count) {
      Message e = null;

      try {
         e = new Message((byte)102);
         e.getOutputStream().writeByte(item.index);
         e.getOutputStream().writeInt(count);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 104 with a 4-byte int.
    */
   public final void sendNumber(int number) {
      Message e = null;

      try {
         e = new Message((byte)104);
         e.getOutputStream().writeInt(number);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 105 with a 4-byte int.
    */
   public final void sendOption(int optionId) {
      Message e = null;

      try {
         e = new Message((byte)105);
         e.getOutputStream().writeInt(optionId);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -72 under -28, carrying GameState.selection as one byte, read at send time.
    */
   public final void sendSelectDefault() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-72);
         e.getOutputStream().writeByte(GameState.selection);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -61 under -28: the current GameState.selection byte, then the text as UTF.
    */
   public final void sendSelectText(String text) {
      Message e = null;

      try {
         e = openPacketBeta((byte)-61);
         e.getOutputStream().writeByte(GameState.selection);
         e.getOutputStream().writeUTF(text);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -60 under -28, carrying the current GameState.selection as one byte.
    */
   public final void sendSelectMenu() {
      Message e = null;

      try {
         e = openPacketBeta((byte)-60);
         e.getOutputStream().writeByte(GameState.selection);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Flushes Config.queue, then sends command 110 built from two passes over the whole array.
    */
   public final void sendEquipList(Item[] items) {
      Config.queue.flush();
      Message e = null;

      try {
         e = new Message((byte)110);

         int i;
         for(i = 0; i < items.length; ++i) {
            // The break stops the scan at the first item whose template id is 10 or 11, so at most
            // one such index is written.
            if(items[i] != null && (items[i].template.id == 10 || items[i].template.id == 11)) {
               e.getOutputStream().writeByte(items[i].index);
               break;
            }
         }

         // This pass writes every item whose template id is 455 or 456. For example, entries with
         // template ids 455, 10, 11, 456 and index fields 0 to 3 give bytes 1, then 0 and 3. With
         // no 10 or 11 item, the payload starts straight with these indexes.
         for(i = 0; i < items.length; ++i) {
            if(items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456)) {
               e.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Same two passes as sendEquipList, without the flush, but only over positions 0 to 23. items
    * must have at least 24 entries or the loop throws, and the exception is caught and printed.
    */
   public final void sendEquipListCapped(Item[] items) {
      Message e = null;

      try {
         e = new Message((byte)110);

         int i;
         for(i = 0; i < 24; ++i) {
            if(items[i] != null && (items[i].template.id == 10 || items[i].template.id == 11)) {
               e.getOutputStream().writeByte(items[i].index);
               break;
            }
         }

         for(i = 0; i < 24; ++i) {
            if(items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456)) {
               e.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Flushes Config.queue, then sends command 111: the main item's index, then the index of every
    * entry whose template id is 455, 456 or 457.
    */
   public final void sendItemsForItem(Item item, Item[] items) {
      Config.queue.flush();
      Message e = null;

      try {
         e = new Message((byte)111);
         e.getOutputStream().writeByte(item.index);

         for(int i = 0; i < items.length; ++i) {
            if(items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456 || items[i].template.id == 457)) {
               e.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Same payload as sendItemsForItem, without the flush, scanning only positions 0 to 23, so
    * items needs at least 24 entries.
    */
   public final void sendItemsForItemCapped(Item item, Item[] items) {
      Message e = null;

      try {
         e = new Message((byte)111);
         e.getOutputStream().writeByte(item.index);

         for(int i = 0; i < 24; ++i) {
            if(items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456 || items[i].template.id == 457)) {
               e.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Flushes Config.queue, then builds command 112: the main item's index, then the index of each
    * entry with template id 454, counted in i.
    */
   public final void sendItemsCheckMin(Item item, Item[] items) {
      Config.queue.flush();
      Message e = null;

      try {
         e = new Message((byte)112);
         e.getOutputStream().writeByte(item.index);
         int i = 0;

         for(int j = 0; j < items.length; ++j) {
            if(items[j] != null && items[j].template.id == 454) {
               e.getOutputStream().writeByte(items[j].index);
               ++i;
            }
         }

         // With fewer than 20 matches, an error is shown and the method returns without handing
         // the message off; the finally still closes it. For example, 19 matches send nothing and
         // 20 matches send the message.
         if(i < 20) {
            Config.showError(Strings.ERROR_INVENTORY_FULL);
            return;
         }

         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 113 with a 16-bit short.
    */
   public final void sendShort(int value) {
      Message e = null;

      try {
         e = new Message((byte)113);
         e.getOutputStream().writeShort(value);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Joins name and text with a single space, so "a" and "b" become "a b". String.valueOf turns a
    * null name into "null". The result goes out as UTF under command -21, followed by the flag
    * byte, and exceptions are dropped silently.
    */
   public final void sendNamedTextByte(String name, String text, byte flag) {
      Message message = null;
      String fullMessage = new StringBuilder(String.valueOf(name)).append(" ").append(text).toString();

      try {
         message = new Message((byte)-21);
         message.getOutputStream().writeUTF(fullMessage);
         message.getOutputStream().writeByte(flag);
         this.connection.onMessage(message);
      } catch (Exception ex) {
         ;
      } finally {
         message.close();
      }

   }

   /**
    * Command 118: the text as UTF first, then cmd as a short. This is the reverse of the parameter
    * order, and sendRegister uses the same code.
    */
   public final void sendShortText(short cmd, String text) {
      Message e = null;

      try {
         e = new Message((byte)118);
         e.getOutputStream().writeUTF(text);
         e.getOutputStream().writeShort(cmd);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 119. cmd goes out through writeByte, so only its low 8 bits are kept; for example,
    * 300 is sent as 44.
    */
   public final void sendShortOnly(short cmd) {
      Message e = null;

      try {
         e = new Message((byte)119);
         e.getOutputStream().writeByte(cmd);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Sub-command -123 under the -29 header, followed by three UTF strings. As in sendClientInfo,
    * close() is inside the try and is skipped if a write throws.
    */
   public final void sendTriText(String field1, String field2, String field3) {
      try {
         Message e = openPacketAlpha((byte)-123);
         e.getOutputStream().writeUTF(field1);
         e.getOutputStream().writeUTF(field2);
         e.getOutputStream().writeUTF(field3);
         this.connection.onMessage(e);
         e.close();
      } catch (IOException ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Command 121: one byte, then the text as UTF.
    */
   public final void sendByteText(byte value1, String text) {
      Message e = null;

      try {
         e = new Message((byte)121);
         e.getOutputStream().writeByte(value1);
         e.getOutputStream().writeUTF(text);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Passes 122 as the sub-command under the -28 header. Both arguments are written as single
    * bytes, so s1 keeps only its low 8 bits.
    */
   public final void sendByteShort(byte b1, short s1) {
      Message e = null;

      try {
         e = openPacketBeta((byte)122);
         e.getOutputStream().writeByte(b1);
         e.getOutputStream().writeByte(s1);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 92: a short, a UTF string, then one byte. This is sendNamedShort's layout plus the
    * trailing byte.
    */
   public final void sendShortTextByte(short cmd, String text, byte b) {
      Message e = null;

      try {
         e = new Message((byte)92);
         e.getOutputStream().writeShort(cmd);
         e.getOutputStream().writeUTF(text);
         e.getOutputStream().writeByte(b);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 123 with seven UTF strings in parameter order. The close is inside the try, so it is
    * skipped if a write throws.
    */
   public final void sendSevenFields(String field1, String field2, String field3, String field4, String field5, String field6, String field7) {
      try {
         Message e = new Message((byte)123);
         e.getOutputStream().writeUTF(field1);
         e.getOutputStream().writeUTF(field2);
         e.getOutputStream().writeUTF(field3);
         e.getOutputStream().writeUTF(field4);
         e.getOutputStream().writeUTF(field5);
         e.getOutputStream().writeUTF(field6);
         e.getOutputStream().writeUTF(field7);
         this.connection.onMessage(e);
         e.close();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Same header as sendByteShort, with the first payload byte fixed to 4. It therefore sends the
    * same bytes as sendByteShort with b1 = 4 and s1 = code.
    */
   public final void sendByteCode(byte code) {
      Message e = null;

      try {
         e = openPacketBeta((byte)122);
         e.getOutputStream().writeByte(4);
         e.getOutputStream().writeByte(code);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Flushes Config.queue, then sends command 124 with the mode byte first; the rest depends on
    * the mode. Mode 0 adds source, destination and the list indexes. Mode 1 adds the destination
    * and the list. Modes 2 and 3 add only the destination. Any other mode sends the mode byte
    * alone. sourceItem is read only in mode 0 and itemList only in modes 0 and 1, so those
    * arguments may be null in the other modes.
    */
   public final void sendMoveItems(byte mode, Item sourceItem, Item destItem, Item[] itemList) {
      Config.queue.flush();
      Message msg = null;

      try {
         msg = new Message((byte)124);
         msg.getOutputStream().writeByte(mode);
         byte i;
         if(mode == 0) {
            msg.getOutputStream().writeByte(sourceItem.index);
            msg.getOutputStream().writeByte(destItem.index);

            for(i = 0; i < itemList.length; ++i) {
               if(itemList[i] != null) {
                  msg.getOutputStream().writeByte(itemList[i].index);
               }
            }
         } else if(mode == 1) {
            msg.getOutputStream().writeByte(destItem.index);

            for(i = 0; i < itemList.length; ++i) {
               if(itemList[i] != null) {
                  msg.getOutputStream().writeByte(itemList[i].index);
               }
            }
         } else if(mode == 2 || mode == 3) {
            msg.getOutputStream().writeByte(destItem.index);
         }

         this.connection.onMessage(msg);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         msg.close();
      }

   }

   /**
    * Flushes Config.queue, then sends command 126 with one index byte per non-null entry and no
    * count.
    */
   public final void sendItemsAll(Item[] items) {
      Config.queue.flush();
      Message msg = null;

      try {
         msg = new Message((byte)126);

         for(int i = 0; i < items.length; ++i) {
            if(items[i] != null) {
               msg.getOutputStream().writeByte(items[i].index);
            }
         }

         this.connection.onMessage(msg);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         msg.close();
      }

   }

   /**
    * Command 125 with a leading 1, then cmd as a short. sendShortAlternate uses the same code with
    * a leading 2, so the first byte tells the two apart.
    */
   public final void sendShortSimple(short cmd) {
      Message e = null;

      try {
         e = new Message((byte)125);
         e.getOutputStream().writeByte(1);
         e.getOutputStream().writeShort(cmd);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Command 125 with a leading 2, then the value's low 16 bits as a short.
    */
   public final void sendShortAlternate(int value) {
      Message e = null;

      try {
         e = new Message((byte)125);
         e.getOutputStream().writeByte(2);
         e.getOutputStream().writeShort(value);
         this.connection.onMessage(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         e.close();
      }

   }

   /**
    * Has an empty body; the static initializer calls it once.
    */
   public static void cinitclone() {}

   /**
    * Drops the singleton. The next getInstance() builds a new instance, which fetches
    * Connection.getConnection() again.
    */
   public static void clears() {
      instance = null;
   }

}
