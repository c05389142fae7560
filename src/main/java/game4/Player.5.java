/*
 * Picks one current selection for the local player, running only on odd frames. The four kinds
 * live in separate fields: an enemy in targetEnemy, a monster in hoverNpc, another player in
 * target and a ground cell in combatState. For each kind, chooseTarget either keeps the current
 * one and returns, or scans the matching World list for the nearest candidate. A kept selection
 * must still be inside that kind's box, and keeping it calls releaseTarget to clear the other
 * three. Otherwise the nearest distances of the four kinds are compared and releaseTarget keeps
 * only the winner. canSee is a separate static test of whether a player lies inside the camera
 * view.
 */
package game4;

// Chooses and releases the current target (enemy, monster, player or cell) and tests
// whether another player is on screen.
public class Player extends Entity {
    public Player leader;
    public Player companion;
    public boolean hidden;
    /**
     * A player with dead2 set is dropped as target at the start of chooseTarget and is never
     * accepted by any player search.
     */
    public boolean dead2;
    public boolean dragging;
    private int animFrame = 0;
    public Body body;
    public long lastUpdateTime2;
    public long lastMoveTime;
    /**
     * Map position compared against the camera box and every selection box; a new Player starts at
     * (24, 24).
     */
    public int posX = 24;
    public int posY = 24;
    public int direction;
    /**
     * A state of 15 excludes a player from every search, from keeping a target and from canSee.
     * States 14 and 5 are excluded from the normal-zone player search, so a new Player with the
     * default 5 is skipped there.
     */
    public int state = 5;
    public int level = 1;
    public int health;
    public int attackBonus;
    public int maxHealth;
    public int mana;
    public int maxMana;
    public int damage;
    public long experience;
    public int coins2;
    public int coinTotal;
    public int defense;
    public int clanId;
    public int rank;
    /**
     * Its id sets the extra upward enemy reach at the start of chooseTarget; on cachedInstance, an
     * id of 6 switches the zone-111 player filter.
     */
    public ItemCategory actionState;
    /**
     * Compared with enemy templateIds to skip certain pairs, and with other players' colorSkin in
     * the special-zone player filter.
     */
    public byte colorSkin;
    /**
     * Selected enemy; kind 0 for releaseTarget and slot 0 of the distance array.
     */
    public Enemy targetEnemy;
    /**
     * Selected monster; kind 1 for releaseTarget and slot 1 of the distance array.
     */
    public MonsterSprite hoverNpc;
    /**
     * Selected other player; kind 2 for releaseTarget and slot 2 of the distance array.
     */
    public Player target;
    /**
     * Selected ground cell taken from World.cells; kind 3 for releaseTarget and slot 3, and the
     * first kind searched in chooseTarget.
     */
    public Cell combatState;
    public boolean dead;
    /**
     * Cell pick filters. With all six false, any cell in range qualifies; otherwise the cell must
     * match an enabled test. These are category 19 for pickCurrency, 16 or 17 for pickPotions, 26
     * for pickMaterials, and the item's own equipment and quest tests for the next two.
     */
    public static boolean pickCurrency;
    public static boolean pickPotions;
    public static boolean pickMaterials;
    public static boolean pickEquipment;
    public static boolean pickQuestItems;
    public static boolean pickOthers;
    public static boolean autoSkill;
    public static int selectedIndex;
    public static int selectedCount;
    /**
     * Read directly, not through getInstance(), for colorSkin and actionState in the special-zone
     * player filter, so it must be non-null whenever that filter runs.
     */
    private static Player cachedInstance;
    private int frameIndex;
    private int frameDelay;
    /**
     * Static lock; when set, chooseTarget also drops a target player that is dead or in state 15,
     * and it clears the lock once no selection is on screen.
     */
    public static boolean targetLocked;
    /**
     * Both of this instance's origin values must be zero for any other player to qualify in the
     * player searches.
     */
    public short lastOriginX;
    public short lastOriginY;

    /**
     * Cells are searched first, then enemies, monsters and players; each stage may return early to
     * keep an existing selection, so only a full pass reaches the final comparison. Fresh searches
     * use the larger of the x and y gaps as distance and a strict less-than, so among equal
     * distances the earliest list entry wins.
     */
    private void chooseTarget() {
        // A dead2 target is cleared before anything else, so canAttack below receives null instead
        // of it.
        if (target != null && target.dead2) {
            target = null;
        }
        if (targetLocked && target != null && (target.state == 15 || target.dead)) {
            target = null;
        }
        // Work happens only on odd frames. It is also skipped whenever canAttack accepts the
        // current target, which then stays selected as it is.
        if (Clock.frameCount % 2 == 0 || canAttack(target)) {
            return;
        }
        // Extra reach above the player for enemies: 40 when actionState.id is 0, 1, 3 or 5 and
        // World.autoKind is not 1, otherwise 0. It only moves enemyTop.
        int movementY = 0;
        if (actionState.id == 0 || actionState.id == 1 || actionState.id == 3 || actionState.id == 5) {
            if (World.autoKind != 1) {
                movementY = 40;
            }
        }
        // nearest distance per kind: 0 enemy, 1 monster, 2 player, 3 cell
        int[] distances = {-1, -1, -1, -1};
        // Screen box with a 10-pixel margin left, right and below, its bottom raised by the bottom
        // bar; e.g. cameraX 200 and screenWidth 320 give x from 190 to 530.
        int left = World.cameraX - 10;
        int right = World.cameraX + Clock.screenWidth + 10;
        int top = World.cameraY;
        int bottom = World.cameraY + Clock.screenHeight - World.bottomBarHeight + 10;
        // a locked target is kept while any current selection stays on screen
        if (targetLocked) {
            // An enemy with status 0, 1 or 8 does not hold the lock; the other three kinds need
            // only be inside the screen box.
            if (targetEnemy != null && targetEnemy.status != 1 && targetEnemy.status != 8 && targetEnemy.status != 0
                    && left <= targetEnemy.posX && targetEnemy.posX <= right && top <= targetEnemy.posY
                    && targetEnemy.posY <= bottom
                    || hoverNpc != null && left <= hoverNpc.posX && hoverNpc.posX <= right && top <= hoverNpc.posY
                    && hoverNpc.posY <= bottom
                    || target != null && left <= target.posX && target.posX <= right && top <= target.posY
                    && target.posY <= bottom
                    || combatState != null && left <= combatState.posX && combatState.posX <= right
                    && top <= combatState.posY && combatState.posY <= bottom) {
                // Returning here keeps every current selection, even several kinds at once,
                // because releaseTarget is not called.
                return;
            }
            // With nothing on screen the lock ends, and a normal search follows in this same call.
            targetLocked = false;
        }
        // With no cell selected, the search covers 48 pixels on both axes around the player, much
        // smaller than the screen box. E.g. the player at (100, 100) and a cell at (130, 90) give
        // dx 30 and dy 10, so the distance is 30 and the cell qualifies.
        if (combatState == null) {
            for (int index = 0; index < World.cells.size(); index++) {
                Cell cell = (Cell) World.cells.elementAt(index);
                // Every distance in this method is measured from getInstance(), never from this
                // object's own position.
                int dx = Math.abs(getInstance().posX - cell.posX);
                int dy = Math.abs(getInstance().posY - cell.posY);
                int distance = dx > dy ? dx : dy;
                if (dx <= 48 && dy <= 48 && (combatState == null || distance < distances[3])) {
                    // When auto mode has a nonzero kind and World.isRestricted() holds, only
                    // category 19 cells count, whatever the pick flags say.
                    if (World.autoKind != 0 && World.isRestricted()) {
                        if (cell.item.category == 19) {
                            // With auto mode on, an accepted cell still records its distance in
                            // slot 3 while combatState stays null.
                            if (World.autoEnabled) {
                                combatState = null;
                            } else {
                                combatState = cell;
                            }
                            distances[3] = distance;
                        }
                    } else if (!pickCurrency && !pickPotions && !pickMaterials && !pickEquipment && !pickQuestItems
                            && !pickOthers) {
                        // All pick flags are off, so any cell in range is accepted.
                        if (World.autoEnabled) {
                            combatState = null;
                        } else {
                            combatState = cell;
                        }
                        distances[3] = distance;
                    } else if (pickCurrency && cell.item.category == 19
                            || pickPotions && (cell.item.category == 16 || cell.item.category == 17)
                            || pickMaterials && cell.item.category == 26
                            || pickEquipment && cell.item.isEquipment() || pickQuestItems && cell.item.isQuestItem()) {
                        // Reached only when some enabled pick flag matches this cell's item.
                        if (World.autoEnabled) {
                            combatState = null;
                        } else {
                            combatState = cell;
                        }
                        distances[3] = distance;
                    }
                }
            }
        } else {
            // A cell is already selected and still on screen: keep it alone and stop.
            if (left <= combatState.posX && combatState.posX <= right && top <= combatState.posY
                    && combatState.posY <= bottom) {
                releaseTarget(3);
                return;
            }
            // Otherwise the cell is dropped and the search runs over the whole screen box instead
            // of the 48-pixel box.
            combatState = null;
            for (int index = 0; index < World.cells.size(); index++) {
                Cell cell = (Cell) World.cells.elementAt(index);
                int dx = Math.abs(getInstance().posX - cell.posX);
                int dy = Math.abs(getInstance().posY - cell.posY);
                int distance = dx > dy ? dx : dy;
                if (left <= cell.posX && cell.posX <= right && top <= cell.posY && cell.posY <= bottom
                        && (combatState == null || distance < distances[3])) {
                    World.getInstance();
                    // Restricted auto mode accepts only category 19. The continue skips the
                    // pick-flag tests for every other cell.
                    if (World.autoKind != 0) {
                        World.getInstance();
                        if (World.isRestricted()) {
                            if (cell.item.category == 19) {
                                if (World.autoEnabled) {
                                    combatState = null;
                                } else {
                                    combatState = cell;
                                }
                                distances[3] = distance;
                            }
                            continue;
                        }
                    }
                    // Same pick-flag rules as in the first cell search.
                    if (!pickCurrency && !pickPotions && !pickMaterials && !pickEquipment && !pickQuestItems
                            && !pickOthers) {
                        if (World.autoEnabled) {
                            combatState = null;
                        } else {
                            combatState = cell;
                        }
                        distances[3] = distance;
                    } else if (pickCurrency && cell.item.category == 19
                            || pickPotions && (cell.item.category == 16 || cell.item.category == 17)
                            || pickMaterials && cell.item.category == 26
                            || pickEquipment && cell.item.isEquipment() || pickQuestItems && cell.item.isQuestItem()) {
                        if (World.autoEnabled) {
                            combatState = null;
                        } else {
                            combatState = cell;
                        }
                        distances[3] = distance;
                    }
                }
            }
        }
        int nearest;
        // Normal zones take this branch. Zone type 3 or zone id 111 take the else branch, with a
        // narrower enemy box, no template 202 or kind 3 enemy filter, and a ±40 player box with
        // colorSkin rules.
        if (Flags.zoneType != 3 && Flags.zoneId != 111) {
            // The enemy box reaches getMovementX() plus 10 to each side, and getMovementY() plus
            // movementY upward; the downward reach is capped at 30.
            int enemyLeft = getInstance().posX - getInstance().getMovementX() - 10;
            int enemyRight = getInstance().posX + getInstance().getMovementX() + 10;
            int enemyTop = getInstance().posY - getInstance().getMovementY() - movementY;
            int enemyBottom;
            // E.g. posY 200 and getMovementY() 50 give enemyBottom 250, which is capped to 230;
            // with movementY 40, enemyTop is 110.
            if ((enemyBottom = getInstance().posY + getInstance().getMovementY()) > getInstance().posY + 30) {
                enemyBottom = getInstance().posY + 30;
            }
            if (targetEnemy == null) {
                for (int index = 0; index < World.enemies.size(); index++) {
                    Enemy enemy = (Enemy) World.enemies.elementAt(index);
                    int dx = Math.abs(getInstance().posX - enemy.posX);
                    int dy = Math.abs(getInstance().posY - enemy.posY);
                    int distance = dx > dy ? dx : dy;
                    // Skips templates 97, 98 and 167 when colorSkin is 4, and 96, 99 and 166 when
                    // it is 5. Also skips every template 202, kind 3 while auto mode is on, and
                    // status 0 or 1.
                    if ((enemy.templateId != 97 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 96 || getInstance().colorSkin != 5)
                            && (enemy.templateId != 98 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 167 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 99 || getInstance().colorSkin != 5)
                            && (enemy.templateId != 166 || getInstance().colorSkin != 5)
                            && (enemy.templateId != 202 || enemy.status != 8 || enemy.isActive())
                            && (!World.autoEnabled || enemy.kind != 3) && enemy.templateId != 202
                            && enemyLeft <= enemy.posX && enemy.posX <= enemyRight && enemyTop <= enemy.posY
                            && enemy.posY <= enemyBottom && enemy.status != 0 && enemy.status != 1
                            && (targetEnemy == null || distance < distances[0])) {
                        targetEnemy = enemy;
                        distances[0] = distance;
                    }
                }
            } else {
                // The current enemy is kept while its status is not 0 or 1 and it stays in the
                // box; status 8 does not end it here.
                if (targetEnemy.status != 1 && targetEnemy.status != 0 && enemyLeft <= targetEnemy.posX
                        && targetEnemy.posX <= enemyRight && enemyTop <= targetEnemy.posY
                        && targetEnemy.posY <= enemyBottom) {
                    releaseTarget(0);
                    return;
                }
                // Cleared before the rescan, so the first enemy in range is accepted through the
                // null test.
                targetEnemy = null;
                for (int index = 0; index < World.enemies.size(); index++) {
                    Enemy enemy = (Enemy) World.enemies.elementAt(index);
                    int dx = Math.abs(getInstance().posX - enemy.posX);
                    int dy = Math.abs(getInstance().posY - enemy.posY);
                    int distance = dx > dy ? dx : dy;
                    if ((enemy.templateId != 97 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 96 || getInstance().colorSkin != 5)
                            && (enemy.templateId != 98 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 167 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 99 || getInstance().colorSkin != 5)
                            && (enemy.templateId != 166 || getInstance().colorSkin != 5)
                            && (enemy.templateId != 202 || enemy.status != 8 || enemy.isActive())
                            && (!World.autoEnabled || enemy.kind != 3) && enemy.templateId != 202
                            && enemyLeft <= enemy.posX && enemy.posX <= enemyRight && enemyTop <= enemy.posY
                            && enemy.posY <= enemyBottom && enemy.status != 0 && enemy.status != 1
                            && (targetEnemy == null || distance < distances[0])) {
                        targetEnemy = enemy;
                        distances[0] = distance;
                    }
                }
            }
            // Monster box of ±80 by ±30, or ±20 by ±10 when the current hoverNpc has typeId 13.
            // Only the keep test below uses this choice.
            int nearLeft = getInstance().posX - 80;
            int nearRight = getInstance().posX + 80;
            int nearTop = getInstance().posY - 30;
            int nearBottom = getInstance().posY + 30;
            if (hoverNpc != null && hoverNpc.template.typeId == 13) {
                nearLeft = getInstance().posX - 20;
                nearRight = getInstance().posX + 20;
                nearTop = getInstance().posY - 10;
                nearBottom = getInstance().posY + 10;
            }
            // No monster is searched in zone type 1. With auto mode of kind 1, the loop stops at
            // the first monster in range before assigning it, so hoverNpc stays null.
            if (hoverNpc == null) {
                for (int index = 0; index < World.monsters.size(); index++) {
                    MonsterSprite monster = (MonsterSprite) World.monsters.elementAt(index);
                    if (monster.state != 15 && Flags.zoneType != 1) {
                        int dx = Math.abs(getInstance().posX - monster.posX);
                        int dy = Math.abs(getInstance().posY - monster.posY);
                        int distance = dx > dy ? dx : dy;
                        // The box is rebuilt for each monster because a typeId 13 monster narrows
                        // it to ±20 by ±10.
                        nearLeft = getInstance().posX - 80;
                        nearRight = getInstance().posX + 80;
                        nearTop = getInstance().posY - 30;
                        nearBottom = getInstance().posY + 30;
                        if (monster.template.typeId == 13) {
                            nearLeft = getInstance().posX - 20;
                            nearRight = getInstance().posX + 20;
                            nearTop = getInstance().posY - 10;
                            nearBottom = getInstance().posY + 10;
                        }
                        if (nearLeft <= monster.posX && monster.posX <= nearRight && nearTop <= monster.posY
                                && monster.posY <= nearBottom && (hoverNpc == null || distance < distances[1])) {
                            if (World.autoEnabled && World.autoKind == 1) {
                                break;
                            }
                            hoverNpc = monster;
                            distances[1] = distance;
                        }
                    }
                }
            } else {
                // The current monster is still in its box: keep it alone and stop.
                if (nearLeft <= hoverNpc.posX && hoverNpc.posX <= nearRight && nearTop <= hoverNpc.posY
                        && hoverNpc.posY <= nearBottom) {
                    releaseTarget(1);
                    return;
                }
                // Called before the rescan, just as releaseTarget calls it for every kind except
                // 1.
                releaseSelection();
                for (int index = 0; index < World.monsters.size(); index++) {
                    MonsterSprite monster = (MonsterSprite) World.monsters.elementAt(index);
                    if (monster.state != 15 && Flags.zoneType != 1) {
                        int dx = Math.abs(getInstance().posX - monster.posX);
                        int dy = Math.abs(getInstance().posY - monster.posY);
                        int distance = dx > dy ? dx : dy;
                        nearLeft = getInstance().posX - 80;
                        nearRight = getInstance().posX + 80;
                        nearTop = getInstance().posY - 30;
                        nearBottom = getInstance().posY + 30;
                        if (monster.template.typeId == 13) {
                            nearLeft = getInstance().posX - 20;
                            nearRight = getInstance().posX + 20;
                            nearTop = getInstance().posY - 10;
                            nearBottom = getInstance().posY + 10;
                        }
                        if (nearLeft <= monster.posX && monster.posX <= nearRight && nearTop <= monster.posY
                                && monster.posY <= nearBottom && (hoverNpc == null || distance < distances[1])) {
                            if (World.autoEnabled && World.autoKind == 1) {
                                break;
                            }
                            hoverNpc = monster;
                            distances[1] = distance;
                        }
                    }
                }
            }
            // The player box is ±80 by ±30 again, whatever box the monster step left.
            nearLeft = getInstance().posX - 80;
            nearRight = getInstance().posX + 80;
            nearTop = getInstance().posY - 30;
            nearBottom = getInstance().posY + 30;
            // Candidates must not be dead2, dead or in state 15, 14 or 5, and must pass the health
            // test. This instance's lastOriginX and lastOriginY must both be zero.
            if (target == null) {
                for (int index = 0; index < World.players.size(); index++) {
                    Player player = (Player) World.players.elementAt(index);
                    if (!player.dead2 && player.state != 15 && !player.dead && player.health < -1 && lastOriginX == 0
                            && lastOriginY == 0 && player.state != 14 && player.state != 5) {
                        int dx = Math.abs(getInstance().posX - player.posX);
                        int dy = Math.abs(getInstance().posY - player.posY);
                        int distance = dx > dy ? dx : dy;
                        if (nearLeft <= player.posX && player.posX <= nearRight && nearTop <= player.posY
                                && player.posY <= nearBottom && (target == null || distance < distances[2])) {
                            target = player;
                            distances[2] = distance;
                        }
                    }
                }
            } else {
                // The current target is kept while inside the box, not in state 15 and not dead.
                if (nearLeft <= target.posX && target.posX <= nearRight && nearTop <= target.posY
                        && target.posY <= nearBottom && target.state != 15 && !target.dead) {
                    releaseTarget(2);
                    return;
                }
                // Cleared before the rescan, so the first player in range is accepted through the
                // null test.
                target = null;
                for (int index = 0; index < World.players.size(); index++) {
                    Player player = (Player) World.players.elementAt(index);
                    if (!player.dead2 && player.state != 15 && !player.dead && player.health < 0 && lastOriginX == 0
                            && lastOriginY == 0 && player.state != 14 && player.state != 5) {
                        int dx = Math.abs(getInstance().posX - player.posX);
                        int dy = Math.abs(getInstance().posY - player.posY);
                        int distance = dx > dy ? dx : dy;
                        if (nearLeft <= player.posX && player.posX <= nearRight && nearTop <= player.posY
                                && player.posY <= nearBottom && (target == null || distance < distances[2])) {
                            target = player;
                            distances[2] = distance;
                        }
                    }
                }
            }
            // The smallest recorded distance wins and -1 slots are skipped. With strict less-than
            // a tie goes to the lower index: {-1, 25, 25, 40} gives 1. If every slot is -1,
            // nearest stays -1, which releaseTarget ignores.
            nearest = -1;
            for (int index = 0; index < 4; index++) {
                if (nearest == -1) {
                    if (distances[index] != -1) {
                        nearest = index;
                    }
                } else if (distances[index] < distances[nearest] && distances[index] != -1) {
                    nearest = index;
                }
            }
            // Auto mode of kind 1 is reset when the World instance is not active. This runs before
            // releaseTarget trims the selections.
            if (World.autoEnabled && World.autoKind == 1 && !World.getInstance().active) {
                World.resetAuto();
            }
        } else {
            // Special zones: the enemy box is built as in the normal branch but without the
            // 10-pixel side margin.
            int enemyLeft = getInstance().posX - getInstance().getMovementX();
            int enemyRight = getInstance().posX + getInstance().getMovementX();
            int enemyTop = getInstance().posY - getInstance().getMovementY() - movementY;
            int enemyBottom;
            if ((enemyBottom = getInstance().posY + getInstance().getMovementY()) > getInstance().posY + 30) {
                enemyBottom = getInstance().posY + 30;
            }
            if (targetEnemy == null) {
                for (int index = 0; index < World.enemies.size(); index++) {
                    Enemy enemy = (Enemy) World.enemies.elementAt(index);
                    int dx = Math.abs(getInstance().posX - enemy.posX);
                    int dy = Math.abs(getInstance().posY - enemy.posY);
                    int distance = dx > dy ? dx : dy;
                    // Only the template and colorSkin pairs and status 0 or 1 exclude an enemy
                    // here; template 202 and kind 3 are allowed.
                    if ((enemy.templateId != 97 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 96 || getInstance().colorSkin != 5)
                            && (enemy.templateId != 98 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 167 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 99 || getInstance().colorSkin != 5)
                            && (enemy.templateId != 166 || getInstance().colorSkin != 5)
                            && enemyLeft <= enemy.posX && enemy.posX <= enemyRight && enemyTop <= enemy.posY
                            && enemy.posY <= enemyBottom && enemy.status != 0 && enemy.status != 1
                            && (targetEnemy == null || distance < distances[0])) {
                        targetEnemy = enemy;
                        distances[0] = distance;
                    }
                }
            } else {
                // Same keep rule as in normal zones: status not 0 or 1 and still inside the box.
                if (targetEnemy.status != 1 && targetEnemy.status != 0 && enemyLeft <= targetEnemy.posX
                        && targetEnemy.posX <= enemyRight && enemyTop <= targetEnemy.posY
                        && targetEnemy.posY <= enemyBottom) {
                    releaseTarget(0);
                    return;
                }
                targetEnemy = null;
                for (int index = 0; index < World.enemies.size(); index++) {
                    Enemy enemy = (Enemy) World.enemies.elementAt(index);
                    int dx = Math.abs(getInstance().posX - enemy.posX);
                    int dy = Math.abs(getInstance().posY - enemy.posY);
                    int distance = dx > dy ? dx : dy;
                    if ((enemy.templateId != 97 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 96 || getInstance().colorSkin != 5)
                            && (enemy.templateId != 98 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 167 || getInstance().colorSkin != 4)
                            && (enemy.templateId != 99 || getInstance().colorSkin != 5)
                            && (enemy.templateId != 166 || getInstance().colorSkin != 5)
                            && enemyLeft <= enemy.posX && enemy.posX <= enemyRight && enemyTop <= enemy.posY
                            && enemy.posY <= enemyBottom && enemy.status != 0 && enemy.status != 1
                            && (targetEnemy == null || distance < distances[0])) {
                        targetEnemy = enemy;
                        distances[0] = distance;
                    }
                }
            }
            // The box chosen here, from the current hoverNpc's typeId, is used only by the keep
            // test below.
            int nearLeft = getInstance().posX - 80;
            int nearRight = getInstance().posX + 80;
            int nearTop = getInstance().posY - 30;
            int nearBottom = getInstance().posY + 30;
            if (hoverNpc != null && hoverNpc.template.typeId == 13) {
                nearLeft = getInstance().posX - 20;
                nearRight = getInstance().posX + 20;
                nearTop = getInstance().posY - 10;
                nearBottom = getInstance().posY + 10;
            }
            if (hoverNpc == null) {
                // No zone type check applies here. Each monster gets its own box in separate
                // locals, so nearLeft and the rest keep the box chosen for the current hoverNpc.
                for (int index = 0; index < World.monsters.size(); index++) {
                    MonsterSprite monster = (MonsterSprite) World.monsters.elementAt(index);
                    if (monster.state != 15) {
                        int dx = Math.abs(getInstance().posX - monster.posX);
                        int dy = Math.abs(getInstance().posY - monster.posY);
                        int distance = dx > dy ? dx : dy;
                        int monsterLeft = getInstance().posX - 80;
                        int monsterRight = getInstance().posX + 80;
                        int monsterTop = getInstance().posY - 30;
                        int monsterBottom = getInstance().posY + 30;
                        if (monster.template.typeId == 13) {
                            monsterLeft = getInstance().posX - 20;
                            monsterRight = getInstance().posX + 20;
                            monsterTop = getInstance().posY - 10;
                            monsterBottom = getInstance().posY + 10;
                        }
                        if (monsterLeft <= monster.posX && monster.posX <= monsterRight && monsterTop <= monster.posY
                                && monster.posY <= monsterBottom && (hoverNpc == null || distance < distances[1])) {
                            if (World.autoEnabled && World.autoKind == 1) {
                                break;
                            }
                            hoverNpc = monster;
                            distances[1] = distance;
                        }
                    }
                }
            } else {
                if (nearLeft <= hoverNpc.posX && hoverNpc.posX <= nearRight && nearTop <= hoverNpc.posY
                        && hoverNpc.posY <= nearBottom) {
                    releaseTarget(1);
                    return;
                }
                releaseSelection();
                for (int index = 0; index < World.monsters.size(); index++) {
                    MonsterSprite monster = (MonsterSprite) World.monsters.elementAt(index);
                    if (monster.state != 15) {
                        int dx = Math.abs(getInstance().posX - monster.posX);
                        int dy = Math.abs(getInstance().posY - monster.posY);
                        int distance = dx > dy ? dx : dy;
                        int monsterLeft = getInstance().posX - 80;
                        int monsterRight = getInstance().posX + 80;
                        int monsterTop = getInstance().posY - 30;
                        int monsterBottom = getInstance().posY + 30;
                        if (monster.template.typeId == 13) {
                            monsterLeft = getInstance().posX - 20;
                            monsterRight = getInstance().posX + 20;
                            monsterTop = getInstance().posY - 10;
                            monsterBottom = getInstance().posY + 10;
                        }
                        if (monsterLeft <= monster.posX && monster.posX <= monsterRight && monsterTop <= monster.posY
                                && monster.posY <= monsterBottom && (hoverNpc == null || distance < distances[1])) {
                            if (World.autoEnabled && World.autoKind == 1) {
                                break;
                            }
                            hoverNpc = monster;
                            distances[1] = distance;
                        }
                    }
                }
            }
            // The player box is half as wide as in normal zones: ±40 by ±30.
            int playerLeft = getInstance().posX - 40;
            int playerRight = getInstance().posX + 40;
            int playerTop = getInstance().posY - 30;
            int playerBottom = getInstance().posY + 30;
            if (target == null) {
                for (int index = 0; index < World.players.size(); index++) {
                    Player player = (Player) World.players.elementAt(index);
                    // Outside zone 111, a candidate must differ in colorSkin from cachedInstance
                    // and not be in state 14 or 5. In zone 111 with cachedInstance.actionState.id
                    // 6, a same-colorSkin player qualifies only in state 14 or 5, and a different
                    // one only outside them. With any other id, only different-colorSkin players
                    // outside 14 and 5 qualify.
                    if (!player.dead2 && (Flags.zoneId != 111
                            ? player.state != 15 && !player.dead && player.colorSkin != cachedInstance.colorSkin
                            && lastOriginX == 0 && lastOriginY == 0 && player.state != 14 && player.state != 5
                            : player.state != 15 && !player.dead && lastOriginX == 0 && lastOriginY == 0
                            && (cachedInstance.actionState.id == 6
                            ? cachedInstance.colorSkin == player.colorSkin ? player.state == 14 || player.state == 5
                            : player.state != 14 && player.state != 5
                            : cachedInstance.colorSkin != player.colorSkin && player.state != 14 && player.state != 5))) {
                        int dx = Math.abs(getInstance().posX - player.posX);
                        int dy = Math.abs(getInstance().posY - player.posY);
                        int distance = dx > dy ? dx : dy;
                        if (playerLeft <= player.posX && player.posX <= playerRight && playerTop <= player.posY
                                && player.posY <= playerBottom && (target == null || distance < distances[2])) {
                            target = player;
                            distances[2] = distance;
                        }
                    }
                }
            } else {
                // The keep test always excludes states 14 and 5. So a zone-111 target picked while
                // in one of them is dropped and rescanned on the next pass.
                if (playerLeft <= target.posX && target.posX <= playerRight && playerTop <= target.posY
                        && target.posY <= playerBottom && target.state != 15 && !target.dead && target.state != 14
                        && target.state != 5) {
                    releaseTarget(2);
                    return;
                }
                target = null;
                for (int index = 0; index < World.players.size(); index++) {
                    Player player = (Player) World.players.elementAt(index);
                    if (!player.dead2 && (Flags.zoneId != 111
                            ? player.state != 15 && !player.dead && player.colorSkin != cachedInstance.colorSkin
                            && lastOriginX == 0 && lastOriginY == 0 && player.state != 14 && player.state != 5
                            : player.state != 15 && !player.dead && lastOriginX == 0 && lastOriginY == 0
                            && (cachedInstance.actionState.id == 6
                            ? cachedInstance.colorSkin == player.colorSkin ? player.state == 14 || player.state == 5
                            : player.state != 14 && player.state != 5
                            : cachedInstance.colorSkin != player.colorSkin && player.state != 14 && player.state != 5))) {
                        int dx = Math.abs(getInstance().posX - player.posX);
                        int dy = Math.abs(getInstance().posY - player.posY);
                        int distance = dx > dy ? dx : dy;
                        if (playerLeft <= player.posX && player.posX <= playerRight && playerTop <= player.posY
                                && player.posY <= playerBottom && (target == null || distance < distances[2])) {
                            target = player;
                            distances[2] = distance;
                        }
                    }
                }
            }
            nearest = -1;
            for (int index = 0; index < 4; index++) {
                if (nearest == -1) {
                    if (distances[index] != -1) {
                        nearest = index;
                    }
                } else if (distances[index] < distances[nearest] && distances[index] != -1) {
                    nearest = index;
                }
            }
        }
        // Both branches end here; a nearest of -1 leaves every field unchanged.
        releaseTarget(nearest);
    }

    // keeps the selection of the given kind and clears the others
    private void releaseTarget(int i) {
        if (i == 0) {
            releaseSelection();
            target = null;
            combatState = null;
        } else if (i == 1) {
            targetEnemy = null;
            target = null;
            combatState = null;
        } else if (i == 2) {
            targetEnemy = null;
            releaseSelection();
            combatState = null;
        } else if (i == 3) {
            targetEnemy = null;
            releaseSelection();
            target = null;
        }
    }

    /**
     * Static and independent of any instance. The box spans cameraX to cameraX + screenWidth and
     * cameraY + 10 to cameraY + viewHeight, with no side margins; e.g. cameraX 100 and screenWidth
     * 320 give x from 100 to 420. A player in state 15 or dead is never visible.
     */
    public static boolean canSee(Player other) {
        boolean flag = false;
        int i = World.cameraX;
        int k = World.cameraX + Clock.screenWidth;
        int k1 = World.cameraY + 10;
        int l = World.cameraY + World.viewHeight;
        if (other.state != 15 && !other.dead && i <= other.posX && other.posX <= k && k1 <= other.posY
                && other.posY <= l) {
            flag = true;
        }
        return flag;
    }
}
