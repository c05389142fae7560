package game3;

/**
 * Holds a player's stats, inventory arrays, targeting state and the packet handlers for item
 * moves. Several static helpers act on getInstance() rather than on this.
 */
public class Player extends Entity
{
    public Player partner;
    public Player follower;
    public boolean blinking;
    public ItemGroup activeMenu;
    private byte hitFlash;
    public boolean dead;
    /**
     * Static, so shared by every Player.
     */
    public static boolean hasTarget;
    public boolean elevation;
    private int attackTimer = 0;
    public long timestamp;
    public Stats stats;
    public short blockedA;
    public short blockedB;
    public long lastAttackTime;
    public long timer;
    public int posX = 24;
    public int posY = 24;
    public int frameCount;
    private int climbTimer;
    /**
     * Also the height above posY at which damage numbers appear.
     */
    public int climbLimit = 32;
    /**
     * Height above posY for effect 114 in takeDamage.
     */
    private int bubbleOffset = 16;
    private int lastStep;
    public int mode = 5;
    public int facing = 1;
    public int classCode;
    public int ammo3;
    public int level;
    public int mp;
    public int maxMp;
    public int hp;
    public int baseHp;
    public int maxHp;
    public int hpRegen;
    public int mpRegen;
    public long exp;
    public int countF;
    public int animFrame;
    public int ammo;
    public int skillPoints;
    public int[] cooldowns = new int[4];
    public String name;
    public boolean isPlayer;
    public boolean attacking = false;
    public boolean blocking = false;
    public boolean idle;
    public ItemInfo appearance2;
    public CooldownTimer activeItem;
    public Item[] bagItems;
    public Item[] boxItems;
    public Item[] equipItems;
    /**
     * Five pending slots. In itemPendingToBag, index 4 also resets idle, attacking and blocking.
     */
    public Item[] pendingItems = new Item[5];
    public byte faction;
    public Actor grabbedItem;
    public Enemy targetEnemy;
    public Player attackTarget;
    public FloorItem duel;
    /**
     * Rebuilt by refreshTargets; its order decides how the selection cycles.
     */
    public ObjectList targets = new ObjectList();
    /**
     * -9999 means unset; canAttack only matches ids of 0 or more.
     */
    public int attackerIdA = -9999;
    public int attackerIdB = -9999;
    public boolean dying;
    public static int tierPoints;
    public long attackTime;
    private static Player instance;
    private int prevPosY;
    private int lastDirection;
    private long lastActionTime = 0;
    public short hurtFrames;
    private int baseOffset;
    public ChatMenu chatMenu = null;

    /**
     * Rebuilds the list of on-screen targets and moves the selection one step on. The current
     * target's index is stored as its position plus one, so the next entry is picked. For targets
     * [A, B, C] with B selected, i becomes 2 and C is chosen; with C selected, i becomes 3 and
     * wraps to A. If several current selections appear in the list, the last one found wins.
     */
    public final void refreshTargets()
    {
        if (attackTarget != null && attackTarget.dead)
        {
            attackTarget = null;
        }
        // While a menu or chat is open, the list and selection stay as they are, though a dead
        // player target was already dropped above.
        if (getInstance().activeMenu != null || getInstance().chatMenu != null)
        {
            return;
        }
        targets.removeAllElements();
        int i = 0;
        // In area 3 or state 111, players are gathered first, then floor items, actors and
        // enemies. Elsewhere players come last, which changes the order the selection cycles
        // through.
        if (GameMode.area == 3 || GameMode.state == 111)
        {
            // States 98 and 104 skip all faction rules and list every living visible player.
            if (GameMode.state != 98 && GameMode.state != 104)
            {
                // The visible area is inset by 10 pixels on the left, right and top, but not at
                // the bottom. With cameraX 100 and screenWidth 240, x from 110 to 330 qualifies.
                // The same bounds are recomputed before each loop below.
                int l1 = Assets.cameraX + 10;
                int k3 = Assets.cameraX + Config.screenWidth - 10;
                int k6 = Assets.cameraY + 10;
                int l8 = Assets.cameraY + Assets.viewHeight;
                for (int j10 = 0; j10 < Assets.players.size(); j10++)
                {
                    Player player1;
                    if (!(player1 = (Player)Assets.players.elementAt(j10)).dead && player1.mode != 15 && !player1.dying && l1 <= player1.posX && player1.posX <= k3 && k6 <= player1.posY && player1.posY <= l8)
                    {
                        if (GameMode.state == 111)
                        {
                            // Faction 0 may pick any visible player.
                            if (instance.faction == 0)
                            {
                                targets.addElement(player1);
                                if (attackTarget != null && player1.equals(attackTarget))
                                {
                                    i = targets.size();
                                }
                            }
                            else if (instance.appearance2.id == 6)
                            {
                                if (instance.faction == player1.faction)
                                {
                                    // same side: only fallen allies are targeted
                                    if (player1.mode == 14 || player1.mode == 5)
                                    {
                                        targets.addElement(player1);
                                        if (attackTarget != null && player1.equals(attackTarget))
                                        {
                                            i = targets.size();
                                        }
                                    }
                                }
                                else if ((instance.faction != 4 || player1.faction == 5) && (instance.faction != 5 || player1.faction == 4) && player1.mode != 14 && player1.mode != 5)
                                {
                                    targets.addElement(player1);
                                    if (attackTarget != null && player1.equals(attackTarget))
                                    {
                                        i = targets.size();
                                    }
                                }
                            }
                            else if ((instance.faction != 4 || player1.faction == 5) && (instance.faction != 5 || player1.faction == 4) && player1.mode != 14 && player1.mode != 5)
                            {
                                targets.addElement(player1);
                                if (attackTarget != null && player1.equals(attackTarget))
                                {
                                    i = targets.size();
                                }
                            }
                        }
                        else if (player1.faction != getInstance().faction && player1.mode != 14 && player1.mode != 5)
                        {
                            targets.addElement(player1);
                            if (attackTarget != null && player1.equals(attackTarget))
                            {
                                i = targets.size();
                            }
                        }
                    }
                }
            }
            else
            {
                int i2 = Assets.cameraX + 10;
                int l3 = Assets.cameraX + Config.screenWidth - 10;
                int l6 = Assets.cameraY + 10;
                int i9 = Assets.cameraY + Assets.viewHeight;
                for (int i11 = 0; i11 < Assets.players.size(); i11++)
                {
                    Player player2;
                    if (!(player2 = (Player)Assets.players.elementAt(i11)).dead && player2.mode != 15 && !player2.dying && i2 <= player2.posX && player2.posX <= l3 && l6 <= player2.posY && player2.posY <= i9)
                    {
                        targets.addElement(player2);
                        if (attackTarget != null && player2.equals(attackTarget))
                        {
                            i = targets.size();
                        }
                    }
                }
            }
            int j2 = Assets.cameraX + 10;
            int i4 = Assets.cameraX + Config.screenWidth - 10;
            int i7 = Assets.cameraY + 10;
            int j9 = Assets.cameraY + Assets.viewHeight;
            for (int k10 = 0; k10 < Assets.floorItems.size(); k10++)
            {
                FloorItem floorItem;
                if (j2 <= (floorItem = (FloorItem)Assets.floorItems.elementAt(k10)).posX && floorItem.posX <= i4 && i7 <= floorItem.posY && floorItem.posY <= j9)
                {
                    targets.addElement(floorItem);
                    if (duel != null && floorItem.equals(duel))
                    {
                        i = targets.size();
                    }
                }
            }
            j2 = Assets.cameraX + 10;
            i4 = Assets.cameraX + Config.screenWidth - 10;
            i7 = Assets.cameraY + 10;
            j9 = Assets.cameraY + Assets.viewHeight;
            for (int j11 = 0; j11 < Assets.actors.size(); j11++)
            {
                Actor actor;
                // These nested checks drop actors in states 97, 98 and 167 when the own faction is
                // 4, and in states 96, 99 and 166 when it is 5. Kinds 0 and 1 are never targets.
                if ((actor = (Actor)Assets.actors.elementAt(j11)).state != 97 || getInstance().faction != 4)
                {
                    if (actor.state != 96 || getInstance().faction != 5)
                    {
                        if (actor.state != 98 || getInstance().faction != 4)
                        {
                            if (actor.state != 167 || getInstance().faction != 4)
                            {
                                if (actor.state != 99 || getInstance().faction != 5)
                                {
                                    if (actor.state != 166 || getInstance().faction != 5)
                                    {
                                        if (actor.kind != 1 && actor.kind != 0 && j2 <= actor.posX && actor.posX <= i4 && i7 <= actor.posY && actor.posY <= j9)
                                        {
                                            targets.addElement(actor);
                                            if (grabbedItem != null && actor.equals(grabbedItem))
                                            {
                                                i = targets.size();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            j2 = Assets.cameraX + 10;
            i4 = Assets.cameraX + Config.screenWidth - 10;
            i7 = Assets.cameraY + 10;
            j9 = Assets.cameraY + Assets.viewHeight;
            for (int k11 = 0; k11 < Assets.enemies.size(); k11++)
            {
                Enemy enemy;
                // Enemies of kind 15 are never listed.
                if ((enemy = (Enemy)Assets.enemies.elementAt(k11)).kind != 15 && j2 <= enemy.posX && enemy.posX <= i4 && i7 <= enemy.posY && enemy.posY <= j9)
                {
                    targets.addElement(enemy);
                    if (targetEnemy != null && enemy.equals(targetEnemy))
                    {
                        i = targets.size();
                    }
                }
            }
            // When nothing is visible, every selection is cleared and hasTarget goes false.
            // targetEnemy is cleared only when isPlayer, through clearOldTarget.
            if (targets.size() <= 0)
            {
                grabbedItem = null;
                clearOldTarget();
                attackTarget = null;
                duel = null;
                hasTarget = false;
                return;
            }
            if (i >= targets.size())
            {
                i = 0;
            }
            if (targets.elementAt(i) instanceof Player)
            {
                grabbedItem = null;
                clearOldTarget();
                attackTarget = (Player)targets.elementAt(i);
                duel = null;
                hasTarget = true;
                return;
            }
            if (targets.elementAt(i) instanceof Enemy)
            {
                grabbedItem = null;
                // clearOldTarget must run before the new enemy is stored. Run afterwards, it would
                // clear the new enemy's owner and null the selection. Re-selecting the same enemy
                // still clears its owner.
                clearOldTarget();
                targetEnemy = (Enemy)targets.elementAt(i);
                attackTarget = null;
                duel = null;
                hasTarget = true;
                return;
            }
            if (targets.elementAt(i) instanceof Actor)
            {
                grabbedItem = (Actor)targets.elementAt(i);
                clearOldTarget();
                attackTarget = null;
                duel = null;
                hasTarget = true;
                return;
            }
            if (targets.elementAt(i) instanceof FloorItem)
            {
                grabbedItem = null;
                clearOldTarget();
                attackTarget = null;
                duel = (FloorItem)targets.elementAt(i);
                hasTarget = true;
                return;
            }
            return;
        }
        int k1 = Assets.cameraX + 10;
        int j4 = Assets.cameraX + Config.screenWidth - 10;
        int j7 = Assets.cameraY + 10;
        int k9 = Assets.cameraY + Assets.viewHeight;
        for (int i12 = 0; i12 < Assets.floorItems.size(); i12++)
        {
            FloorItem floorItem1;
            if (k1 <= (floorItem1 = (FloorItem)Assets.floorItems.elementAt(i12)).posX && floorItem1.posX <= j4 && j7 <= floorItem1.posY && floorItem1.posY <= k9)
            {
                targets.addElement(floorItem1);
                if (duel != null && floorItem1.equals(duel))
                {
                    i = targets.size();
                }
            }
        }
        k1 = Assets.cameraX + 10;
        j4 = Assets.cameraX + Config.screenWidth - 10;
        j7 = Assets.cameraY + 10;
        k9 = Assets.cameraY + Assets.viewHeight;
        for (int j12 = 0; j12 < Assets.actors.size(); j12++)
        {
            Actor actor1;
            if ((actor1 = (Actor)Assets.actors.elementAt(j12)).state != 97 || getInstance().faction != 4)
            {
                if (actor1.state != 96 || getInstance().faction != 5)
                {
                    if (actor1.state != 98 || getInstance().faction != 4)
                    {
                        if (actor1.state != 167 || getInstance().faction != 4)
                        {
                            if (actor1.state != 99 || getInstance().faction != 5)
                            {
                                if (actor1.state != 166 || getInstance().faction != 5)
                                {
                                    // Unlike the other branch, actors of kind 8 in state 202 are
                                    // also dropped unless isHidden() is true.
                                    if (actor1.state != 202 || actor1.kind != 8 || actor1.isHidden())
                                    {
                                        if (actor1.kind != 1 && actor1.kind != 0 && k1 <= actor1.posX && actor1.posX <= j4 && j7 <= actor1.posY && actor1.posY <= k9)
                                        {
                                            targets.addElement(actor1);
                                            if (grabbedItem != null && actor1.equals(grabbedItem))
                                            {
                                                i = targets.size();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        k1 = Assets.cameraX + 10;
        j4 = Assets.cameraX + Config.screenWidth - 10;
        j7 = Assets.cameraY + 10;
        k9 = Assets.cameraY + Assets.viewHeight;
        for (int l11 = 0; l11 < Assets.enemies.size(); l11++)
        {
            Enemy enemy1;
            if ((enemy1 = (Enemy)Assets.enemies.elementAt(l11)).kind != 15 && k1 <= enemy1.posX && enemy1.posX <= j4 && j7 <= enemy1.posY && enemy1.posY <= k9)
            {
                targets.addElement(enemy1);
                if (targetEnemy != null && enemy1.equals(targetEnemy))
                {
                    i = targets.size();
                }
            }
        }
        k1 = Assets.cameraX + 10;
        j4 = Assets.cameraX + Config.screenWidth - 10;
        j7 = Assets.cameraY + 10;
        k9 = Assets.cameraY + Assets.viewHeight;
        for (int k11 = 0; k11 < Assets.players.size(); k11++)
        {
            Player player;
            if (!(player = (Player)Assets.players.elementAt(k11)).dead && player.mode != 15 && !player.dying && k1 <= player.posX && player.posX <= j4 && j7 <= player.posY && player.posY <= k9)
            {
                targets.addElement(player);
                if (attackTarget != null && player.equals(attackTarget))
                {
                    i = targets.size();
                }
            }
        }
        if (targets.size() <= 0)
        {
            grabbedItem = null;
            clearOldTarget();
            attackTarget = null;
            duel = null;
            hasTarget = false;
            return;
        }
        if (i >= targets.size())
        {
            i = 0;
        }
        if (targets.elementAt(i) instanceof Actor)
        {
            grabbedItem = (Actor)targets.elementAt(i);
            clearOldTarget();
            attackTarget = null;
            duel = null;
            hasTarget = true;
            return;
        }
        if (targets.elementAt(i) instanceof Enemy)
        {
            grabbedItem = null;
            clearOldTarget();
            // Same ordering rule as in the branch above: release the old enemy before storing the
            // new one.
            targetEnemy = (Enemy)targets.elementAt(i);
            attackTarget = null;
            duel = null;
            hasTarget = true;
            return;
        }
        if (targets.elementAt(i) instanceof Player)
        {
            grabbedItem = null;
            clearOldTarget();
            attackTarget = (Player)targets.elementAt(i);
            duel = null;
            hasTarget = true;
            return;
        }
        if (targets.elementAt(i) instanceof FloorItem)
        {
            grabbedItem = null;
            clearOldTarget();
            attackTarget = null;
            duel = (FloorItem)targets.elementAt(i);
            hasTarget = true;
            return;
        }
    }

    /**
     * Acts only for isPlayer. It drops the owner link of the previous enemy before the reference
     * is cleared.
     */
    public final void clearOldTarget()
    {
    	if (isPlayer && targetEnemy != null)
    	{
    		targetEnemy.owner = null;
    		targetEnemy = null;
    	}
    }

    private void useDoors()
    {
        // Nothing opens while tiles are disabled.
        if (Config.disableTiles)
        {
            return;
        }
        // Flag 1024 on the cell below the feet opens both posY + 1 and posY - 2. Flag 512 one
        // tileSize to either side does the same with openTileAlt.
        if (GameMode.isTileFlagged(posX, posY + 1, 1024))
        {
            GameMode.openTile(posX, posY + 1);
            GameMode.openTile(posX, posY - 2);
        }
        if (GameMode.isTileFlagged(posX - GameMode.tileSize, posY + 1, 512))
        {
            GameMode.openTileAlt(posX - GameMode.tileSize, posY + 1);
            GameMode.openTileAlt(posX - GameMode.tileSize, posY - 2);
        }
        if (GameMode.isTileFlagged(posX + GameMode.tileSize, posY + 1, 512))
        {
            GameMode.openTileAlt(posX + GameMode.tileSize, posY + 1);
            GameMode.openTileAlt(posX + GameMode.tileSize, posY - 2);
        }
    }

    public final void itemPendingToBag(Packet packet)
    {
        try
        {
            readParams(packet);
            getInstance().hpRegen = packet.getReader().readShort();
            getInstance().mpRegen = packet.getReader().readShort();
            int i;
            // Packet layout: params, hp regen short, mp regen short, pending index byte, bag slot
            // byte. An empty pending slot or an index of 5 or more throws; the exception is
            // printed and the regen values already read stay updated.
            Item item = pendingItems[i = packet.getReader().readUnsignedByte()];
            item.location = 3;
            pendingItems[i] = null;
            item.slot = packet.getReader().readUnsignedByte();
            bagItems[item.slot] = item;
            // Pending index 4 also clears idle, attacking and blocking.
            if (i == 4)
            {
                idle = false;
                attacking = false;
                blocking = false;
            }
            Assets.dirty = false;
            Assets.instance().refreshInventory();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void itemBodyToBag(Packet packet)
    {
        try
        {
            // Reads follow the packet: params, hp regen short, mp regen short, equipment index
            // byte, bag slot byte, then headId.
            readParams(packet);
            getInstance().hpRegen = packet.getReader().readShort();
            getInstance().mpRegen = packet.getReader().readShort();
            Item item = equipItems[packet.getReader().readUnsignedByte()];
            item.location = 3;
            // These checks use the equipment slot, so they must come before item.slot is
            // overwritten with the bag slot below.
            if (item.slot == 1)
            {
                hurtFrames = 15;
            }
            else if (item.slot == 2)
            {
                setWalkFrames();
            }
            else if (item.slot == 6)
            {
                setIdleFrames();
            }

            equipItems[item.slot] = null;
            item.slot = packet.getReader().readUnsignedByte();
            getInstance().headId = packet.getReader().readShort();
            bagItems[item.slot] = item;
            Assets assets = Assets.instance();
            Assets.instance().hoverButton = null;
            assets.hoverIcon = null;
            Assets.instance().refreshInventory();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Char.itemBodyToBag()");
        }
    }

    public final void itemBagToBox(Packet packet)
    {
        try
        {
            int i = packet.getReader().readUnsignedByte();
            int k = packet.getReader().readUnsignedByte();
            Item item;
            if ((item = bagItems[i]) != null)
            {
                // Items with label 16 or 17 take their count out of totalA or totalB while in the
                // box. itemBoxToBag adds it back.
                if (item.info.label == 16)
                {
                    Assets.totalA -= item.count;
                }
                if (item.info.label == 17)
                {
                    Assets.totalB -= item.count;
                }
                bagItems[i] = null;
                // An occupied box slot absorbs the count into the existing entry, and the moved
                // item object is dropped. Ids are not compared.
                if (boxItems[k] == null)
                {
                    item.slot = k;
                    item.location = 4;
                    boxItems[k] = item;
                }
                else
                {
                    boxItems[k].count += item.count;
                }
            }
            Assets assets = Assets.instance();
            Assets.instance().hoverButton = null;
            assets.hoverIcon = null;
            Assets.instance().refreshBox();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    public final void itemBoxToBag(Packet packet)
    {
        try
        {
            int i = packet.getReader().readUnsignedByte();
            int k = packet.getReader().readUnsignedByte();
            Item item;
            if ((item = boxItems[i]) != null)
            {
                if (item.info.label == 16)
                {
                    Assets.totalA += item.count;
                }
                if (item.info.label == 17)
                {
                    Assets.totalB += item.count;
                }
                boxItems[i] = null;
                // Same merge rule as itemBagToBox: the count is added to whatever stack occupies
                // the target slot.
                if (bagItems[k] == null)
                {
                    item.slot = k;
                    item.location = 3;
                    bagItems[k] = item;
                }
                else
                {
                    bagItems[k].count += item.count;
                }
            }
            Assets assets = Assets.instance();
            Assets.instance().hoverButton = null;
            assets.hoverIcon = null;
            Assets.instance().refreshBox();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Char.itemBoxToBag()");
        }
    }

    public static void receiveNewItem(Packet packet, boolean alt)
    {
        try
        {
            // All pickup slots are emptied first, so only this item is shown.
            for (int i = 0; i < Assets.pickupSlots.length; i++)
            {
                Assets.pickupSlots[i] = null;
            }
            // Layout: type byte, signed slot byte, item id short, locked flag, tradable flag, then
            // one or two ints.
            byte receiveType = packet.getReader().readByte();
            Item item = new Item();
            item.location = 3;
            item.slot = packet.getReader().readByte();
            item.info = ItemTable.find(packet.getReader().readShort());
            item.locked = packet.getReader().readBoolean();
            item.tradable = packet.getReader().readBoolean();
            // The count is always 1, whatever the packet holds.
            item.count = 1;
            if (alt)
            {
                getInstance().itemValue = packet.getReader().readInt();
            }
            else
            {
                getInstance().itemValueBefore = packet.getReader().readInt();
                // The second int is optional here. If it is absent, the read fails silently and
                // itemValue keeps its previous value.
                try
                {
                    getInstance().itemValue = packet.getReader().readInt();
                }
                catch (Exception e2){}
            }
            Assets.pickupSlots[0] = item;
            Assets.pickupDuration = Assets.statValues[53];
            Assets.pickupElapsed = 0;
            Assets assets = Assets.instance();
            Assets.instance().hoverButton = null;
            assets.hoverIcon = null;
            Assets.instance().refreshBag();
            Config.reloadSettings();
            // Only type 1 puts the item in the bag. Other types only fill the pickup slot and
            // report the name of id + 1 together with this item's name.
            if (receiveType == 1)
            {
                getInstance().bagItems[item.slot] = item;
                ChatLog.add(Strings.receivedText + " " + item.info.displayName);
            }
            else
            {
            	ChatLog.add(Strings.obtainedText + " " + ItemTable.find((short)(item.info.id + 1)).displayName + " " + Strings.fromText + " " + item.info.displayName, 25, Colors.highlight);
                Assets.pickupSlots[0] = item;
            }
            Screen.refresh();
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    /**
     * Resets every slot to inactive, then switches on kind 2 slots in list order up to
     * availableCount. Kinds 3 to 7 switch on by grade thresholds 4, 8, 12, 14 and 16; other kinds
     * stay off. A null item or null slot list does nothing. With availableCount 2 and three kind 2
     * slots, the third stays off; an availableCount of 0 or less turns none on.
     */
    private static void markUsableItems(Item item, int availableCount)
    {
        int assigned = 0;
        if (item != null && item.slots != null)
        {
            for (int i = 0; i < item.slots.size(); i++)
            {
                ItemSlot slot;
                (slot = (ItemSlot)item.slots.elementAt(i)).active = 0;
                if (slot.effect.kind == 2)
                {
                    if (assigned >= availableCount)
                    {
                        continue;
                    }
                    assigned++;
                    slot.active = 1;
                }
                else
                {
                    if (slot.effect.kind == 3)
                    {
                        if (item.grade >= 4)
                        {
                            slot.active = 1;
                        }
                        continue;
                    }
                    if (slot.effect.kind == 4)
                    {
                        if (item.grade >= 8)
                        {
                            slot.active = 1;
                        }
                        continue;
                    }
                    if (slot.effect.kind == 5)
                    {
                        if (item.grade >= 12)
                        {
                            slot.active = 1;
                        }
                        continue;
                    }
                    if (slot.effect.kind == 6)
                    {
                        if (item.grade >= 14)
                        {
                            slot.active = 1;
                        }
                        continue;
                    }
                    if (slot.effect.kind == 7)
                    {
                        if (item.grade >= 16)
                        {
                            slot.active = 1;
                        }
                        continue;
                    }
                }
            }
            return;
        }
        return;
    }

    /**
     * Equipment is grouped as slots {0, 6, 5}, {2, 8, 7} and {4, 3, 9}. Each group's count starts
     * at 2 and loses one per empty slot. One empty slot gives each remaining item in that group
     * only its first kind 2 slot. Three empty slots give -1, which turns none on. The count
     * applies per item and is not shared within the group.
     */
    public final void refreshEquipBonuses()
    {
        int assignmentsActive = 2;
        int assignmentsPassive = 2;
        int assignmentsLowGrade = 2;
        if (equipItems[0] == null)
        {
            assignmentsActive--;
        }
        if (equipItems[6] == null)
        {
            assignmentsActive--;
        }
        if (equipItems[5] == null)
        {
            assignmentsActive--;
        }
        markUsableItems(equipItems[0], assignmentsActive);
        markUsableItems(equipItems[6], assignmentsActive);
        markUsableItems(equipItems[5], assignmentsActive);
        if (equipItems[2] == null)
        {
            assignmentsPassive--;
        }
        if (equipItems[8] == null)
        {
            assignmentsPassive--;
        }
        if (equipItems[7] == null)
        {
            assignmentsPassive--;
        }
        markUsableItems(equipItems[2], assignmentsPassive);
        markUsableItems(equipItems[8], assignmentsPassive);
        markUsableItems(equipItems[7], assignmentsPassive);
        if (equipItems[4] == null)
        {
            assignmentsLowGrade--;
        }
        if (equipItems[3] == null)
        {
            assignmentsLowGrade--;
        }
        if (equipItems[9] == null)
        {
            assignmentsLowGrade--;
        }
        // Slot 1 is not passed to markUsableItems. Its kind 2 slots are all on when requiredStance
        // matches getStance() and all off otherwise; its other slots keep their current state.
        if (equipItems[1] != null)
        {
            if (equipItems[1].requiredStance == getStance())
            {
                if (equipItems[1].slots != null)
                {
                    for (int k = 0; k < equipItems[1].slots.size(); k++)
                    {
                        ItemSlot slot;
                        if ((slot = (ItemSlot)equipItems[1].slots.elementAt(k)).effect.kind == 2)
                        {
                            slot.active = 1;
                        }
                    }
                }
            }
            else if (equipItems[1].slots != null)
            {
                for (int l = 0; l < equipItems[1].slots.size(); l++)
                {
                    ItemSlot slot2;
                    if ((slot2 = (ItemSlot)equipItems[1].slots.elementAt(l)).effect.kind == 2)
                    {
                        slot2.active = 0;
                    }
                }
            }
        }
        markUsableItems(equipItems[4], assignmentsLowGrade);
        markUsableItems(equipItems[3], assignmentsLowGrade);
        markUsableItems(equipItems[9], assignmentsLowGrade);
    }

    public final void takeDamage(int hpDamage, int mpDamage, boolean playEffect, int effectId)
    {
        // For non-players, hp is restored to baseHp right after, so only mp damage sticks. The
        // floating text still shows hpDamage.
        hp -= hpDamage;
        mp -= mpDamage;
        if (!isPlayer)
        {
            hp = baseHp;
        }
        if (hp < 0)
        {
            hp = 0;
        }
        if (mp < 0)
        {
            mp = 0;
        }
        // hp can only stay at 0 in mode 14 or 5. In any other mode it is held at 1.
        if (hp <= 0 && mode != 14 && mode != 5)
        {
            hp = 1;
        }
        // Zero or negative damage shows an empty text, style 7 for the player and style 4
        // otherwise.
        if (hpDamage <= 0)
        {
            if (isPlayer)
            {
                Assets.addFloatingText("", posX, posY - climbLimit, 7);
            }
            else
            {
                Assets.addFloatingText("", posX, posY - climbLimit, 4);
            }
        }
        else
        {
            Assets.addFloatingText("-" + hpDamage, posX, posY - climbLimit, 0);
        }
        if (hpDamage > 0)
        {
            hitFlash = 4;
        }
        // Effect ids other than 114, 115, 139 and 144 show nothing. setSource(49) runs only when
        // no effect is requested.
        if (playEffect)
        {
            if (effectId == 114)
            {
                Effects.spawn(32, posX, posY - bubbleOffset, 1);
                return;
            }
            if (effectId == 115)
            {
                Effects.spawn(85, posX, posY, 1);
                return;
            }
            if (effectId == 139)
            {
                Assets.effectPhase = 1;
                Assets.effectFrame = 0;
                Effects.spawnOn(91, this, 2);
                return;
            }
            if (effectId == 144)
            {
                Effects.spawnOn(91, this, 1);
                return;
            }
        }
        else
        {
            setSource(49);
        }
    }

    public final void setOffset(short blockedA, short blockedB)
    {
        this.blockedA = blockedA;
        this.blockedB = blockedB;
    }

    private void resetAction()
    {
        attackTimer = 0;
        mode = 1;
        attackTime = System.currentTimeMillis();
    }

    /**
     * Restores hp and mp to their maximums and resets the action state to mode 1 with a fresh
     * attack timestamp.
     */
    public final void resetPosition()
    {
        hp = maxHp;
        mp = maxMp;
        resetAction();
        lastStep = 0;
        climbTimer = 0;
        frameCount = 0;
        Effects.spawnOn(20, this, 2);
        Assets.instance().hoverButton = null;
    }

    /**
     * Sends a use request for the first bag slot, in index order, whose label equals type and
     * whose required level the shared instance meets. The bag is not changed here. Returns false
     * when there is no bag or no match.
     */
    public final boolean useItemOfType(int type)
    {
        if (bagItems == null)
        {
            return false;
        }
        for (int i = 0; i < bagItems.length; i++)
        {
            if (bagItems[i] != null && bagItems[i].info.label == type && bagItems[i].info.requiredLevel <= instance.level)
            {
                PacketSender.getInstance().sendUseSlot(i);
                return true;
            }
        }
        return false;
    }

    /**
     * True only for the GameMode.state values listed.
     */
    private static boolean isSafeMap()
    {
        if (GameMode.state != 1 && GameMode.state != 27 && GameMode.state != 72 && GameMode.state != 10 && GameMode.state != 17 && GameMode.state != 22 && GameMode.state != 32 && GameMode.state != 38 && GameMode.state != 43 && GameMode.state != 48)
        {
            return false;
        }
        return true;
    }

    /**
     * False for null or dead targets, when there is no active item, or when the item's attack type
     * is 2 or 3.
     */
    public static boolean canAttack(Player other)
    {
        if (other != null && other.dead)
        {
            return false;
        }
        if (other != null && getInstance().activeItem != null && getInstance().activeItem.template.attack != 2 && getInstance().activeItem.template.attack != 3 && (getInstance().activeItem.template.attack != 4 || other.mode == 14 || other.mode == 5))
        {
            // Hostile when factions 4 and 5 oppose, when either side is faction 3, or when both
            // are faction 1. Each of these applies only to non-friends outside isSafeMap states.
            // Also hostile when the own attackerIdA matches the other's classCode, in any state,
            // or when attackerIdB links the two in either direction outside isSafeMap states.
            if ((getInstance().faction == 4 && other.faction == 5 || getInstance().faction == 5 && other.faction == 4) && !isPartyMember(other) && !isSafeMap()
                    || other.faction == 3 && !isPartyMember(other) && !isSafeMap()
                    || getInstance().faction == 3 && !isPartyMember(other) && !isSafeMap()
                    || getInstance().faction == 1 && other.faction == 1 && !isPartyMember(other) && !isSafeMap()
                    || getInstance().attackerIdA >= 0 && getInstance().attackerIdA == other.classCode
                    || getInstance().attackerIdB >= 0 && getInstance().attackerIdB == other.classCode && !isSafeMap()
                    || other.attackerIdB >= 0 && other.attackerIdB == getInstance().classCode && !isSafeMap())
            {
                // Targets in mode 14 or 5 are never attackable.
                if (other.mode != 14 && other.mode != 5)
                {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Compares the other's classCode with playerId of each entry in Assets.friends.
     */
    private static boolean isPartyMember(Player other)
    {
        for (int i = 0; i < Assets.friends.size(); i++)
        {
            FriendEntry member = (FriendEntry)Assets.friends.elementAt(i);
            if (other.classCode == member.playerId)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears trade items and removes bag items with labels 23, 24 and 25 before
     * Enemy.initDefaults().
     */
    public static void clearTemporaryItems()
    {
        getInstance().setTarget(21);
        getInstance().tradeItems = null;
        for (int i2 = 0; i2 < getInstance().bagItems.length; i2++)
        {
            if (getInstance().bagItems[i2] != null)
            {
                if (getInstance().bagItems[i2].info.label == 25 || getInstance().bagItems[i2].info.label == 23 || getInstance().bagItems[i2].info.label == 24)
                {
                    getInstance().bagItems[i2] = null;
                }
            }
        }
        Enemy.initDefaults();
    }

    /**
     * Thresholds are 200, 600, 1500 and 4000. 1499 points gives 2, 1500 gives 3, and negative
     * points give 0.
     */
    public static int getTierLevel()
    {
        if (tierPoints >= 4000)
        {
            return 4;
        }
        if (tierPoints >= 1500)
        {
            return 3;
        }
        if (tierPoints >= 600)
        {
            return 2;
        }
        if (tierPoints >= 200)
        {
            return 1;
        }
        return 0;
    }

    public final boolean isHidden()
    {
        return blinking;
    }

    public final boolean isDead()
    {
        return dead;
    }

    /**
     * Adds coinValues[id] once per label 26 stack with id 4 or less. The stack count is ignored,
     * so two stacks of id 2 add coinValues[2] twice.
     */
    public static int countCoinItems()
    {
        Item[] bag = getInstance().bagItems;
        int total = 0;
        for (int i = 0; i < bag.length; i++)
        {
            Item entry;
            if ((entry = bag[i]) != null && entry.info.label == 26 && entry.info.id <= 4)
            {
                total += Assets.coinValues[entry.info.id];
            }
        }
        return total;
    }

    /**
     * Returns the first bag entry in slot order with this id and exactly this count, or null.
     */
    public static Item findItemByIdAndCount(int id, int count)
    {
        Item[] bag = getInstance().bagItems;
        for (int i = 0; i < bag.length; i++)
        {
            Item entry;
            if ((entry = bag[i]) != null && entry.info.id == id && entry.count == count)
            {
                return entry;
            }
        }
        return null;
    }

    public static Item findItemById(int id)
    {
        Item[] bag = getInstance().bagItems;
        for (int i = 0; i < bag.length; i++)
        {
            Item entry;
            if ((entry = bag[i]) != null && entry.info.id == id)
            {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns the first bag entry with this id that is not locked, or null.
     */
    public static Item findUnequippedItem(int id)
    {
        Item[] bag = getInstance().bagItems;
        for (int i = 0; i < bag.length; i++)
        {
            Item entry;
            if ((entry = bag[i]) != null && entry.info.id == id && !entry.locked)
            {
                return entry;
            }
        }
        return null;
    }

    /**
     * Always returns a new list, empty when nothing matches.
     */
    public static ObjectList findAllItemsById(int id)
    {
        Item[] bag = getInstance().bagItems;
        ObjectList found = new ObjectList();
        for (int i = 0; i < bag.length; i++)
        {
            Item entry;
            if ((entry = bag[i]) != null && entry.info.id == id)
            {
                found.addElement(entry);
            }
        }
        return found;
    }
}
