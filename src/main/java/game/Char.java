/*
 * Models a character on the client. This covers both the local player (isLocal) and the others in
 * GameScreen.chars, and holds stats, animation counters, inventory arrays and the current focus
 * target. Server packets drive item moves between quick slots, equipment, bag and box. Each
 * handler reads its fields in a fixed order, rewires the Item's location and slot fields, then
 * asks GameScreen to redraw. refreshTargets rebuilds focusCandidates from the static GameScreen
 * lists and the view rectangle, advances one focus field and sets the shared static hasFocus.
 * takeDamage, revive and canAttack work on hp, mp, status and team, while the static lookup
 * helpers scan the local player's bagItems in slot order.
 */
package game;

public class Char extends Entity {
   public Char leader;
   public Char companion;
   public boolean active;
   public boolean removed;
   public boolean marked;
   /**
    * Counts attack progress; resetAttackState puts it back to zero.
    */
   private int attackTicks = 0;
   public CharPart body;
   public long lastActionTime;
   public long lastMoveTime;
   /**
    * Map position in pixels; refreshTargets compares it with the view rectangle, and takeDamage
    * places float text at posY minus height.
    */
   public int posX = 24;
   public int posY = 24;
   public int animFrame3;
   private int animFrame2;
   private int animSpeed;
   /**
    * Status code. Values 14 and 5 are treated alike: takeDamage lets hp stay at 0 only in these,
    * and canAttack and most refreshTargets branches skip targets in them. resetAttackState sets 1.
    */
   public int status = 5;
   public int direction = 1;
   public int charId;
   public int potential;
   public int level;
   public int mp;
   public int maxMp;
   public int hp;
   /**
    * For characters other than the local one, takeDamage copies this into hp, so their health
    * follows this value rather than the subtracted amount.
    */
   public int lockedHp;
   public int maxHp;
   public int gold;
   public int coins;
   public long experience;
   public int statPoints;
   public int skillPoints;
   public int power;
   public int speed;
   /**
    * Four cooldown counters, indexed 0 to 3.
    */
   public int[] cooldowns = new int[4];
   public String displayName;
   public int height = 32;
   /**
    * Vertical offset used to place effect 32 in takeDamage; it is half the default height.
    */
   private int bodyHeight = 16;
   public boolean isLocal;
   public boolean attacking = false;
   public boolean blocking = false;
   public boolean charging;
   public ActionState actionState;
   public Skill currentSkill;
   public Item[] bagItems;
   public Item[] boxItems;
   public Item[] equipment;
   /**
    * Five quick-use item slots; itemSlotToBag treats index 4 specially by ending charge, attack
    * and block.
    */
   public Item[] slots = new Item[5];
   public byte team;
   public Npc npcFocus;
   public Mob mobFocus;
   public Char charFocus;
   public GroundItem itemFocus;
   /**
    * Rebuilt on each refreshTargets call; the order of its entries decides which target comes
    * next.
    */
   public ObjectVector focusCandidates = new ObjectVector();
   /**
    * -9999 marks no target; canAttack only honours these ids when they are zero or more.
    */
   public int duelTargetId = -9999;
   public int pkTargetId = -9999;
   public boolean hidden;
   /**
    * Shared by all characters; getHonorRank maps it to a rank from 0 to 4.
    */
   public static int honorPoints;
   public long statusTime;
   /**
    * Read directly in refreshTargets and useFirstItemOfType to reach the local player.
    */
   private static Char instance;
   private int damageTicks;
   private int cooldownTicks;
   private long lastEventTime = 0L;
   /**
    * Set to 15 when the item in equipment slot 1 moves back to the bag.
    */
   public short effectTimer;
   private int fallTicks;
   public ChatBubble chatBubble = null;
   public Popup activePopup;
   /**
    * Set to 4 whenever takeDamage removes a positive amount of hp.
    */
   private byte hurtTimer;
   /**
    * Static, so there is one flag for the whole client. It is true after refreshTargets picks a
    * target and false when none is in view.
    */
   public static boolean hasFocus;
   public short lastOriginX;
   public short lastOriginY;

   // Rebuilds the list of on-screen targets and moves the focus to the one after the current focus.
   public final void refreshTargets() {
      // Drops a focus on a removed character; removed characters are also left out of the
      // candidate list below.
      if (this.charFocus != null && this.charFocus.removed) {
         this.charFocus = null;
      }

      // Nothing changes while the local player has a popup or chat bubble open, so the focus stays
      // as it was.
      if (getInstance().activePopup == null && getInstance().chatBubble == null) {
         this.focusCandidates.removeAllElements();
         int focusIndex = 0;
         // View bounds have a 10 pixel margin on the left, right and top, and none at the bottom.
         // Example: viewX 100 and screenWidth 240 give x from 110 to 330.
         int minX = GameScreen.viewX + 10;
         int maxX = GameScreen.viewX + GameCanvas.screenWidth - 10;
         int minY = GameScreen.viewY + 10;
         int maxY = GameScreen.viewY + GameScreen.viewHeight;
         // Other maps list ground items, npcs, mobs, then characters, with no team checks. mapType
         // 3 or mapId 111 fall through to the team-aware ordering further down, which puts
         // characters first.
         if (TileMap.mapType != 3 && TileMap.mapId != 111) {
            for (int index = 0; index < GameScreen.groundItems.size(); ++index) {
               GroundItem groundItem = (GroundItem) GameScreen.groundItems.elementAt(index);
               if (minX <= groundItem.x && groundItem.x <= maxX && minY <= groundItem.y && groundItem.y <= maxY) {
                  this.focusCandidates.addElement(groundItem);
                  if (this.itemFocus != null && groundItem.equals(this.itemFocus)) {
                     // Storing the size after the add makes focusIndex point at the entry right
                     // after the current focus. Example: candidates item, npc, mob with the npc
                     // focused give focusIndex 2, so the mob is chosen next.
                     focusIndex = this.focusCandidates.size();
                  }
               }
            }

            for (int index = 0; index < GameScreen.npcs.size(); ++index) {
               Npc m = (Npc) GameScreen.npcs.elementAt(index);
               // Leaves out some npc types for team 4 or 5, categories 0 and 1, and type 202 of
               // category 8 unless it is dormant. The rest must lie inside the view bounds.
               if ((m.typeId != 97 || getInstance().team != 4) && (m.typeId != 96 || getInstance().team != 5)
                     && (m.typeId != 98 || getInstance().team != 4) && (m.typeId != 167 || getInstance().team != 4)
                     && (m.typeId != 99 || getInstance().team != 5) && (m.typeId != 166 || getInstance().team != 5)
                     && (m.typeId != 202 || m.category != 8 || m.isDormant()) && m.category != 1 && m.category != 0
                     && minX <= m.posX && m.posX <= maxX && minY <= m.posY && m.posY <= maxY) {
                  this.focusCandidates.addElement(m);
                  if (this.npcFocus != null && m.equals(this.npcFocus)) {
                     focusIndex = this.focusCandidates.size();
                  }
               }
            }

            for (int index = 0; index < GameScreen.mobs.size(); ++index) {
               Mob m1 = (Mob) GameScreen.mobs.elementAt(index);
               // Mobs of kind 15 are never candidates.
               if (m1.kind != 15 && minX <= m1.posX && m1.posX <= maxX && minY <= m1.posY && m1.posY <= maxY) {
                  this.focusCandidates.addElement(m1);
                  if (this.mobFocus != null && m1.equals(this.mobFocus)) {
                     focusIndex = this.focusCandidates.size();
                  }
               }
            }

            for (int index = 0; index < GameScreen.chars.size(); ++index) {
               Char mob = (Char) GameScreen.chars.elementAt(index);
               // Characters that are removed, hidden or in status 15 are skipped.
               if (!mob.removed && mob.status != 15 && !mob.hidden && minX <= mob.posX && mob.posX <= maxX && minY <= mob.posY && mob.posY <= maxY) {
                  this.focusCandidates.addElement(mob);
                  if (this.charFocus != null && mob.equals(this.charFocus)) {
                     focusIndex = this.focusCandidates.size();
                  }
               }
            }

            // With nothing in view every focus is dropped; mobFocus goes through releaseSelection,
            // so the mob's owner link is cleared too.
            if (this.focusCandidates.size() <= 0) {
               this.npcFocus = null;
               this.releaseSelection();
               this.charFocus = null;
               this.itemFocus = null;
               hasFocus = false;
               return;
            }

            // Wraps around. If the current focus was the last candidate, focusIndex equals the
            // size and the first candidate is chosen; with no prior focus it stays 0.
            if (focusIndex >= this.focusCandidates.size()) {
               focusIndex = 0;
            }

            // Only the chosen kind's field is set and the others are cleared. mobFocus is cleared
            // only through releaseSelection, which acts just for the local player.
            if (this.focusCandidates.elementAt(focusIndex) instanceof Npc) {
               this.npcFocus = (Npc) this.focusCandidates.elementAt(focusIndex);
               this.releaseSelection();
               this.charFocus = null;
               this.itemFocus = null;
               hasFocus = true;
               return;
            }

            if (this.focusCandidates.elementAt(focusIndex) instanceof Mob) {
               this.npcFocus = null;
               this.releaseSelection();
               this.mobFocus = (Mob) this.focusCandidates.elementAt(focusIndex);
               this.charFocus = null;
               this.itemFocus = null;
               hasFocus = true;
               return;
            }

            if (this.focusCandidates.elementAt(focusIndex) instanceof Char) {
               this.npcFocus = null;
               this.releaseSelection();
               this.charFocus = (Char) this.focusCandidates.elementAt(focusIndex);
               this.itemFocus = null;
               hasFocus = true;
               return;
            }

            if (this.focusCandidates.elementAt(focusIndex) instanceof GroundItem) {
               this.npcFocus = null;
               this.releaseSelection();
               this.charFocus = null;
               this.itemFocus = (GroundItem) this.focusCandidates.elementAt(focusIndex);
               hasFocus = true;
               return;
            }

            return;
         }

         // Maps 98 and 104 list every visible character; other maps apply team rules. In this
         // branch characters come first, then items, npcs and mobs.
         if (TileMap.mapId != 98 && TileMap.mapId != 104) {
            for (int index = 0; index < GameScreen.chars.size(); ++index) {
               Char mob = (Char) GameScreen.chars.elementAt(index);
               if (!mob.removed && mob.status != 15 && !mob.hidden && minX <= mob.posX && mob.posX <= maxX && minY <= mob.posY && mob.posY <= maxY) {
                  // Outside map 111, only characters of another team and not in status 14 or 5
                  // qualify.
                  if (TileMap.mapId != 111) {
                     if (mob.team != getInstance().team && mob.status != 14 && mob.status != 5) {
                        this.focusCandidates.addElement(mob);
                        if (this.charFocus != null && mob.equals(this.charFocus)) {
                           focusIndex = this.focusCandidates.size();
                        }
                     }
                  } else if (instance.team == 0) {
                     // On map 111, a local player in team 0 may target every visible character.
                     this.focusCandidates.addElement(mob);
                     if (this.charFocus != null && mob.equals(this.charFocus)) {
                        focusIndex = this.focusCandidates.size();
                     }
                  } else if (instance.actionState.id == 6) {
                     // With actionState id 6, same-team characters qualify only in status 14 or 5.
                     // Others follow the opposing-team rule used below.
                     if (instance.team == mob.team) {
                        if (mob.status == 14 || mob.status == 5) {
                           this.focusCandidates.addElement(mob);
                           if (this.charFocus != null && mob.equals(this.charFocus)) {
                              focusIndex = this.focusCandidates.size();
                           }
                        }
                     } else if ((instance.team != 4 || mob.team == 5) && (instance.team != 5 || mob.team == 4) && mob.status != 14
                           && mob.status != 5) {
                        this.focusCandidates.addElement(mob);
                        if (this.charFocus != null && mob.equals(this.charFocus)) {
                           focusIndex = this.focusCandidates.size();
                        }
                     }
                  } else if ((instance.team != 4 || mob.team == 5) && (instance.team != 5 || mob.team == 4) && mob.status != 14 && mob.status != 5) {
                     // Team 4 may only pick team 5 and team 5 only team 4, while any other local
                     // team accepts every team. Status 14 and 5 are always excluded.
                     this.focusCandidates.addElement(mob);
                     if (this.charFocus != null && mob.equals(this.charFocus)) {
                        focusIndex = this.focusCandidates.size();
                     }
                  }
               }
            }
         } else {
            for (int index = 0; index < GameScreen.chars.size(); ++index) {
               Char mob = (Char) GameScreen.chars.elementAt(index);
               if (!mob.removed && mob.status != 15 && !mob.hidden && minX <= mob.posX && mob.posX <= maxX && minY <= mob.posY && mob.posY <= maxY) {
                  this.focusCandidates.addElement(mob);
                  if (this.charFocus != null && mob.equals(this.charFocus)) {
                     focusIndex = this.focusCandidates.size();
                  }
               }
            }
         }

         for (int index = 0; index < GameScreen.groundItems.size(); ++index) {
            GroundItem groundItem = (GroundItem) GameScreen.groundItems.elementAt(index);
            if (minX <= groundItem.x && groundItem.x <= maxX && minY <= groundItem.y && groundItem.y <= maxY) {
               this.focusCandidates.addElement(groundItem);
               if (this.itemFocus != null && groundItem.equals(this.itemFocus)) {
                  focusIndex = this.focusCandidates.size();
               }
            }
         }

         for (int index = 0; index < GameScreen.npcs.size(); ++index) {
            Npc m = (Npc) GameScreen.npcs.elementAt(index);
            // Same npc filter as the other branch, except that type 202 is not checked here.
            if ((m.typeId != 97 || getInstance().team != 4) && (m.typeId != 96 || getInstance().team != 5)
                  && (m.typeId != 98 || getInstance().team != 4) && (m.typeId != 167 || getInstance().team != 4)
                  && (m.typeId != 99 || getInstance().team != 5) && (m.typeId != 166 || getInstance().team != 5)
                  && m.category != 1 && m.category != 0 && minX <= m.posX && m.posX <= maxX
                  && minY <= m.posY && m.posY <= maxY) {
               this.focusCandidates.addElement(m);
               if (this.npcFocus != null && m.equals(this.npcFocus)) {
                  focusIndex = this.focusCandidates.size();
               }
            }
         }

         for (int index = 0; index < GameScreen.mobs.size(); ++index) {
            Mob m1 = (Mob) GameScreen.mobs.elementAt(index);
            if (m1.kind != 15 && minX <= m1.posX && m1.posX <= maxX && minY <= m1.posY && m1.posY <= maxY) {
               this.focusCandidates.addElement(m1);
               if (this.mobFocus != null && m1.equals(this.mobFocus)) {
                  focusIndex = this.focusCandidates.size();
               }
            }
         }

         if (this.focusCandidates.size() <= 0) {
            this.npcFocus = null;
            this.releaseSelection();
            this.charFocus = null;
            this.itemFocus = null;
            hasFocus = false;
            return;
         }

         if (focusIndex >= this.focusCandidates.size()) {
            focusIndex = 0;
         }

         if (this.focusCandidates.elementAt(focusIndex) instanceof Char) {
            this.npcFocus = null;
            this.releaseSelection();
            this.charFocus = (Char) this.focusCandidates.elementAt(focusIndex);
            this.itemFocus = null;
            hasFocus = true;
            return;
         }

         if (this.focusCandidates.elementAt(focusIndex) instanceof Mob) {
            this.npcFocus = null;
            this.releaseSelection();
            this.mobFocus = (Mob) this.focusCandidates.elementAt(focusIndex);
            this.charFocus = null;
            this.itemFocus = null;
            hasFocus = true;
            return;
         }

         if (this.focusCandidates.elementAt(focusIndex) instanceof Npc) {
            this.npcFocus = (Npc) this.focusCandidates.elementAt(focusIndex);
            this.releaseSelection();
            this.charFocus = null;
            this.itemFocus = null;
            hasFocus = true;
            return;
         }

         if (this.focusCandidates.elementAt(focusIndex) instanceof GroundItem) {
            this.npcFocus = null;
            this.releaseSelection();
            this.charFocus = null;
            this.itemFocus = (GroundItem) this.focusCandidates.elementAt(focusIndex);
            hasFocus = true;
            return;
         }

         return;
      }
   }

   /**
    * Acts only for the local player. The mob's owner link is cleared before the reference is
    * dropped, so the mob is not left pointing at an owner. Other characters keep mobFocus
    * untouched.
    */
   public final void releaseSelection() {
      if (this.isLocal && this.mobFocus != null) {
         this.mobFocus.owner = null;
         this.mobFocus = null;
      }

   }

   /**
    * Unless the game is paused, marks tiles around the character. If the tile below the feet has
    * flag 1024, that row and the one two pixels above the position are set blocked. Neighbour
    * tiles one tileSize left or right with flag 512 get setBlockedSide on the same two rows.
    */
   private void pushNearbyTiles() {
      if (!GameCanvas.paused) {
         if (TileMap.isBlocked(this.posX, this.posY + 1, 1024)) {
            TileMap.setBlocked(this.posX, this.posY + 1);
            TileMap.setBlocked(this.posX, this.posY - 2);
         }

         if (TileMap.isBlocked(this.posX - TileMap.tileSize, this.posY + 1, 512)) {
            TileMap.setBlockedSide(this.posX - TileMap.tileSize, this.posY + 1);
            TileMap.setBlockedSide(this.posX - TileMap.tileSize, this.posY - 2);
         }

         if (TileMap.isBlocked(this.posX + TileMap.tileSize, this.posY + 1, 512)) {
            TileMap.setBlockedSide(this.posX + TileMap.tileSize, this.posY + 1);
            TileMap.setBlockedSide(this.posX + TileMap.tileSize, this.posY - 2);
         }
      }

   }

   /**
    * Handles the server reply for moving a quick slot item into the bag. Fields are read in this
    * fixed order: character info, gold, coins, source slot, target bag slot; any other order would
    * misalign every later field. An empty source slot throws, and the catch only logs it and skips
    * the rest.
    */
   public final void itemSlotToBag(Packet packet) {
      try {
         this.readCharInfo(packet);
         getInstance().gold = packet.getInput().readShort();
         getInstance().coins = packet.getInput().readShort();
         int fromIndex = packet.getInput().readUnsignedByte();
         Item item = this.slots[fromIndex];
         // In these handlers, location 3 goes with bagItems and 4 with boxItems.
         item.location = 3;
         this.slots[fromIndex] = null;
         item.slot = packet.getInput().readUnsignedByte();
         this.bagItems[item.slot] = item;
         // Emptying slot 4 also resets charging, attacking and blocking.
         if (fromIndex == 4) {
            this.charging = false;
            this.attacking = false;
            this.blocking = false;
         }

         // Clears GameScreen.inventoryLocked before the inventory is redrawn.
         GameScreen.inventoryLocked = false;
         GameScreen.getInstance().refreshInventory();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Handles moving an equipped item to the bag. The item's slot field still holds its equipment
    * index when the equipment entry is cleared, so that clearing must happen before the bag slot
    * is read into the same field.
    */
   public final void itemBodyToBag(Packet packet) {
      try {
         this.readCharInfo(packet);
         getInstance().gold = packet.getInput().readShort();
         getInstance().coins = packet.getInput().readShort();
         Item item = this.equipment[packet.getInput().readUnsignedByte()];
         item.location = 3;
         // Slot 1 starts effectTimer at 15; slots 2 and 6 reset the run or idle animation frames.
         if (item.slot == 1) {
            this.effectTimer = 15;
         } else if (item.slot == 2) {
            this.setRunFrames();
         } else if (item.slot == 6) {
            this.setIdleFrames();
         }

         this.equipment[item.slot] = null;
         item.slot = packet.getInput().readUnsignedByte();
         // headId is read after the bag slot, following the packet layout.
         getInstance().headId = packet.getInput().readShort();
         this.bagItems[item.slot] = item;
         GameScreen world = GameScreen.getInstance();
         // Clears hoverButton and hoverItem before the redraw.
         GameScreen.getInstance().hoverButton = null;
         world.hoverItem = null;
         GameScreen.getInstance().refreshInventory();
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Char.itemBodyToBag()");
      }

   }

   /**
    * Moves a bag item to the box. A null source skips the move, but the box is still redrawn. If
    * the target box slot is taken, the quantity is merged into it and the moved Item object is
    * dropped. Example: a bag stack of 5 onto a box stack of 3 leaves 8 in the box and an empty bag
    * slot.
    */
   public final void itemBagToBox(Packet packet) {
      try {
         int fromIndex = packet.getInput().readUnsignedByte();
         int toIndex = packet.getInput().readUnsignedByte();
         Item item = this.bagItems[fromIndex];
         if (item != null) {
            // Categories 16 and 17 feed the totals bonusA and bonusB. Leaving the bag subtracts
            // the quantity, and itemBoxToBag adds it back.
            if (item.itemType.category == 16) {
               GameScreen.bonusA = GameScreen.bonusA - item.quantity;
            }

            if (item.itemType.category == 17) {
               GameScreen.bonusB = GameScreen.bonusB - item.quantity;
            }

            this.bagItems[fromIndex] = null;
            if (this.boxItems[toIndex] == null) {
               item.slot = toIndex;
               item.location = 4;
               this.boxItems[toIndex] = item;
            } else {
               this.boxItems[toIndex].quantity += item.quantity;
            }
         }

         GameScreen world = GameScreen.getInstance();
         GameScreen.getInstance().hoverButton = null;
         world.hoverItem = null;
         GameScreen.getInstance().refreshBox();
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Char.itemBagToBox()");
      }

   }

   /**
    * Mirror of itemBagToBox in the other direction: the bonus totals grow, and the quantity is
    * merged when the bag slot is taken.
    */
   public final void itemBoxToBag(Packet packet) {
      try {
         int fromIndex = packet.getInput().readUnsignedByte();
         int toIndex = packet.getInput().readUnsignedByte();
         Item item = this.boxItems[fromIndex];
         if (item != null) {
            if (item.itemType.category == 16) {
               GameScreen.bonusA = GameScreen.bonusA + item.quantity;
            }

            if (item.itemType.category == 17) {
               GameScreen.bonusB = GameScreen.bonusB + item.quantity;
            }

            this.boxItems[fromIndex] = null;
            if (this.bagItems[toIndex] == null) {
               item.slot = toIndex;
               item.location = 3;
               this.bagItems[toIndex] = item;
            } else {
               this.bagItems[toIndex].quantity += item.quantity;
            }
         }

         GameScreen world = GameScreen.getInstance();
         GameScreen.getInstance().hoverButton = null;
         world.hoverItem = null;
         GameScreen.getInstance().refreshBox();
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Char.itemBoxToBag()");
      }

   }

   /**
    * Reads a new item and shows it in the temporary item panel. Field order: flag byte, bag slot,
    * template id, bound, noDrop, then either one int for pets, or a graphic id and an optional
    * owner id. Quantity always starts at 1.
    */
   public static void onItemReceived(Packet packet, boolean isPet) {
      try {
         // Empties the temporary panel first, so only the new item shows.
         for (int i = 0; i < GameScreen.tempItems.length; ++i) {
            GameScreen.tempItems[i] = null;
         }

         byte newItem = packet.getInput().readByte();
         Item item = new Item();
         item.location = 3;
         item.slot = packet.getInput().readByte();
         item.itemType = ItemTemplate.get(packet.getInput().readShort());
         item.bound = packet.getInput().readBoolean();
         item.noDrop = packet.getInput().readBoolean();
         item.quantity = 1;
         if (isPet) {
            getInstance().ownerId = packet.getInput().readInt();
         } else {
            getInstance().graphicId = packet.getInput().readInt();

            // The owner id may be absent from the packet. A failed read is ignored and ownerId
            // keeps its old value.
            try {
               getInstance().ownerId = packet.getInput().readInt();
            } catch (Exception e) {
            }
         }

         GameScreen.tempItems[0] = item;
         GameScreen.currentMessage = GameScreen.messages[53];
         GameScreen.messageIndex = 0;
         GameScreen world = GameScreen.getInstance();
         GameScreen.getInstance().hoverButton = null;
         world.hoverItem = null;
         GameScreen.getInstance().refreshTempItems();
         GameCanvas.refreshView();
         // Flag 1 stores the item in the bag at the read slot. Any other value leaves the bag
         // unchanged and builds a message from the template at index plus one and this item's
         // name.
         if (newItem == 1) {
            getInstance().bagItems[item.slot] = item;
            InfoBar.addMessage(String.valueOf(Texts.gotItem) + " " + item.itemType.name);
         } else {
            InfoBar.addMessage(String.valueOf(Texts.resultPrefix) + " " + ItemTemplate.get((short)(item.itemType.index + 1)).name + " " + Texts.resultJoin + " " + item.itemType.name, 25, TextColors.highlight);
            GameScreen.tempItems[0] = item;
         }

         Display.flush();
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Char.itemBagToBox()");
      }

   }

   // Turns on the first `count` set options, and the other options by the item's upgrade level.
   private static void markSkillUsable(Item item, int count) {
      // Every option is first switched off, so each call fully recomputes the item. Kind 2 options
      // are enabled in list order until count is reached; kinds 3 to 7 need an upgrade of at least
      // 4, 8, 12, 14 and 16. Example: count 1 with two kind-2 options enables only the first, and
      // upgrade 9 enables kinds 3 and 4 but not 5. A count of 0 or less enables no kind-2 option;
      // a null item or null details does nothing.
      int skillCount = 0;
      if (item != null && item.details != null) {
         for (int i = 0; i < item.details.size(); ++i) {
            ItemOption skill = (ItemOption) item.details.elementAt(i);
            skill.enabled = 0;
            if (skill.info.kind == 2) {
               if (skillCount < count) {
                  skill.enabled = 1;
                  ++skillCount;
               }
            } else if (skill.info.kind == 3 && item.upgrade >= 4) {
               skill.enabled = 1;
            } else if (skill.info.kind == 4 && item.upgrade >= 8) {
               skill.enabled = 1;
            } else if (skill.info.kind == 5 && item.upgrade >= 12) {
               skill.enabled = 1;
            } else if (skill.info.kind == 6 && item.upgrade >= 14) {
               skill.enabled = 1;
            } else if (skill.info.kind == 7 && item.upgrade >= 16) {
               skill.enabled = 1;
            }
         }
      }

   }

   /**
    * Equipment is handled in three groups of three slots: 0, 6, 5, then 2, 8, 7, then 4, 3, 9.
    * Each item in a group gets the same kind-2 allowance, 2 minus the number of empty slots in
    * that group. Example: slots 2 and 8 filled and 7 empty give 1, so each filled item enables one
    * kind-2 option. Slot 1 follows its own rule.
    */
   public final void refreshEquipmentOptions() {
      int skillsLeft = 2;
      if (this.equipment[0] == null) {
         --skillsLeft;
      }

      if (this.equipment[6] == null) {
         --skillsLeft;
      }

      if (this.equipment[5] == null) {
         --skillsLeft;
      }

      markSkillUsable(this.equipment[0], skillsLeft);
      markSkillUsable(this.equipment[6], skillsLeft);
      markSkillUsable(this.equipment[5], skillsLeft);
      skillsLeft = 2;
      if (this.equipment[2] == null) {
         --skillsLeft;
      }

      if (this.equipment[8] == null) {
         --skillsLeft;
      }

      if (this.equipment[7] == null) {
         --skillsLeft;
      }

      markSkillUsable(this.equipment[2], skillsLeft);
      markSkillUsable(this.equipment[8], skillsLeft);
      markSkillUsable(this.equipment[7], skillsLeft);
      skillsLeft = 2;
      if (this.equipment[4] == null) {
         --skillsLeft;
      }

      if (this.equipment[3] == null) {
         --skillsLeft;
      }

      if (this.equipment[9] == null) {
         --skillsLeft;
      }

      int i;
      // Slot 1 enables or disables all its kind-2 options by whether its classId matches
      // getClassId(); its other options are left as they were.
      if (this.equipment[1] != null) {
         if (this.equipment[1].classId == getClassId()) {
            if (this.equipment[1].details != null) {
               for (i = 0; i < this.equipment[1].details.size(); ++i) {
                  ItemOption skill = (ItemOption) this.equipment[1].details.elementAt(i);
                  if (skill.info.kind == 2) {
                     skill.enabled = 1;
                  }
               }
            }
         } else if (this.equipment[1].details != null) {
            for (i = 0; i < this.equipment[1].details.size(); ++i) {
               ItemOption skill = (ItemOption) this.equipment[1].details.elementAt(i);
               if (skill.info.kind == 2) {
                  skill.enabled = 0;
               }
            }
         }
      }

      markSkillUsable(this.equipment[4], skillsLeft);
      markSkillUsable(this.equipment[3], skillsLeft);
      markSkillUsable(this.equipment[9], skillsLeft);
   }

   /**
    * health is taken from hp and damage from mp. For characters other than the local one, hp is
    * then overwritten by lockedHp. Both are clamped at 0, and hp is raised to 1 unless status is
    * 14 or 5. Example: a local player with hp 30, status 1 and health 45 goes to -15, then 0, then
    * 1.
    */
   public final void takeDamage(int health, int damage, boolean changeHealthbar, int effectId) {
      this.hp -= health;
      this.mp -= damage;
      if (!this.isLocal) {
         this.hp = this.lockedHp;
      }

      if (this.hp < 0) {
         this.hp = 0;
      }

      if (this.mp < 0) {
         this.mp = 0;
      }

      if (this.hp <= 0 && this.status != 14 && this.status != 5) {
         this.hp = 1;
      }

      // A zero or negative hit shows empty float text, style 7 for the local player and 4 for
      // others. Otherwise the minus amount shows with style 0.
      if (health <= 0) {
         if (this.isLocal) {
            GameScreen.showFloatText("", this.posX, this.posY - this.height, 7);
         } else {
            GameScreen.showFloatText("", this.posX, this.posY - this.height, 4);
         }
      } else {
         GameScreen.showFloatText("-" + health, this.posX, this.posY - this.height, 0);
      }

      if (health > 0) {
         this.hurtTimer = 4;
      }

      // With changeHealthbar set, effect ids 114, 115, 139 and 144 each start their visual and any
      // other id adds nothing. Without it, animation 49 plays instead.
      if (changeHealthbar) {
         if (effectId == 114) {
            EffectManager.addEffect(32, this.posX, this.posY - this.bodyHeight, 1);
            return;
         }

         if (effectId == 115) {
            EffectManager.addEffect(85, this.posX, this.posY, 1);
            return;
         }

         // Id 139 also resets the GameScreen effect stage and frame.
         if (effectId == 139) {
            GameScreen.effectStage = 1;
            GameScreen.effectFrame = 0;
            EffectManager.addCharEffect(91, this, 2);
            return;
         }

         if (effectId == 144) {
            EffectManager.addCharEffect(91, this, 1);
         }
      } else {
         this.setAnimation(49);
      }

   }

   public final void setSpriteOffset(short lastOriginX, short lastOriginY) {
      this.lastOriginX = lastOriginX;
      this.lastOriginY = lastOriginY;
   }

   /**
    * Returns to status 1 and stamps statusTime with the current clock.
    */
   private void resetAttackState() {
      this.attackTicks = 0;
      this.status = 1;
      this.statusTime = System.currentTimeMillis();
   }

   /**
    * Refills hp and mp, resets status and animation counters, plays effect 20 and clears the hover
    * button. Because status becomes 1, later takeDamage calls keep hp at 1 or more.
    */
   public final void revive() {
      this.hp = this.maxHp;
      this.mp = this.maxMp;
      this.resetAttackState();
      this.animSpeed = 0;
      this.animFrame2 = 0;
      this.animFrame3 = 0;
      EffectManager.addCharEffect(20, this, 2);
      GameScreen.getInstance().hoverButton = null;
   }

   /**
    * Scans the bag in slot order and sends a use request for the first item of the category whose
    * required level does not exceed the local player's level, even when called on another
    * character. The bag itself is not changed here. Returns false for a null bag or no match.
    */
   public final boolean useFirstItemOfType(int categoryId) {
      if (this.bagItems == null) {
         return false;
      } else {
         for (int i = 0; i < this.bagItems.length; ++i) {
            if (this.bagItems[i] != null && this.bagItems[i].itemType.category == categoryId && this.bagItems[i].itemType.requiredLevel <= instance.level) {
               Service.getInstance().useItem(i);
               return true;
            }
         }

         return false;
      }
   }

   /**
    * True only for map ids 1, 10, 17, 22, 27, 32, 38, 43, 48 and 72.
    */
   private static boolean isSafeMap() {
      return TileMap.mapId != 1 && TileMap.mapId != 27 && TileMap.mapId != 72 && TileMap.mapId != 10 && TileMap.mapId != 17 && TileMap.mapId != 22 && TileMap.mapId != 32 && TileMap.mapId != 38 && TileMap.mapId != 43 && TileMap.mapId != 48 ? false : true;
   }

   /**
    * Decides whether the local player's current skill may hit player. A null or removed target, no
    * current skill, or skill template type 2 or 3 give false; type 4 needs target status 14 or 5
    * here. One relation must then hold: teams 4 and 5 opposed, either side in team 3, or both in
    * team 1, each needing the target outside partyMembers and a map outside isSafeMap. A matching
    * duel id skips those checks; a pk id match in either direction needs only the map check.
    * Targets in status 14 or 5 are then refused.
    */
   public static boolean canAttack(Char player) {
      if (player != null && player.removed) {
         return false;
      }

      if (player != null && getInstance().currentSkill != null && getInstance().currentSkill.template.type != 2 && getInstance().currentSkill.template.type != 3
            && (getInstance().currentSkill.template.type != 4 || player.status == 14 || player.status == 5)) {
         if ((getInstance().team == 4 && player.team == 5 || getInstance().team == 5 && player.team == 4) && !isInDeniedList(player) && !isSafeMap()
               || player.team == 3 && !isInDeniedList(player) && !isSafeMap() || getInstance().team == 3 && !isInDeniedList(player) && !isSafeMap()
               || getInstance().team == 1 && player.team == 1 && !isInDeniedList(player) && !isSafeMap() || getInstance().duelTargetId >= 0 && getInstance().duelTargetId == player.charId
               || getInstance().pkTargetId >= 0 && getInstance().pkTargetId == player.charId && !isSafeMap() || player.pkTargetId >= 0 && player.pkTargetId == getInstance().charId && !isSafeMap()) {
            return player.status != 14 && player.status != 5 ? true : false;
         }

         return false;
      }

      return false;
   }

   /**
    * True when the target's charId matches any entry of GameScreen.partyMembers; an empty list
    * gives false.
    */
   private static boolean isInDeniedList(Char player) {
      for (int i = 0; i < GameScreen.partyMembers.size(); ++i) {
         PartyMember member = (PartyMember) GameScreen.partyMembers.elementAt(i);
         if (player.charId == member.charId) {
            return true;
         }
      }

      return false;
   }

   /**
    * Switches the local player to action 21, drops its weapon model and deletes every bag item of
    * category 23, 24 or 25. Mob defaults are reset last.
    */
   public static void removeTemporaryItems() {
      getInstance().setAction(21);
      getInstance().weaponModel = null;

      for (int i = 0; i < getInstance().bagItems.length; ++i) {
         if (getInstance().bagItems[i] != null && (getInstance().bagItems[i].itemType.category == 25 || getInstance().bagItems[i].itemType.category == 23 || getInstance().bagItems[i].itemType.category == 24)) {
            getInstance().bagItems[i] = null;
         }
      }

      Mob.initDefaults();
   }

   /**
    * Rank thresholds are 200, 600, 1500 and 4000 honour points. Example: 1499 gives 2 and 1500
    * gives 3; negative values give 0.
    */
   public static int getHonorRank() {
      if (honorPoints >= 4000) {
         return 4;
      }

      if (honorPoints >= 1500) {
         return 3;
      }

      if (honorPoints >= 600) {
         return 2;
      }

      return honorPoints >= 200 ? 1 : 0;
   }

   public final boolean isActive() {
      return this.active;
   }

   public final boolean isRemoved() {
      return this.removed;
   }

   /**
    * Adds potionValues[index] once per bag slot holding a category-26 item with a template index
    * up to 4; stack quantity is not counted. Example: two such slots of index 2 give twice
    * potionValues[2].
    */
   public static int countHealingItems() {
      Item[] items = getInstance().bagItems;
      int count = 0;

      for (int i = 0; i < items.length; ++i) {
         Item item;
         if ((item = items[i]) != null && item.itemType.category == 26 && item.itemType.index <= 4) {
            count += GameScreen.potionValues[item.itemType.index];
         }
      }

      return count;
   }

   /**
    * Returns the first bag item in slot order whose template index matches and whose quantity
    * equals amount exactly, or null.
    */
   public static Item findItemByTypeAndCount(int itemType, int amount) {
      Item[] items = getInstance().bagItems;

      for (int i = 0; i < items.length; ++i) {
         Item item;
         if ((item = items[i]) != null && item.itemType.index == itemType && item.quantity == amount) {
            return item;
         }
      }

      return null;
   }

   /**
    * First match in slot order, or null. Like the other static finders, it reads only the local
    * player's bag.
    */
   public static Item findItemByType(int itemType) {
      Item[] items = getInstance().bagItems;

      for (int i = 0; i < items.length; ++i) {
         Item item;
         if ((item = items[i]) != null && item.itemType.index == itemType) {
            return item;
         }
      }

      return null;
   }

   /**
    * Skips bound items, so a bound stack earlier in the bag does not hide a later unbound one.
    */
   public static Item findUnboundItemByType(int itemType) {
      Item[] items = getInstance().bagItems;

      for (int i = 0; i < items.length; ++i) {
         Item item;
         if ((item = items[i]) != null && item.itemType.index == itemType && !item.bound) {
            return item;
         }
      }

      return null;
   }

   /**
    * Collects every matching item in slot order into a new vector, which is empty rather than null
    * when nothing matches.
    */
   public static ObjectVector findAllItemsByType(int arrayType) {
      Item[] items = getInstance().bagItems;
      ObjectVector found = new ObjectVector();

      for (int i = 0; i < items.length; ++i) {
         Item item;
         if ((item = items[i]) != null && item.itemType.index == arrayType) {
            found.addElement(item);
         }
      }

      return found;
   }

   /**
    * Returns the bag index of the first match, or -1 when there is none; callers must check for -1
    * before indexing.
    */
   public static int findItemSlotByType(int arrayType) {
      Item[] items = getInstance().bagItems;

      for (int i = 0; i < items.length; ++i) {
         if (items[i] != null && items[i].itemType.index == arrayType) {
            return i;
         }
      }

      return -1;
   }
}
