/*
 * Keeps the state of one game character and the client-side reactions to server packets about its
 * items. updateTargets rebuilds sideItems from the players, dialogues, monsters and NPCs inside
 * the view. Each call selects the candidate after the current selection, so repeated calls step
 * through what is on screen. The packet handlers read their fields in a fixed order and move Item
 * objects between slots, equipment, inventory and bank, then ask GameState to redraw. The static
 * helpers work on the character returned by getInstance(), which is where the targeting, item and
 * attack checks read team, level and inventory.
 */
package app.game2;

// A character in the game world: target selection, item and equipment handling,
// damage display, respawn and inventory lookups.
public class Player2 extends BattleEntity {
	public Player2 prev;
	public Player2 next;
	public boolean hidden;
	public boolean dead;
	public boolean active;
	private int actionFrame = 0;
	public long lastUpdateTime;
	public CharInfo info;
	public long lastMoveTime;
	public long lastAttackTime;
	public int x = 24;
	public int y = 24;
	public int animFrame;
	private int walkStep;
	private int walkTick;
	/**
	 * Character state code. States 14 and 5 recur as exceptions: updateTargets and canAttack skip
	 * such characters as hostile targets, and recoverHp lets hp reach 0 only in these states.
	 * resetState sets the code to 1.
	 */
	public int state = 5;
	public int facing = 1;
	public int cooldown;
	public int classType;
	public int level;
	public int energy;
	public int mpMax;
	public int hp;
	public int mp;
	public int hpMax;
	public int equipX;
	public int bankCount;
	public long experience;
	public int potential;
	public int strength;
	public int agility;
	public int vitality;
	public int[] partIds = new int[4];
	public String name;
	public int height = 32;
	private int effectOffset = 16;
	public boolean isPlayer;
	public boolean specialEffectShown = false;
	public boolean specialEffectActive = false;
	public boolean specialEquipped;
	public ActionState animState;
	public Skill currentAttack;
	public Item[] inventory;
	public Item[] bank;
	public Item[] equipment;
	/**
	 * Five entries. handleItemEquip takes its index from the packet, and index 4 also clears the
	 * three special flags.
	 */
	public Item[] slots = new Item[5];
	public byte team;
	public Monster targetItem;
	public NpcSprite targetNpc;
	public Player2 target;
	public Dialogue dialogue;
	/**
	 * Candidate list that updateTargets clears and refills on every call. The selection is an
	 * element of this list.
	 */
	public SyncVector sideItems = new SyncVector();
	/**
	 * Starts at -9999 so the ">= 0" tests in canAttack fail until a real value is stored here or
	 * in lastHitY.
	 */
	public int lastHitX = -9999;
	public int lastHitY = -9999;
	public boolean frozen;
	public static int reputation;
	public long lastActionTime;
	private static Player2 instance;
	private int sw0;
	private int sw1;
	private long lastEffectTime = 0L;
	public short stunTimer;
	private int attackCount;
	public InputDialog inputBox = null;
	public MapView mapView;
	/**
	 * recoverHp sets this to 4 whenever damage is above zero.
	 */
	private byte damageFlash;
	/**
	 * Static flag set by updateTargets: true when it picked any candidate, false when nothing was
	 * in view.
	 */
	public static boolean flagRoof;
	public short offsetX;
	public short offsetY;

	/**
	 * Picks the next selection. The index of the current selection is set to its position plus one
	 * (sideItems.size() right after adding it), so the element after it is chosen. Example:
	 * candidates [A, B, C] with B selected give selIdx 2, so C is picked. With C selected, selIdx
	 * 3 wraps to 0 and A is picked. With nothing matched, selIdx stays 0 and the first candidate
	 * wins.
	 */
	public final void updateTargets() {

		// A dead target is dropped first so it can never match below and be selected again.
		if (target != null && target.dead) {
			target = null;
		}

		// no selection while a map view or an input box is open
		if (Player2.getInstance().mapView != null || Player2.getInstance().inputBox != null) {
			return;
		}

		sideItems.removeAllElements();

		int selIdx = 0;
		// View bounds with a 10-pixel margin on the left, right and top. The bottom edge, viewY +
		// viewHeight, has no margin.
		int xMin = GameState.viewX + 10;
		int xMax = Config.width + (GameState.viewX - 10);

		int yMin = GameState.viewY + 10;
		int yMax = (GameState.viewY + GameState.viewHeight);

		// On screenState 3 or map 111 the order is players, dialogues, monsters, NPCs, and players
		// are filtered by team. Otherwise the code from the second dialogue loop on lists
		// dialogues first and does not filter players by team.
		if (GameConfig.screenState == 3 || GameConfig.mapId == 111) {

			// On maps 98 and 104, every visible player who is not dead, not frozen and not in
			// state 15 is listed, whatever its team.
			if (GameConfig.mapId == 98 || GameConfig.mapId == 104) {
				for (int i2 = 0; i2 < GameState.players.size(); i2++) {
					final Player2 other = (Player2) GameState.players.elementAt(i2);

					if (!other.dead && other.state != 15 && !other.frozen && xMin <= other.x && other.x <= xMax && yMin <= other.y && other.y <= yMax)
					{
						sideItems.addElement(other);

						if (target != null && other.equals(target))
						{
							selIdx = sideItems.size();
						}
					}
				}
			}
			else {

				for (int i2 = 0; i2 < GameState.players.size(); i2++) {
					final Player2 other = (Player2) GameState.players.elementAt(i2);
					if (!other.dead && other.state != 15 && !other.frozen && xMin <= other.x && other.x <= xMax && yMin <= other.y && other.y <= yMax) {

						// On other maps only players of another team than the own character, and
						// not in state 14 or 5, are listed.
						if (GameConfig.mapId != 111) {
							if (other.team != (Player2.getInstance()).team && other.state!=14 && other.state!=5) {
								sideItems.addElement(other);

								if (target != null && other.equals(target)) {
									selIdx = sideItems.size();
								}
							}
						}
						else {

							// On map 111 a team-0 character lists every visible player. The
							// continue skips the team rules below.
							if ( instance.team == 0 ){
								sideItems.addElement(other);
								if (target != null && other.equals(target)) {
									selIdx = sideItems.size();
								}
								continue;
							}

							// When the own animation state is 6, same-team players are listed only
							// while in state 14 or 5. Other-team players are listed only in other
							// states, and only when the teams are 4 against 5 or the own team is
							// neither 4 nor 5.
							if ( instance.animState.id == 6 ){

								if ( instance.team == other.team ){

									if ( other.state==14 || other.state==5 ){

										sideItems.addElement(other);
										if (target != null && other.equals(target)) {
											selIdx = sideItems.size();
										}
									}
								}
								else if ( instance.team==4 && other.team!=5 || instance.team==5 && other.team!=4 ){
									continue;
								}
								else if ( other.state==14 || other.state==5 ){
									continue;
								}
								else {

									sideItems.addElement(other);
									if (target != null && other.equals(target)) {
										selIdx = sideItems.size();
									}
								}

								continue;
							}

							// Own team 4 sees only team 5 and own team 5 sees only team 4. Any
							// other own team passes this test.
							if ( instance.team==4 && other.team!=5 || instance.team==5 && other.team!=4  ){
								continue;
							}
							if ( other.state==14 || other.state==5 ){
								continue;
							}

							sideItems.addElement(other);
							if (target != null && other.equals(target)) {
								selIdx = sideItems.size();
							}

						}

					}
				}
			}

			for (int i2 = 0; i2 < GameState.dialogues.size(); i2++) {
				final Dialogue mapObject = (Dialogue) GameState.dialogues.elementAt(i2);

				if (xMin <= mapObject.x && mapObject.x <= xMax && yMin <= mapObject.y && mapObject.y <= yMax) {
					sideItems.addElement(mapObject);

					if (dialogue != null && mapObject.equals(dialogue)) {
						selIdx = sideItems.size();
					}
				}

			}

			for (int i2 = 0; i2 < GameState.monsters.size(); i2++) {
				final Monster mob = (Monster) GameState.monsters.elementAt(i2);

				// Per-team exclusions: monster types 97, 98 and 167 are never listed for team 4,
				// and types 96, 99 and 166 never for team 5.
				if ( mob.typeId==97 && Player2.getInstance().team == 4 ){
					continue;
				}
				if ( mob.typeId==96 && Player2.getInstance().team == 5 ){
					continue;
				}

				if ( mob.typeId==98 && Player2.getInstance().team == 4 ){
					continue;
				}
				if ( mob.typeId==167 && Player2.getInstance().team == 4 ){
					continue;
				}
				if ( mob.typeId==99 && Player2.getInstance().team == 5 ){
					continue;
				}
				if ( mob.typeId==166 && Player2.getInstance().team == 5 ){
					continue;
				}

				// Monsters in state 0 or 1 are never candidates.
				if ( mob.state==1 || mob.state==0 ){
					continue;
				}

				if (xMin <= mob.x && mob.x <= xMax && yMin <= mob.y && mob.y <= yMax) {
					sideItems.addElement(mob);

					if (targetItem != null && mob.equals(targetItem)) {
						selIdx = sideItems.size();
					}
				}
			}

			for (int i2 = 0; i2 < GameState.npcs.size(); i2++) {
				final NpcSprite npc = (NpcSprite) GameState.npcs.elementAt(i2);
				if (npc.kind != 15 && xMin <= npc.x && npc.x <= xMax && yMin <= npc.y && npc.y <= yMax) {
					sideItems.addElement(npc);

					if (targetNpc != null && npc.equals(targetNpc)) {
						selIdx = sideItems.size();
					}
				}
			}

			// Nothing in view: every kind of selection is cleared. The NPC selection is cleared
			// through releaseTarget, which does so only for a player character.
			if (sideItems.size() <= 0) {
				targetItem = null;
				releaseTarget();
				target = null;
				dialogue = null;
				Player2.flagRoof = false;
				return;
			}

			// Wraps the index that points past the last candidate back to the first.
			if (selIdx >= sideItems.size()) {
				selIdx = 0;
			}

			// Each branch keeps one selection and clears the others. releaseTarget runs before a
			// new NPC is stored, so the old NPC's owner link is cleared first.
			if (sideItems.elementAt(selIdx) instanceof Player2) {
				targetItem = null;
				releaseTarget();
				target = (Player2) sideItems.elementAt(selIdx);
				dialogue = null;
				Player2.flagRoof = true;
			}
			else if (sideItems.elementAt(selIdx) instanceof NpcSprite) {
				targetItem = null;
				releaseTarget();
				targetNpc = (NpcSprite) sideItems.elementAt(selIdx);
				target = null;
				dialogue = null;
				Player2.flagRoof = true;
			}
			else if (sideItems.elementAt(selIdx) instanceof Monster) {
				targetItem = (Monster) sideItems.elementAt(selIdx);
				releaseTarget();
				target = null;
				dialogue = null;
				Player2.flagRoof = true;
			}
			else if (sideItems.elementAt(selIdx) instanceof Dialogue) {
				targetItem = null;
				releaseTarget();
				target = null;
				dialogue = (Dialogue) sideItems.elementAt(selIdx);
				Player2.flagRoof = true;
			}

			return;
		}

		for (int i2 = 0; i2 < GameState.dialogues.size(); i2++) {
			final Dialogue mapObject = (Dialogue) GameState.dialogues.elementAt(i2);

			if (xMin <= mapObject.x && mapObject.x <= xMax && yMin <= mapObject.y && mapObject.y <= yMax) {
				sideItems.addElement(mapObject);

				if (dialogue != null && mapObject.equals(dialogue)) {
					selIdx = sideItems.size();
				}
			}

		}

		for (int i2 = 0; i2 < GameState.monsters.size(); i2++) {
			final Monster mob = (Monster) GameState.monsters.elementAt(i2);

			if ( mob.typeId==97 && Player2.getInstance().team == 4 ){
				continue;
			}
			if ( mob.typeId==96 && Player2.getInstance().team == 5 ){
				continue;
			}

			if ( mob.typeId==98 && Player2.getInstance().team == 4 ){
				continue;
			}
			if ( mob.typeId==167 && Player2.getInstance().team == 4 ){
				continue;
			}

			if ( mob.typeId==99 && Player2.getInstance().team == 5 ){
				continue;
			}
			if ( mob.typeId==166 && Player2.getInstance().team == 5 ){
				continue;
			}

			// Only on this path: a type-202 monster in state 8 that is not dead is skipped as
			// well.
			if ( mob.typeId==202 && mob.state==8 && !mob.isDead() ){
				continue;
			}

			if ( mob.state==1 || mob.state==0 ){
				continue;
			}

			if (xMin <= mob.x && mob.x <= xMax && yMin <= mob.y && mob.y <= yMax) {
				sideItems.addElement(mob);

				if (targetItem != null && mob.equals(targetItem)) {
					selIdx = sideItems.size();
				}
			}
		}

		for (int i2 = 0; i2 < GameState.npcs.size(); i2++) {
			final NpcSprite npc = (NpcSprite) GameState.npcs.elementAt(i2);
			if (npc.kind != 15 && xMin <= npc.x && npc.x <= xMax && yMin <= npc.y && npc.y <= yMax) {
				sideItems.addElement(npc);

				if (targetNpc != null && npc.equals(targetNpc)) {
					selIdx = sideItems.size();
				}
			}
		}

		// Players come last here and are not filtered by team.
		for (int i2 = 0; i2 < GameState.players.size(); i2++) {
			final Player2 other = (Player2) GameState.players.elementAt(i2);
			if (!other.dead && other.state != 15 && !other.frozen && xMin <= other.x && other.x <= xMax && yMin <= other.y && other.y <= yMax) {

				sideItems.addElement(other);

				if (target != null && other.equals(target)) {
					selIdx = sideItems.size();
				}
			}
		}

		if (sideItems.size() <= 0) {
			targetItem = null;
			releaseTarget();
			target = null;
			dialogue = null;
			Player2.flagRoof = false;
			return;
		}

		if (selIdx >= sideItems.size()) {
			selIdx = 0;
		}

		if (sideItems.elementAt(selIdx) instanceof Monster) {
			targetItem = (Monster) sideItems.elementAt(selIdx);
			releaseTarget();
			target = null;
			dialogue = null;
			Player2.flagRoof = true;
		}
		else if (sideItems.elementAt(selIdx) instanceof NpcSprite) {
			targetItem = null;
			releaseTarget();
			targetNpc = (NpcSprite) sideItems.elementAt(selIdx);
			target = null;
			dialogue = null;
			Player2.flagRoof = true;
		}
		else if (sideItems.elementAt(selIdx) instanceof Player2) {
			targetItem = null;
			releaseTarget();
			target = (Player2) sideItems.elementAt(selIdx);
			dialogue = null;
			Player2.flagRoof = true;
		}
		else if (sideItems.elementAt(selIdx) instanceof Dialogue) {
			targetItem = null;
			releaseTarget();
			target = null;
			dialogue = (Dialogue) sideItems.elementAt(selIdx);
			Player2.flagRoof = true;
		}

	}

	/**
	 * Clears the back-link from the selected NPC and the selection itself. For a character with
	 * isPlayer false, nothing changes.
	 */
	public final void releaseTarget() {

		if ( isPlayer && targetNpc !=null ){
			targetNpc.owner = null;
			targetNpc = null;
		}
	}

	/**
	 * Returns at once when Config.enabled is set. Otherwise it tests the tile just below (y + 1)
	 * in the own column and in the columns one tileWidth to the left and right. Where a test
	 * succeeds, blocks are added at y + 1 and y - 2 in that column: addBlock for the own column,
	 * addBlockSide for the neighbours.
	 */
	private void checkBlockedTiles() {

		if (Config.enabled) {
			return;
		}

		if ( GameConfig.isBlocked(x ,y + 1, 1024) ) {

			GameConfig.addBlock(x, y + 1);
	  	    GameConfig.addBlock(x, y - 2);
	  	}

		if ( GameConfig.isBlocked(x - GameConfig.tileWidth, y + 1, 512) ) {
	  	    GameConfig.addBlockSide(x - GameConfig.tileWidth, y + 1);
	  	    GameConfig.addBlockSide(x - GameConfig.tileWidth, y - 2);
		}

		if ( GameConfig.isBlocked(x + GameConfig.tileWidth ,y + 1, 512) ) {
			   GameConfig.addBlockSide(x + GameConfig.tileWidth, y + 1);
			   GameConfig.addBlockSide(x + GameConfig.tileWidth, y - 2);
	  	}
	}

	/**
	 * Moves an item from slots back into the inventory. After readParams the packet holds two
	 * shorts (equipX, bankCount on getInstance()), the slots index and then the inventory index.
	 * Any exception is printed and swallowed, so a bad index can leave slots cleared without the
	 * inventory being set.
	 */
	public final void handleItemEquip(final Packet packet) {

		try {

			readParams(packet);

			getInstance().equipX = packet.getInputStream().readShort();
			getInstance().bankCount = packet.getInputStream().readShort();

			final int byte0 = packet.getInputStream().readUnsignedByte();
			final Item item = slots[byte0];
			item.location = 3;
			slots[byte0] = null;

			item.slot = packet.getInputStream().readUnsignedByte();
			inventory[item.slot] = item;

			if ( byte0 == 4 ){
				specialEquipped = false;
				specialEffectShown = false;
				specialEffectActive = false;
			}

			// The busy flag is cleared only when every read and move succeeded.
			GameState.busy = false;
			GameState.current().refreshInventory();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Moves an equipped item into the inventory. Packet order after readParams: two shorts, the
	 * equipment index, the inventory index, then headId.
	 */
	public final void handleItemBodyToBag(final Packet packet) {
		try {
			readParams(packet);

			getInstance().equipX = packet.getInputStream().readShort();
			getInstance().bankCount = packet.getInputStream().readShort();

			final Item item = equipment[packet.getInputStream().readUnsignedByte()];
			item.location = 3;

			// The reaction depends on the equipment position the item is leaving: 1 sets stunTimer
			// to 15, while 2 and 6 call their unequip hooks.
			if (item.slot == 1) {
				stunTimer = 15;
			} else if (item.slot == 2) {
				onUnequipOffhand();
			} else if (item.slot == 6) {
				onUnequipBoots();
			}

			// Cleared with the old slot before the next read overwrites item.slot with the
			// inventory index.
			equipment[item.slot] = null;

			item.slot = packet.getInputStream().readUnsignedByte();
			getInstance().headId = packet.getInputStream().readShort();
			inventory[item.slot] = item;

			GameState canvas = GameState.current();
			GameState.current().pendingItem = null;
			canvas.pendingTarget = null;
			GameState.current().refreshInventory();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Char.itemBodyToBag()");
		}
	}

	/**
	 * Two unsigned bytes: the source inventory index, then the destination bank index. When the
	 * bank slot is occupied, the counts are merged without a template check and the moved object
	 * is dropped. Example: inventory[3] with count 5 onto bank[7] with count 2 leaves bank[7] at 7
	 * and inventory[3] empty. An empty source slot changes nothing but still refreshes the box.
	 */
	public final void handleItemBagToBox(final Packet packet) {
		try {
			int byte0 = packet.getInputStream().readUnsignedByte();
			int byte1 = packet.getInputStream().readUnsignedByte();
			Item item;

			if ((item = inventory[byte0]) != null) {

				// Kinds 16 and 17 keep running totals in GameState that count only what is in the
				// bag, so they shrink when such items leave it.
				if ( item.template.kind == 16 ) {
					GameState.extraCountA-= item.count;
				}

				if ( item.template.kind == 17 ) {
					GameState.extraCountB-= item.count;
				}

				inventory[byte0] = null;

				if (bank[byte1] == null) {
					item.slot = byte1;
					item.location = 4;
					bank[byte1] = item;
				}
				else {
					bank[byte1].count += item.count;
				}
			}

			GameState canvas = GameState.current();
			GameState.current().pendingItem = null;
			canvas.pendingTarget = null;
			GameState.current().refreshBox();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Char.itemBagToBox()");
		}
	}

	/**
	 * Mirror of handleItemBagToBox: bank index first, then inventory index. The kind 16 and 17
	 * totals grow, and counts merge into an occupied inventory slot.
	 */
	public final void handleItemBoxToBag(final Packet packet) {
		try {
			int byte0 = packet.getInputStream().readUnsignedByte();
			int byte1 = packet.getInputStream().readUnsignedByte();
			Item item;

			if ((item = (bank[byte0])) != null) {

				if ( item.template.kind == 16 ) {
					GameState.extraCountA+= item.count;
				} else if ( item.template.kind == 17 ) {
					GameState.extraCountB+= item.count;
				}

				bank[byte0] = null;

				if (inventory[byte1] == null) {
					item.slot = byte1;
					item.location = 3;
					inventory[byte1] = item;
				}
				else {
					inventory[byte1].count+= item.count;
				}
			}

			GameState canvas = GameState.current();
			GameState.current().pendingItem = null;
			canvas.pendingTarget = null;
			GameState.current().refreshBox();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Char.itemBoxToBag()");
		}
	}

	/**
	 * Reads a location byte, a slot byte, a template id short, the locked and bound flags, then
	 * gold. With skipAnim one int goes into gold. Otherwise previousGold is read first, and a
	 * failed second read is ignored, which leaves gold unchanged. The new item always has count 1
	 * and is shown in itemSlots[0].
	 */
	public static void receiveNewItem(Packet msg, boolean skipAnim) {
		try {
			int i;
			for (i = 0; i < GameState.itemSlots.length; i++) {
				GameState.itemSlots[i]=null;
			}

			final byte location = msg.getInputStream().readByte();

			Item item = new Item();
			item.location = 3;
			item.slot = msg.getInputStream().readByte();
			item.template = ItemData.find(msg.getInputStream().readShort());
			item.locked= msg.getInputStream().readBoolean();
			item.bound = msg.getInputStream().readBoolean();
			item.count = 1;

			if ( skipAnim ){
				Player2.getInstance().gold = msg.getInputStream().readInt();
			}
			else {
				Player2.getInstance().previousGold = msg.getInputStream().readInt();
				try {
					Player2.getInstance().gold = msg.getInputStream().readInt();
				}
				catch (Exception ex2) {
				}
			}

			GameState.itemSlots[0] = item;

			GameState.currentLabel = GameState.textTable[53];
			GameState.selectedIndex = 0;

			GameState canvas = GameState.current();
			GameState.current().pendingItem = null;
			canvas.pendingTarget = null;
			GameState.current().refreshInventoryView();
			Config.refresh();

			// Only location 1 places the item into the inventory at its slot. Any other location
			// only shows it, with a message that also names the template whose id is one higher.
			if (location == 1) {
				Player2.getInstance().inventory[item.slot] = item;
				InfoMessages.add( ErrorCodes.receivedItemText + " " + item.template.name);

			} else {
				InfoMessages.add(ErrorCodes.receivedItemPrefix + " " + ItemData.find((short)(item.template.id + 1)).name + " " + ErrorCodes.fromText + " " + item.template.name, 25, Fonts.boldFont);
				GameState.itemSlots[0]=item;
			}

			Notifier.flush();
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Char.itemBagToBox()");
		}
	}

	// Enables the item's options: kind 2 up to maxCount, kinds 3 to 7 by upgrade level.
	private static void markSkillsAvailable(final Item item, final int maxCount) {
		// Every record is first reset to 0, so a record that meets no rule ends disabled. Only
		// kind-2 records use the limit. Example: maxCount 1 with two kind-2 records enables the
		// first and leaves the second at 0.
		int count = 0;
		if (item != null && item.attributes != null) {
			for (int i = 0; i < item.attributes.size(); i++) {
				HitRecord stackRecord = (HitRecord) item.attributes.elementAt(i);
				stackRecord.enabled = 0;
				if (stackRecord.attr.kind == 2) {
					if (count < maxCount) {
						stackRecord.enabled = 1;
						count++;
					}
				}
				else if ( stackRecord.attr.kind == 3 && item.upgradeLevel >= 4 ) {
					stackRecord.enabled = 1;
				}
				else if ( stackRecord.attr.kind == 4 && item.upgradeLevel >= 8 ) {
					stackRecord.enabled = 1;
				}
				else if ( stackRecord.attr.kind == 5 && item.upgradeLevel >= 12 ) {
					stackRecord.enabled = 1;
				}
				else if ( stackRecord.attr.kind == 6 && item.upgradeLevel >= 14 ) {
					stackRecord.enabled = 1;
				}
				else if ( stackRecord.attr.kind == 7 && item.upgradeLevel >= 16 ) {
					stackRecord.enabled = 1;
				}
			}
		}
	}

	/**
	 * The equipment positions form three groups: {0, 6, 5}, {2, 8, 7} and {4, 3, 9}. Each limit
	 * starts at 2 and drops by one for each empty position in its group. Every item in the group
	 * may then enable that many kind-2 records. Example: 0 and 6 equipped with 5 empty gives limit
	 * 1, so each of the two items enables its first kind-2 record. The equipment array needs at
	 * least ten entries.
	 */
	public final void refreshEquipSkills() {

		int skillLimit1 = 2;
		int skillLimit2 = 2;
		int skillLimit3 = 2;

		if (equipment[0] == null) {
			skillLimit1--;
		}

		if (equipment[6] == null) {
			skillLimit1--;
		}

		if (equipment[5] == null) {
			skillLimit1--;
		}

		markSkillsAvailable(equipment[0], skillLimit1);
		markSkillsAvailable(equipment[6], skillLimit1);
		markSkillsAvailable(equipment[5], skillLimit1);

		if (equipment[2] == null) {
			skillLimit2--;
		}

		if (equipment[8] == null) {
			skillLimit2--;
		}

		if (equipment[7] == null) {
			skillLimit2--;
		}

		markSkillsAvailable(equipment[2], skillLimit2);
		markSkillsAvailable(equipment[8], skillLimit2);
		markSkillsAvailable(equipment[7], skillLimit2);

		if (equipment[4] == null) {
			skillLimit3--;
		}

		if (equipment[3] == null) {
			skillLimit3--;
		}

		if (equipment[9] == null) {
			skillLimit3--;
		}

		// Position 1 is not limited: all of its kind-2 records are on when its ownerId equals
		// getMoveState() and off otherwise. Its other records are left as they were.
		if (equipment[1] != null) {
			if (equipment[1].ownerId == getMoveState()) {
				if (equipment[1].attributes != null) {
					for (int i = 0; i < equipment[1].attributes.size(); i++) {
						HitRecord rec= (HitRecord) equipment[1].attributes.elementAt(i);
						if (  rec.attr.kind == 2) {
							rec.enabled = 1;
						}
					}
				}
			} else {

				if (equipment[1].attributes != null) {
					for (int i = 0; i < equipment[1].attributes.size(); i++) {
						HitRecord rec = (HitRecord) equipment[1].attributes.elementAt(i);
						if (  rec.attr.kind == 2) {
							rec.enabled = 0;
						}
					}
				}
			}
		}

		markSkillsAvailable(equipment[4], skillLimit3);
		markSkillsAvailable(equipment[3], skillLimit3);
		markSkillsAvailable(equipment[9], skillLimit3);
	}

	/**
	 * Subtracts i from hp and j from energy, then clamps both at 0. For a non-player character hp
	 * is then replaced by mp, which discards the subtraction. Outside states 14 and 5, hp is
	 * raised back to 1. Example: hp 10, i 15, state 1 gives -5, then 0, then 1.
	 */
	public final void recoverHp(final int i, final int j,  final boolean flag, final int effectId) {
		hp -= i;
		energy -= j;

		if (!isPlayer) {
			hp = mp;
		}

		if (hp < 0) {
			hp = 0;
		}

		if (energy < 0) {
			energy = 0;
		}

		if (hp <= 0 && state != 14 && state != 5) {
			hp = 1;
		}

		// Zero or negative damage shows an empty floating text, in style 7 for a player and style
		// 4 for others. Positive damage shows "-i" in style 0.
		if (i <= 0) {
			if (isPlayer) {
				GameState.showFloatingText("", x, y - height, 7);
			}
			else {
				GameState.showFloatingText("", x, y - height, 4);
			}
		}
		else {
			GameState.showFloatingText("-" + i, x, y - height, 0);
		}

		if (i > 0) {
			damageFlash = 4;
		}

		// With flag set, effectId selects an effect: 114, 115, 139 or 144, and 139 also resets the
		// burst counters. Other ids add no effect. Without flag, sprite 49 is set instead.
		if (flag) {
			if (effectId == 114) {
				FrameEffect.addEffectAt(32, x, y - effectOffset, 1);
			}
			else if (effectId == 115) {
				FrameEffect.addEffectAt(85, x, y, 1);
			} else if (effectId == 139) {
				GameState.burstLevel = 1;
				GameState.burstCount = 0;
				FrameEffect.addEffectOnTarget(91, this, 2);
			} else if (effectId == 144) {
				FrameEffect.addEffectOnTarget(91, this, 1);
			}

		}
		else {
			setSprite(49);
		}
	}

	public final void setOffset(short offsetX, short offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Puts the character back to state 1 at frame 0 and records the current time as the last
	 * action.
	 */
	private void resetState() {
	    actionFrame = 0;
	    state = 1;
	    lastActionTime = System.currentTimeMillis();
	}

	/**
	 * Refills hp and energy to their maxima, resets the animation and walk counters, plays effect
	 * 20 and clears the pending item.
	 */
	public final void respawn() {
	    hp = hpMax;
	    energy = mpMax;

	    this.resetState();
	    walkTick = 0;
	    walkStep = 0;
	    animFrame = 0;

	    FrameEffect.addEffectOnTarget(20, this, 2);
	    GameState.current().pendingItem = (null);
	  }

	  /**
	   * Picks the first inventory index in slot order whose template kind matches and whose
	   * minimum level the static instance's level reaches. It only sends the use request and
	   * returns true; the inventory itself is not changed here.
	   */
	  public final boolean useItemByType(int kind) {

	    if (this.inventory == null) {
	      return false;
	    }

	    for (int i = 0; i < this.inventory.length; i++) {
	      if (this.inventory[i] != null
	    		  && this.inventory[i].template.kind == kind
	    		  && this.inventory[i].template.minLevel <= instance.level
	    		  ) {
	        PacketSender.getInstance().sendInventoryUse(i);
	        return true;
	      }
	    }

	    return false;
	  }

	  /**
	   * True only for the ten map ids listed; every other map gives false.
	   */
	  private static boolean isSpecialMap() {

			if (GameConfig.mapId != 1
						&& GameConfig.mapId != 27
						&& GameConfig.mapId != 72
						&& GameConfig.mapId != 10
						&& GameConfig.mapId != 17
						&& GameConfig.mapId != 22
						&& GameConfig.mapId != 32
						&& GameConfig.mapId != 38
						&& GameConfig.mapId != 43
						&& GameConfig.mapId != 48
				)
			return false;

			return true;

	  }

	/**
	 * A dead or missing target gives false. So does having no current attack, or an attack of
	 * range 2 or 3. A range-4 attack gives false unless the target is in state 14 or 5.
	 */
	public static boolean canAttack(final Player2 targetPlayer) {

		if ( targetPlayer != null && targetPlayer.dead ) {
			return false;
		}

		if ( targetPlayer == null
				|| Player2.getInstance().currentAttack == null
				|| Player2.getInstance().currentAttack.template.range==2
				|| Player2.getInstance().currentAttack.template.range==3
				|| (Player2.getInstance().currentAttack.template.range==4 && targetPlayer.state != 14 && targetPlayer.state!=5 )
				){
			return false;
		}

		final int team1 =  Player2.getInstance().team;

		// hostile when one of these holds; most of them do not apply to buddies or on special maps
		if (
				((team1==4 &&  targetPlayer.team==5 ) || (team1==5 &&  targetPlayer.team==4 ))
						&& !isInQuestList(targetPlayer) && !isSpecialMap()
				|| targetPlayer.team == 3 && !isInQuestList(targetPlayer) && !isSpecialMap()
				|| team1 == 3 && !isInQuestList(targetPlayer) && !isSpecialMap()
				|| team1 == 1 && targetPlayer.team==1 && !isInQuestList(targetPlayer) && !isSpecialMap()
				|| Player2.getInstance().lastHitX >= 0 && Player2.getInstance().lastHitX == targetPlayer.cooldown
				|| Player2.getInstance().lastHitY >= 0 && Player2.getInstance().lastHitY == targetPlayer.cooldown && !isSpecialMap()
				|| targetPlayer.lastHitY >= 0 && targetPlayer.lastHitY == Player2.getInstance().cooldown && !isSpecialMap()
			) {

			// Even when one of the conditions above holds, a target in state 14 or 5 is never
			// attackable.
			if ( targetPlayer.state != 14 && targetPlayer.state != 5 ) {
				return true;
			}
			return false;
		}

		return false;
  }

	/**
	 * Linear scan of GameState.buddies. A player counts as listed when its cooldown value equals a
	 * buddy's id.
	 */
	private static boolean isInQuestList(final Player2 player) {
		for(int i=0; i< GameState.buddies.size(); i++){
			Buddy buddy = (Buddy)GameState.buddies.elementAt(i);

			if ( player.cooldown == buddy.id ){
				return true;
			}
		}

		return false;
	}

	/**
	 * Sets overlay 21 and clears statSet on the instance. Then it empties, in place, every
	 * inventory slot holding kind 23, 24 or 25, and finally reinitialises the NPC static data.
	 */
	public static void removeEventItems (){

		Player2.getInstance().setOverlay(21);
		Player2.getInstance().statSet = null;

		for (int i = 0; i < Player2.getInstance().inventory.length; i++) {
	      if (Player2.getInstance().inventory[i] != null
	    		  && (Player2.getInstance().inventory[i].template.kind==25
	    			|| Player2.getInstance().inventory[i].template.kind==23
	    			|| Player2.getInstance().inventory[i].template.kind==24)
	    			) {
			       Player2.getInstance().inventory[i] = null;
	      }
		}

		NpcSprite.initStaticData();
	  }

	/**
	 * Thresholds 200, 600, 1500 and 4000 give ranks 1 to 4. Example: 700 gives 2, while 199 or any
	 * negative value gives 0.
	 */
	public static int getReputationRank() {
		if (reputation >= 4000) {
			return 4;
		}
		if (reputation >= 1500) {
			return 3;
		}
		if (reputation >= 600) {
			return 2;
		}
		return reputation >= 200 ? 1 : 0;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final boolean isDead() {
		return dead;
	}

	// Sums the bonus values of inventory items of kind 26 with an id up to 4.
	public static int getItemBonusTotal() {
		// itemBonusValues is indexed by template id, so only ids 0 to 4 contribute. Two items with
		// id 2 add itemBonusValues[2] twice.
		Item[] inventory = getInstance().inventory;
		int total = 0;
		for (int i = 0; i < inventory.length; i++) {
			Item item;
			if ((item = inventory[i]) != null && item.template.kind == 26 && item.template.id <= 4) {
				total += GameState.itemBonusValues[item.template.id];
			}
		}
		return total;
	}

	/**
	 * Returns the first item in slot order that matches both the id and the exact count, or null.
	 * The inventory array must be non-null here and in the lookups below.
	 */
	public static Item findItemByIdAndCount(int id, int count) {
		Item[] inventory = getInstance().inventory;
		for (int i = 0; i < inventory.length; i++) {
			Item item;
			if ((item = inventory[i]) != null && item.template.id == id && item.count == count) {
				return item;
			}
		}
		return null;
	}

	public static Item findItemById(int id) {
		Item[] inventory = getInstance().inventory;
		for (int i = 0; i < inventory.length; i++) {
			Item item;
			if ((item = inventory[i]) != null && item.template.id == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Like findItemById, but a locked copy is passed over, so a later unlocked copy can be
	 * returned.
	 */
	public static Item findUnlockedItem(int id) {
		Item[] inventory = getInstance().inventory;
		for (int i = 0; i < inventory.length; i++) {
			Item item;
			if ((item = inventory[i]) != null && item.template.id == id && !item.locked) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Collects every matching item in slot order. The result is empty, not null, when nothing
	 * matches.
	 */
	public static SyncVector findItemsById(int id) {
		Item[] inventory = getInstance().inventory;
		SyncVector items = new SyncVector();
		for (int i = 0; i < inventory.length; i++) {
			Item item;
			if ((item = inventory[i]) != null && item.template.id == id) {
				items.addElement(item);
			}
		}
		return items;
	}

	/**
	 * Returns the slot index of the first match, or -1 when the id is absent.
	 */
	public static int findItemIndex(int id) {
		Item[] inventory = getInstance().inventory;
		for (int i = 0; i < inventory.length; i++) {
			if (inventory[i] != null && inventory[i].template.id == id) {
				return i;
			}
		}
		return -1;
	}
}
