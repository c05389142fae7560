/*
 * Models a game character sprite: its stats, its item containers (bag, bank, equipment and a
 * five-entry slot array) and its current selection among on-screen things. Server packets drive
 * most changes: the item-moving methods read fields from a packet in a fixed order, move an Item
 * between containers, update its state and slot, and then ask World to redraw. updateTargets
 * rebuilds the candidate list from World's players, markers, monsters and monster actors, and
 * advances the selection one step each call. canAttack decides hostility from teams, group ids,
 * buddies and map id. The static helpers search the bag of the actor returned by getInstance().
 */
package game2;

public class Actor extends Sprite {
    public Actor leader;
    public Actor partner;
    public boolean active;
    public boolean dead;
    public boolean active2;
    private int tgtY = 0;
    public long respawnTime;
    public SpeechBubble state;
    public long startTime;
    public long elapsed;
    public int posX = 24;
    public int posY = 24;
    public int action;
    private int actionTicks;
    private int cachedMp;
    public int state2 = 5;
    public int facing = 1;
    public int groupId;
    public int guildNum;
    public int hairStyle;
    public int delay;
    public int baseMp;
    public int hp;
    public int maxHp;
    public int baseHp;
    public int equipHead;
    public int equipBody;
    public long actionTimer;
    public int attackPower;
    public int defense;
    public int subMode;
    public int bonus;
    public int[] hotbar = new int[4];
    public String displayName;
    public int baseHeight = 32;
    private int bubbleOffset = 16;
    public boolean isPlayer;
    public boolean buffing = false;
    public boolean blocking = false;
    public boolean casting;
    public MapObjType aiState;
    public MapShopItem activeItem;
    public Item[] bag;
    public Item[] bank;
    public Item[] equipment;
    public Item[] slots = new Item[5];
    public byte team;
    public MapObject shopWindow;
    public MonsterActor chatWindow;
    public Actor enemy;
    public Marker targetMarker;
    /**
     * Rebuilt on every updateTargets call that gets past its early return, so it holds only what
     * was on screen at that call.
     */
    public SyncVector candidates = new SyncVector();
    /**
     * -9999 means no group: canAttack only compares these ids when they are zero or above.
     */
    public int enemyGroupId = -9999;
    public int allyGroupId = -9999;
    public boolean captured;
    /**
     * Read by getMoneyTier, which maps it to a tier from 0 to 4.
     */
    public static int dropCount;
    public long lastActionTime;
    private static Actor instance;
    private int cachedSize;
    private int hitTicks;
    private long lastHitMillis = 0L;
    public short bootId;
    private int lastFrame;
    public Bubble dialog = null;
    public ItemGroup effect;
    private byte deathState;
    /**
     * Static, so one value is shared by all actors. updateTargets sets it to true when it picks
     * something and to false when nothing is on screen.
     */
    public static boolean lockedOn;
    public short cachedStr;
    public short cachedAgi;

    // Collects the objects visible on screen and moves the selection to the one after the current target.
    public final void updateTargets() {
        // A dead enemy is dropped first, so it can neither be kept nor used as the position that
        // the next target follows.
        if (this.enemy != null && this.enemy.dead) {
            this.enemy = null;
        }
        // While getInstance() has an effect or a dialog open, the selection stays frozen and
        // candidates keeps its old contents.
        if (getInstance().effect != null || getInstance().dialog != null) {
            return;
        }
        this.candidates.removeAllElements();
        int index = 0;
        // The window keeps a 10-pixel margin on the left, right and top. The bottom edge uses the
        // full World.viewHeight with no margin.
        int minX = World.viewX + 10;
        int maxX = (World.viewX + Game.viewWidth) - 10;
        int minY = World.viewY + 10;
        int maxY = World.viewY + World.viewHeight;
        // Map type 3 and map 111 list players first and filter them by team. Every other map lists
        // markers, monsters and monster actors first, and then every living, visible player.
        if (TileMap.mapType == 3 || TileMap.mapId == 111) {
            if (TileMap.mapId == 98 || TileMap.mapId == 104) {
                // On maps 98 and 104, any visible player who is alive, not captured and not in
                // state2 15 is a candidate, whatever their team.
                for (int n = 0; n < World.players.size(); n++) {
                    Actor actor = (Actor) World.players.elementAt(n);
                    if (!actor.dead && actor.state2 != 15 && !actor.captured && minX <= actor.posX && actor.posX <= maxX && minY <= actor.posY && actor.posY <= maxY) {
                        this.candidates.addElement(actor);
                        // Setting index to the list size just after the current target is added
                        // makes index point at the entry that follows it. That is how each call
                        // steps the selection forward.
                        if (this.enemy != null && actor.equals(this.enemy)) {
                            index = this.candidates.size();
                        }
                    }
                }
            } else {
                for (int n = 0; n < World.players.size(); n++) {
                    Actor actor = (Actor) World.players.elementAt(n);
                    if (!actor.dead && actor.state2 != 15 && !actor.captured && minX <= actor.posX && actor.posX <= maxX && minY <= actor.posY && actor.posY <= maxY) {
                        if (TileMap.mapId == 111) {
                            // On map 111, team 0 sees every visible player. Otherwise the team
                            // pairing rule below applies: a team-4 actor may only pick team 5, a
                            // team-5 actor may only pick team 4, and other teams are not
                            // restricted.
                            if (instance.team == 0) {
                                this.candidates.addElement(actor);
                                if (this.enemy != null && actor.equals(this.enemy)) {
                                    index = this.candidates.size();
                                }
                            } else if (instance.aiState.id == 6) {
                                if (instance.team == actor.team) {
                                    if (actor.state2 == 14 || actor.state2 == 5) {
                                        this.candidates.addElement(actor);
                                        if (this.enemy != null && actor.equals(this.enemy)) {
                                            index = this.candidates.size();
                                        }
                                    }
                                } else if ((instance.team != 4 || actor.team == 5) && (instance.team != 5 || actor.team == 4) && actor.state2 != 14 && actor.state2 != 5) {
                                    this.candidates.addElement(actor);
                                    if (this.enemy != null && actor.equals(this.enemy)) {
                                        index = this.candidates.size();
                                    }
                                }
                            } else if ((instance.team != 4 || actor.team == 5) && (instance.team != 5 || actor.team == 4) && actor.state2 != 14 && actor.state2 != 5) {
                                this.candidates.addElement(actor);
                                if (this.enemy != null && actor.equals(this.enemy)) {
                                    index = this.candidates.size();
                                }
                            }
                        } else if (actor.team != getInstance().team && actor.state2 != 14 && actor.state2 != 5) {
                            this.candidates.addElement(actor);
                            if (this.enemy != null && actor.equals(this.enemy)) {
                                index = this.candidates.size();
                            }
                        }
                    }
                }
            }
            // Markers, monsters and monster actors are added after players, so the later loops can
            // overwrite index when their own stored target is seen.
            for (int n = 0; n < World.markers.size(); n++) {
                Marker marker = (Marker) World.markers.elementAt(n);
                if (minX <= marker.posX && marker.posX <= maxX && minY <= marker.posY && marker.posY <= maxY) {
                    this.candidates.addElement(marker);
                    if (this.targetMarker != null && marker.equals(this.targetMarker)) {
                        index = this.candidates.size();
                    }
                }
            }
            for (int n = 0; n < World.monsters.size(); n++) {
                MapObject mapObject = (MapObject) World.monsters.elementAt(n);
                // Monster type ids 97, 98 and 167 are hidden from team 4, and 96, 99 and 166 from
                // team 5. Kinds 0 and 1 are never listed.
                if ((mapObject.typeId != 97 || getInstance().team != 4) && ((mapObject.typeId != 96 || getInstance().team != 5) && ((mapObject.typeId != 98 || getInstance().team != 4) && ((mapObject.typeId != 167 || getInstance().team != 4) && ((mapObject.typeId != 99 || getInstance().team != 5) && ((mapObject.typeId != 166 || getInstance().team != 5) && mapObject.kind != 1 && mapObject.kind != 0 && minX <= mapObject.posX && mapObject.posX <= maxX && minY <= mapObject.posY && mapObject.posY <= maxY)))))) {
                    this.candidates.addElement(mapObject);
                    if (this.shopWindow != null && mapObject.equals(this.shopWindow)) {
                        index = this.candidates.size();
                    }
                }
            }
            for (int n = 0; n < World.monsterActors.size(); n++) {
                MonsterActor monsterActor = (MonsterActor) World.monsterActors.elementAt(n);
                if (monsterActor.mode != 15 && minX <= monsterActor.posX && monsterActor.posX <= maxX && minY <= monsterActor.posY && monsterActor.posY <= maxY) {
                    this.candidates.addElement(monsterActor);
                    if (this.chatWindow != null && monsterActor.equals(this.chatWindow)) {
                        index = this.candidates.size();
                    }
                }
            }
            // If nothing is on screen, every kind of selection is cleared and the lock flag goes
            // off.
            if (this.candidates.size() <= 0) {
                this.shopWindow = null;
                clearTarget();
                this.enemy = null;
                this.targetMarker = null;
                lockedOn = false;
                return;
            }
            // Wrap-around: with candidates [A, B, C] and C selected, index becomes 3, which is
            // reset to 0, so A is picked. When no stored target was found, index stays 0 and the
            // first candidate is picked.
            if (index >= this.candidates.size()) {
                index = 0;
            }
            // Only one reference field is set for the picked candidate, and the other selections
            // are cleared, so one kind of target is active at a time. clearTarget runs before
            // chatWindow is assigned so that the old monster actor is detached first.
            if (this.candidates.elementAt(index) instanceof Actor) {
                this.shopWindow = null;
                clearTarget();
                this.enemy = (Actor) this.candidates.elementAt(index);
                this.targetMarker = null;
                lockedOn = true;
            } else if (this.candidates.elementAt(index) instanceof MonsterActor) {
                this.shopWindow = null;
                clearTarget();
                this.chatWindow = (MonsterActor) this.candidates.elementAt(index);
                this.enemy = null;
                this.targetMarker = null;
                lockedOn = true;
            } else if (this.candidates.elementAt(index) instanceof MapObject) {
                this.shopWindow = (MapObject) this.candidates.elementAt(index);
                clearTarget();
                this.enemy = null;
                this.targetMarker = null;
                lockedOn = true;
            } else if (this.candidates.elementAt(index) instanceof Marker) {
                this.shopWindow = null;
                clearTarget();
                this.enemy = null;
                this.targetMarker = (Marker) this.candidates.elementAt(index);
                lockedOn = true;
            }
        } else {
            for (int n = 0; n < World.markers.size(); n++) {
                Marker marker = (Marker) World.markers.elementAt(n);
                if (minX <= marker.posX && marker.posX <= maxX && minY <= marker.posY && marker.posY <= maxY) {
                    this.candidates.addElement(marker);
                    if (this.targetMarker != null && marker.equals(this.targetMarker)) {
                        index = this.candidates.size();
                    }
                }
            }
            for (int n = 0; n < World.monsters.size(); n++) {
                MapObject mapObject = (MapObject) World.monsters.elementAt(n);
                // Unlike the first branch, this one also hides a type-202, kind-8 object while its
                // isActive() returns false.
                if ((mapObject.typeId != 97 || getInstance().team != 4) && ((mapObject.typeId != 96 || getInstance().team != 5) && ((mapObject.typeId != 98 || getInstance().team != 4) && ((mapObject.typeId != 167 || getInstance().team != 4) && ((mapObject.typeId != 99 || getInstance().team != 5) && ((mapObject.typeId != 166 || getInstance().team != 5) && ((mapObject.typeId != 202 || mapObject.kind != 8 || mapObject.isActive()) && mapObject.kind != 1 && mapObject.kind != 0 && minX <= mapObject.posX && mapObject.posX <= maxX && minY <= mapObject.posY && mapObject.posY <= maxY))))))) {
                    this.candidates.addElement(mapObject);
                    if (this.shopWindow != null && mapObject.equals(this.shopWindow)) {
                        index = this.candidates.size();
                    }
                }
            }
            for (int n = 0; n < World.monsterActors.size(); n++) {
                MonsterActor monsterActor = (MonsterActor) World.monsterActors.elementAt(n);
                if (monsterActor.mode != 15 && minX <= monsterActor.posX && monsterActor.posX <= maxX && minY <= monsterActor.posY && monsterActor.posY <= maxY) {
                    this.candidates.addElement(monsterActor);
                    if (this.chatWindow != null && monsterActor.equals(this.chatWindow)) {
                        index = this.candidates.size();
                    }
                }
            }
            for (int n = 0; n < World.players.size(); n++) {
                Actor actor = (Actor) World.players.elementAt(n);
                if (!actor.dead && actor.state2 != 15 && !actor.captured && minX <= actor.posX && actor.posX <= maxX && minY <= actor.posY && actor.posY <= maxY) {
                    this.candidates.addElement(actor);
                    if (this.enemy != null && actor.equals(this.enemy)) {
                        index = this.candidates.size();
                    }
                }
            }
            // Same empty-list and wrap-around handling as the first branch, but the type checks
            // run in this branch's list order.
            if (this.candidates.size() <= 0) {
                this.shopWindow = null;
                clearTarget();
                this.enemy = null;
                this.targetMarker = null;
                lockedOn = false;
                return;
            }
            if (index >= this.candidates.size()) {
                index = 0;
            }
            if (this.candidates.elementAt(index) instanceof MapObject) {
                this.shopWindow = (MapObject) this.candidates.elementAt(index);
                clearTarget();
                this.enemy = null;
                this.targetMarker = null;
                lockedOn = true;
            } else if (this.candidates.elementAt(index) instanceof MonsterActor) {
                this.shopWindow = null;
                clearTarget();
                this.chatWindow = (MonsterActor) this.candidates.elementAt(index);
                this.enemy = null;
                this.targetMarker = null;
                lockedOn = true;
            } else if (this.candidates.elementAt(index) instanceof Actor) {
                this.shopWindow = null;
                clearTarget();
                this.enemy = (Actor) this.candidates.elementAt(index);
                this.targetMarker = null;
                lockedOn = true;
            } else if (this.candidates.elementAt(index) instanceof Marker) {
                this.shopWindow = null;
                clearTarget();
                this.enemy = null;
                this.targetMarker = (Marker) this.candidates.elementAt(index);
                lockedOn = true;
            }
        }
    }

    /**
     * Only player actors release a monster actor. The owner back-link is cleared before the
     * reference is dropped, so the monster actor no longer points back at this actor.
     */
    public final void clearTarget() {
        if (this.isPlayer && this.chatWindow != null) {
            this.chatWindow.owner = null;
            this.chatWindow = null;
        }
    }

    /**
     * Works on the tile just below the feet (posY + 1) and the one two pixels above the origin
     * (posY - 2). A 1024 flag under the actor blocks both tiles. A 512 flag one tile to the left
     * or right clears that column's two tiles. Nothing changes while the game is paused.
     */
    private void updateTerrain() {
        if (!Game.paused) {
            if (TileMap.hasFlag(this.posX, this.posY + 1, 1024)) {
                TileMap.setBlock(this.posX, this.posY + 1);
                TileMap.setBlock(this.posX, this.posY - 2);
            }
            if (TileMap.hasFlag(this.posX - TileMap.tileSize, this.posY + 1, 512)) {
                TileMap.clearBlock(this.posX - TileMap.tileSize, this.posY + 1);
                TileMap.clearBlock(this.posX - TileMap.tileSize, this.posY - 2);
            }
            if (TileMap.hasFlag(this.posX + TileMap.tileSize, this.posY + 1, 512)) {
                TileMap.clearBlock(this.posX + TileMap.tileSize, this.posY + 1);
                TileMap.clearBlock(this.posX + TileMap.tileSize, this.posY - 2);
            }
        }
    }

    /**
     * Packet field order: readParams' fields, head short, body short, source index into slots,
     * then destination bag slot. Reading them in another order would shift every later value. Any
     * exception is only printed, so assignments made before it stay in place.
     */
    public final void applyPendingItem(Packet packet) {
        try {
            readParams(packet);
            getInstance().equipHead = packet.getInputStream().readShort();
            getInstance().equipBody = packet.getInputStream().readShort();
            int slotIndex = packet.getInputStream().readUnsignedByte();
            Item item = this.slots[slotIndex];
            // State 3 marks an item as held in the bag, the same value itemBoxToBag and
            // readNewItem use. The bank uses 4.
            item.state = 3;
            this.slots[slotIndex] = null;
            item.slot = packet.getInputStream().readUnsignedByte();
            this.bag[item.slot] = item;
            // Slot 4 is the only slot whose removal also clears the casting, buffing and blocking
            // flags.
            if (slotIndex == 4) {
                this.casting = false;
                this.buffing = false;
                this.blocking = false;
            }
            World.newItemsPending = false;
            World.getInstance().refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packet field order: readParams' fields, head short, body short, equipment index, destination
     * bag slot, then an autoAttack short, which is read before the item is placed in the bag.
     */
    public final void itemBodyToBag(Packet packet) {
        try {
            readParams(packet);
            getInstance().equipHead = packet.getInputStream().readShort();
            getInstance().equipBody = packet.getInputStream().readShort();
            Item item = this.equipment[packet.getInputStream().readUnsignedByte()];
            item.state = 3;
            // These side effects use the item's own slot field (1, 2 or 6), read before it is
            // overwritten with the bag slot. The equipment entry cleared below is also found
            // through that field.
            if (item.slot == 1) {
                this.bootId = 15;
            } else if (item.slot == 2) {
                setBlinkTimer();
            } else if (item.slot == 6) {
                setIdleTimer();
            }
            this.equipment[item.slot] = null;
            item.slot = packet.getInputStream().readUnsignedByte();
            getInstance().autoAttack = packet.getInputStream().readShort();
            this.bag[item.slot] = item;
            World world = World.getInstance();
            // The hover item and hover slot are cleared so the view does not keep pointing at the
            // moved item.
            World.getInstance().hoverItem = null;
            world.hoverSlot = null;
            World.getInstance().refreshView();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBodyToBag()");
        }
    }

    /**
     * Reads the bag slot and then the bank slot. If the bag entry is empty, nothing moves, but the
     * views are still refreshed.
     */
    public final void itemBagToBox(Packet packet) {
        try {
            int bagSlot = packet.getInputStream().readUnsignedByte();
            int boxSlot = packet.getInputStream().readUnsignedByte();
            Item item = this.bag[bagSlot];
            if (item != null) {
                // Kinds 16 and 17 are also counted in World's two coin totals, so moving them into
                // the bank lowers the matching total by the stack size.
                if (item.info.kind == 16) {
                    World.coinsPrimary -= item.quantity;
                }
                if (item.info.kind == 17) {
                    World.coinsSecondary -= item.quantity;
                }
                this.bag[bagSlot] = null;
                // An empty bank slot takes the item itself with state 4. An occupied one absorbs
                // only the quantity, and the bag item object is dropped: bag 5 onto bank 3 gives a
                // bank stack of 8.
                if (this.bank[boxSlot] == null) {
                    item.slot = boxSlot;
                    item.state = 4;
                    this.bank[boxSlot] = item;
                } else {
                    this.bank[boxSlot].quantity += item.quantity;
                }
            }
            World world = World.getInstance();
            World.getInstance().hoverItem = null;
            world.hoverSlot = null;
            World.getInstance().refreshItems();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    /**
     * Mirror of itemBagToBox: reads the bank slot, then the bag slot. Coin kinds raise the totals,
     * and the item becomes state 3 or merges its quantity into an existing bag stack.
     */
    public final void itemBoxToBag(Packet packet) {
        try {
            int boxSlot = packet.getInputStream().readUnsignedByte();
            int bagSlot = packet.getInputStream().readUnsignedByte();
            Item item = this.bank[boxSlot];
            if (item != null) {
                if (item.info.kind == 16) {
                    World.coinsPrimary += item.quantity;
                }
                if (item.info.kind == 17) {
                    World.coinsSecondary += item.quantity;
                }
                this.bank[boxSlot] = null;
                if (this.bag[bagSlot] == null) {
                    item.slot = bagSlot;
                    item.state = 3;
                    this.bag[bagSlot] = item;
                } else {
                    this.bag[bagSlot].quantity += item.quantity;
                }
            }
            World world = World.getInstance();
            World.getInstance().hoverItem = null;
            world.hoverSlot = null;
            World.getInstance().refreshItems();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBoxToBag()");
        }
    }

    /**
     * Packet field order: a result byte, a signed slot byte, an item id short, locked and bound
     * flags, then one int (short form) or two ints. Every new item starts with quantity 1.
     */
    public static void readNewItem(Packet packet, boolean shortForm) {
        try {
            // Earlier new-item entries are wiped, so after this call only entry 0 can be set.
            for (int i = 0; i < World.newItems.length; i++) {
                World.newItems[i] = null;
            }
            byte result = packet.getInputStream().readByte();
            Item item = new Item();
            item.state = 3;
            item.slot = packet.getInputStream().readByte();
            item.info = ItemDb.findInfo(packet.getInputStream().readShort());
            item.locked = packet.getInputStream().readBoolean();
            item.bound = packet.getInputStream().readBoolean();
            item.quantity = 1;
            if (shortForm) {
                getInstance().rangeMin = packet.getInputStream().readInt();
            } else {
                getInstance().cooldown2 = packet.getInputStream().readInt();
                // The second int is optional in the long form. A failed read is swallowed so the
                // rest of the item still gets applied.
                try {
                    getInstance().rangeMin = packet.getInputStream().readInt();
                } catch (Exception e) {
                }
            }
            World.newItems[0] = item;
            // Copies World.counters[53] into World.dropCount and restarts pickupIndex at 0 for the
            // new item.
            World.dropCount = World.counters[53];
            World.pickupIndex = 0;
            World world = World.getInstance();
            World.getInstance().hoverItem = null;
            world.hoverSlot = null;
            World.getInstance().refreshBag();
            Game.refreshScreen();
            // Result 1 stores the item in the bag at its slot and logs the equipped message. Any
            // other result leaves the bag unchanged and logs the bought message, which names the
            // info entry whose id is one higher than this item's.
            if (result == 1) {
                getInstance().bag[item.slot] = item;
                ChatLog.add(new StringBuilder(String.valueOf(Strings.equippedMsg)).append(" ").append(item.info.name).toString());
            } else {
                ChatLog.add(new StringBuilder(String.valueOf(Strings.boughtMsg)).append(" ").append(ItemDb.findInfo((short) (item.info.id + 1)).name).append(" ").append(Strings.fromMsg).append(" ").append(item.info.name).toString(), 25, Colors.text);
                World.newItems[0] = item;
            }
            Ui.refresh();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    /**
     * Every hit's mark is first reset to 0, so marks from earlier calls never linger. Kind 2 hits
     * are marked only for the first limit of them in list order: with limit 2 and three kind-2
     * hits, the first two are marked. Kinds 3 to 7 are marked once enchant reaches 4, 8, 12, 14
     * and 16 respectively. A null item or hit list does nothing.
     */
    private static void updateItemFlags(Item item, int limit) {
        int count = 0;
        if (item == null || item.hits == null) {
            return;
        }
        for (int i = 0; i < item.hits.size(); i++) {
            HitRecord hit = (HitRecord) item.hits.elementAt(i);
            hit.marked = 0;
            if (hit.rule.kind == 2) {
                if (count < limit) {
                    hit.marked = 1;
                    count++;
                }
            } else if (hit.rule.kind == 3) {
                if (item.enchant >= 4) {
                    hit.marked = 1;
                }
            } else if (hit.rule.kind == 4) {
                if (item.enchant >= 8) {
                    hit.marked = 1;
                }
            } else if (hit.rule.kind == 5) {
                if (item.enchant >= 12) {
                    hit.marked = 1;
                }
            } else if (hit.rule.kind == 6) {
                if (item.enchant >= 14) {
                    hit.marked = 1;
                }
            } else if (hit.rule.kind == 7 && item.enchant >= 16) {
                hit.marked = 1;
            }
        }
    }

    /**
     * Groups equipment slots into three sets: {0, 6, 5}, {2, 8, 7} and {4, 3, 9}. Each set's
     * counter starts at 2 and loses one per empty slot, and the result is the kind-2 mark limit
     * for every item in that set. With slot 5 empty, slots 0 and 6 each get limit 1. With all
     * three filled, each gets 2. The equipment array needs at least ten entries.
     */
    public final void updateEquipFlags() {
        int firstSetCount = 2;
        int secondSetCount = 2;
        int thirdSetCount = 2;
        if (this.equipment[0] == null) {
            firstSetCount--;
        }
        if (this.equipment[6] == null) {
            firstSetCount--;
        }
        if (this.equipment[5] == null) {
            firstSetCount--;
        }
        updateItemFlags(this.equipment[0], firstSetCount);
        updateItemFlags(this.equipment[6], firstSetCount);
        updateItemFlags(this.equipment[5], firstSetCount);
        if (this.equipment[2] == null) {
            secondSetCount--;
        }
        if (this.equipment[8] == null) {
            secondSetCount--;
        }
        if (this.equipment[7] == null) {
            secondSetCount--;
        }
        updateItemFlags(this.equipment[2], secondSetCount);
        updateItemFlags(this.equipment[8], secondSetCount);
        updateItemFlags(this.equipment[7], secondSetCount);
        if (this.equipment[4] == null) {
            thirdSetCount--;
        }
        if (this.equipment[3] == null) {
            thirdSetCount--;
        }
        if (this.equipment[9] == null) {
            thirdSetCount--;
        }
        // Slot 1 is not passed to updateItemFlags. Its kind-2 hits are all marked when its
        // weaponType equals getWeaponType() and all unmarked otherwise. Its other hit kinds keep
        // their current marks.
        if (this.equipment[1] != null) {
            if (this.equipment[1].weaponType == getWeaponType()) {
                if (this.equipment[1].hits != null) {
                    for (int i = 0; i < this.equipment[1].hits.size(); i++) {
                        HitRecord hit = (HitRecord) this.equipment[1].hits.elementAt(i);
                        if (hit.rule.kind == 2) {
                            hit.marked = 1;
                        }
                    }
                }
            } else if (this.equipment[1].hits != null) {
                for (int i = 0; i < this.equipment[1].hits.size(); i++) {
                    HitRecord hit = (HitRecord) this.equipment[1].hits.elementAt(i);
                    if (hit.rule.kind == 2) {
                        hit.marked = 0;
                    }
                }
            }
        }
        updateItemFlags(this.equipment[4], thirdSetCount);
        updateItemFlags(this.equipment[3], thirdSetCount);
        updateItemFlags(this.equipment[9], thirdSetCount);
    }

    /**
     * Lowers hp by damage and delay by mpLoss, each floored at 0. Non-player actors are reset to
     * maxHp, so they never keep the loss.
     */
    public final void takeDamage(int damage, int mpLoss, boolean showEffect, int effectId) {
        this.hp -= damage;
        this.delay -= mpLoss;
        if (!this.isPlayer) {
            this.hp = this.maxHp;
        }
        if (this.hp < 0) {
            this.hp = 0;
        }
        if (this.delay < 0) {
            this.delay = 0;
        }
        // Hp can only stay at 0 while state2 is 14 or 5. Otherwise it is raised to 1: hp 10 with
        // damage 15 and state2 1 becomes -5, then 0, then 1.
        if (this.hp <= 0 && this.state2 != 14 && this.state2 != 5) {
            this.hp = 1;
        }
        // Zero or negative damage shows an empty float text, with style 7 for players and 4 for
        // others. Positive damage shows "-N" above the head at posY - baseHeight.
        if (damage <= 0) {
            if (this.isPlayer) {
                World.showFloatText("", this.posX, this.posY - this.baseHeight, 7);
            } else {
                World.showFloatText("", this.posX, this.posY - this.baseHeight, 4);
            }
        } else {
            World.showFloatText(new StringBuilder("-").append(damage).toString(), this.posX, this.posY - this.baseHeight, 0);
        }
        if (damage > 0) {
            this.deathState = 4;
        }
        // Without showEffect, only head part 49 is set. Otherwise effect ids 114, 115, 139 and 144
        // each send their own effect, and 139 also switches World to mode 1, sub-mode 0. Other ids
        // send nothing.
        if (!showEffect) {
            setHeadPart(49);
        } else if (effectId == 114) {
            NetworkSender.sendEffect(32, this.posX, this.posY - this.bubbleOffset, 1);
        } else if (effectId == 115) {
            NetworkSender.sendEffect(85, this.posX, this.posY, 1);
        } else if (effectId == 139) {
            World.mode = 1;
            World.subMode = 0;
            NetworkSender.sendEffect(91, this, 2);
        } else if (effectId == 144) {
            NetworkSender.sendEffect(91, this, 1);
        }
    }

    public final void setOffset(short str, short agi) {
        this.cachedStr = str;
        this.cachedAgi = agi;
    }

    /**
     * Puts state2 back to 1 and stamps lastActionTime with the current time.
     */
    private void resetCounters() {
        this.tgtY = 0;
        this.state2 = 1;
        this.lastActionTime = System.currentTimeMillis();
    }

    /**
     * Refills hp and delay from their base values, clears action progress, sends effect 20 for
     * this actor and drops the hover item.
     */
    public final void resetPosition() {
        this.hp = this.baseHp;
        this.delay = this.baseMp;
        resetCounters();
        this.cachedMp = 0;
        this.actionTicks = 0;
        this.action = 0;
        NetworkSender.sendEffect(20, this, 2);
        World.getInstance().hoverItem = null;
    }

    /**
     * Picks the first bag entry, in slot order, of the given kind whose requirement does not
     * exceed instance.hairStyle. It sends that entry's bag index and reports true. It returns
     * false for a null bag or when no entry matches.
     */
    public final boolean useFirstItemOfType(int itemType) {
        if (this.bag == null) {
            return false;
        }
        for (int i = 0; i < this.bag.length; i++) {
            if (this.bag[i] != null && this.bag[i].info.kind == itemType && this.bag[i].info.requirement <= instance.hairStyle) {
                PacketSender.getInstance().sendSelectItem(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for map ids 1, 10, 17, 22, 27, 32, 38, 43, 48 and 72. On these maps
     * canAttack suppresses every hostility rule except the enemy-group one.
     */
    private static boolean isNoPkMap() {
        if (TileMap.mapId == 1 || TileMap.mapId == 27 || TileMap.mapId == 72 || TileMap.mapId == 10 || TileMap.mapId == 17 || TileMap.mapId == 22 || TileMap.mapId == 32 || TileMap.mapId == 38 || TileMap.mapId == 43) {
            return true;
        }
        return TileMap.mapId == 48;
    }

    /**
     * A dead target, a null target or no active item always fails. Categories 2 and 3 fail, and
     * category 4 fails unless the target's state2 is 14 or 5.
     */
    public static boolean canAttack(Actor actor) {
        if (actor != null && actor.dead) {
            return false;
        }
        if (actor == null || getInstance().activeItem == null || getInstance().activeItem.info.category == 2 || getInstance().activeItem.info.category == 3 || (getInstance().activeItem.info.category == 4 && actor.state2 != 14 && actor.state2 != 5)) {
            return false;
        }
        // Hostile when any one holds: opposing teams 4 and 5, the target on team 3, this actor on
        // team 3, or both on team 1 (each of these only when the target is not a buddy and the map
        // is not on the no-PK list); an enemy group matching the target's group; or an ally-group
        // link in either direction off no-PK maps.
        if ((((getInstance().team == 4 && actor.team == 5) || (getInstance().team == 5 && actor.team == 4)) && !isQuestTarget(actor) && !isNoPkMap())
                || (actor.team == 3 && !isQuestTarget(actor) && !isNoPkMap())
                || (getInstance().team == 3 && !isQuestTarget(actor) && !isNoPkMap())
                || (getInstance().team == 1 && actor.team == 1 && !isQuestTarget(actor) && !isNoPkMap())
                || (getInstance().enemyGroupId >= 0 && getInstance().enemyGroupId == actor.groupId)
                || (getInstance().allyGroupId >= 0 && getInstance().allyGroupId == actor.groupId && !isNoPkMap())
                || (actor.allyGroupId >= 0 && actor.allyGroupId == getInstance().groupId && !isNoPkMap())) {
            // Even when a rule matches, a target whose state2 is 14 or 5 cannot be attacked.
            return actor.state2 != 14 && actor.state2 != 5;
        }
        return false;
    }

    /**
     * True when the target's groupId equals the playerId of any entry in World.buddies. An empty
     * buddy list gives false.
     */
    private static boolean isQuestTarget(Actor actor) {
        for (int i = 0; i < World.buddies.size(); i++) {
            if (actor.groupId == ((Buddy) World.buddies.elementAt(i)).playerId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets foot part 21, clears defenseStat, removes every bag item of kind 23, 24 or 25, and then
     * resets MonsterActor state through its static resetAll.
     */
    public static void resetTemporaryItems() {
        getInstance().setFootPart(21);
        getInstance().defenseStat = null;
        for (int i = 0; i < getInstance().bag.length; i++) {
            if (getInstance().bag[i] != null && (getInstance().bag[i].info.kind == 25 || getInstance().bag[i].info.kind == 23 || getInstance().bag[i].info.kind == 24)) {
                getInstance().bag[i] = null;
            }
        }
        MonsterActor.resetAll();
    }

    /**
     * Thresholds 200, 600, 1500 and 4000 give tiers 1 to 4, and anything below 200 is tier 0. For
     * example, dropCount 700 gives tier 2.
     */
    public static int getMoneyTier() {
        if (dropCount >= 4000) {
            return 4;
        }
        if (dropCount >= 1500) {
            return 3;
        }
        if (dropCount >= 600) {
            return 2;
        }
        return dropCount >= 200 ? 1 : 0;
    }

    public final boolean isVisible() {
        return this.active;
    }

    public final boolean isDead() {
        return this.dead;
    }

    /**
     * Adds World.gemCounts at the info id of each kind-26 bag item with id 4 or below. A gem type
     * held in two bag entries is counted twice.
     */
    public static int sumCurrencyItems() {
        Item[] items = getInstance().bag;
        int total = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].info.kind == 26 && items[i].info.id <= 4) {
                total += World.gemCounts[items[i].info.id];
            }
        }
        return total;
    }

    /**
     * Needs both the id and an exact quantity match. Returns the first such bag entry in slot
     * order, or null.
     */
    public static Item findItem(int gemId, int weight) {
        Item[] items = getInstance().bag;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].info.id == gemId && items[i].quantity == weight) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Returns the first bag entry with this info id, in slot order, or null when none matches.
     */
    public static Item findItemByType(int itemId) {
        Item[] items = getInstance().bag;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].info.id == itemId) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Like findItemByType, but skips entries whose locked flag is set.
     */
    public static Item findUnboundItem(int itemId) {
        Item[] items = getInstance().bag;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].info.id == itemId && !items[i].locked) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Returns a new vector with every matching bag entry in slot order. It is empty, not null,
     * when nothing matches.
     */
    public static SyncVector collectItemsOfType(int itemId) {
        Item[] items = getInstance().bag;
        SyncVector vec = new SyncVector();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].info.id == itemId) {
                vec.addElement(items[i]);
            }
        }
        return vec;
    }
}
