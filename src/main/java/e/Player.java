package e;

/**
 * 玩家对象定义的类
 */
public class Player extends Entity {

    public Player partner;
    public Player follower;
    public boolean blinking;
    public boolean dead;
    public boolean elevation;
    private int frameIndex = 0;
    public SpeechBubble stats;
    public long lastAttackTime;
    public long timer;
    public int posX = 24;
    public int posY = 24;
    public int frameCount;
    public int facing = 1;
    public int mode = 5;
    public int classCode;
    public int ammo3;
    public int ammo4;
    public int armor;
    public int mp;
    public int baseHp;
    public long exp;
    public int hp;
    public int maxHp;
    public int maxMp;
    public int attackPower;
    public int defensePower;
    public ItemInfo appearance2;
    public byte faction;
    public Actor grabbedItem;
    public Enemy targetEnemy;
    public Player attackTarget;
    public FloorItem duel;
    public boolean dying;
    public static boolean pickKind19;
    public static boolean pickKind16Or17;
    public static boolean pickKind26;
    public static boolean pickEquipment;
    public static boolean pickMaterials;
    public static boolean pickOthers;
    public static boolean quietMode;
    public static int lastMenuIndex;
    public static int lastMenuCount;
    private static Player instance;
    private int lastDirection;
    private int lastAction;
    /**
     * While set, chooseTargets leaves on-screen targets in place instead of switching to nearer
     * ones.
     */
    public static boolean lockTargets;
    public short blockedA;
    public short blockedB;

    /**
     * Picks the nearest actor, enemy, player or floor item as the current target.
     * bestDist holds the distance per kind: 0 actor, 1 enemy, 2 player, 3 floor item.
     */
    private void chooseTargets() {
        if (this.attackTarget != null && this.attackTarget.dead) {
            this.attackTarget = null;
        }
        // A locked target that has entered mode 15 or is dying is dropped, so it cannot hold the
        // lock below.
        if (lockTargets && this.attackTarget != null && (this.attackTarget.mode == 15 || this.attackTarget.dying)) {
            this.attackTarget = null;
        }
        // Nothing is rescanned on even ticks, or while canAttack accepts the current player
        // target, so a valid target is never replaced by a nearer one in that case.
        if (Config.tick % 2 == 0 || canAttack(this.attackTarget)) {
            return;
        }
        int topOffset;
        // Only appearances 0, 1, 3 and 5, outside input mode 1, extend the actor search 40 pixels
        // further up.
        if (this.appearance2.id == 0 || this.appearance2.id == 1 || this.appearance2.id == 3 || this.appearance2.id == 5) {
            if (Assets.inputMode != 1) {
                topOffset = 40;
            } else {
                topOffset = 0;
            }
        } else {
            topOffset = 0;
        }
        // Best distance per kind, where -1 means nothing of that kind was found in this call.
        // Kinds whose old target was kept never reach here, because those paths return early.
        int[] bestDist = {-1, -1, -1, -1};
        // The screen box gets 10 pixels of slack left, right and below, and the HUD strip is cut
        // from the bottom. For example, cameraX 100 and width 240 give x 90..350.
        int screenLeft = Assets.cameraX - 10;
        int screenRight = Assets.cameraX + Config.screenWidth + 10;
        int screenTop = Assets.cameraY;
        int screenBottom = (Assets.cameraY + Config.screenHeight) - Assets.hudHeight + 10;
        if (lockTargets) {
            // While targets are locked, any current target still on screen (checked in the order
            // actor, enemy, player, floor item) ends the call with no rescan. The actor must also
            // not be in state 0, 1 or 8. The lock is released only when none of the four
            // qualifies.
            if (this.grabbedItem == null || this.grabbedItem.state == 1 || this.grabbedItem.state == 8 || this.grabbedItem.state == 0 || screenLeft > this.grabbedItem.x || this.grabbedItem.x > screenRight || screenTop > this.grabbedItem.y || this.grabbedItem.y > screenBottom) {
                if (this.targetEnemy == null || screenLeft > this.targetEnemy.posX || this.targetEnemy.posX > screenRight || screenTop > this.targetEnemy.posY || this.targetEnemy.posY > screenBottom) {
                    if (this.attackTarget == null || screenLeft > this.attackTarget.posX || this.attackTarget.posX > screenRight || screenTop > this.attackTarget.posY || this.attackTarget.posY > screenBottom) {
                        if (this.duel == null || screenLeft > this.duel.x || this.duel.x > screenRight || screenTop > this.duel.y || this.duel.y > screenBottom) {
                            lockTargets = false;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        if (this.duel == null) {
            for (int i = 0; i < Assets.floorItems.size(); i++) {
                FloorItem floorItem = (FloorItem) Assets.floorItems.elementAt(i);
                // All distances and boxes are measured from getInstance(), not from this, while
                // faction checks use instance.
                int dx = Math.abs(getInstance().posX - floorItem.x);
                int dy = Math.abs(getInstance().posY - floorItem.y);
                // Chebyshev distance, the larger axis gap. For example, dx 30 and dy 10 give 30.
                int dist = dx > dy ? dx : dy;
                // The first pick is limited to 48 on each axis around the player. A replacement
                // pick made after the old item leaves the screen uses the screen box instead.
                if (dx <= 48 && dy <= 48 && (this.duel == null || dist < bestDist[3])) {
                    if (Assets.inputMode != 0 && Assets.isFilterActive()) {
                        if (floorItem.info.type == 19) {
                            // Under autoBattle, duel stays null but bestDist[3] is still written,
                            // so the floor-item kind still takes part in the final choice. If it
                            // wins, keepTarget(3) clears the other targets.
                            if (Assets.autoBattle) {
                                this.duel = null;
                            } else {
                                this.duel = floorItem;
                            }
                            bestDist[3] = dist;
                        }
                    } else if (!pickKind19 && !pickKind16Or17 && !pickKind26 && !pickEquipment && !pickMaterials && !pickOthers) {
                        if (Assets.autoBattle) {
                            this.duel = null;
                        } else {
                            this.duel = floorItem;
                        }
                        bestDist[3] = dist;
                    } else if ((pickKind19 && floorItem.info.type == 19) || (pickKind16Or17 && (floorItem.info.type == 16 || floorItem.info.type == 17)) || (pickKind26 && floorItem.info.type == 26) || (pickEquipment && floorItem.info.isEquipment()) || (pickMaterials && floorItem.info.isMaterial())) {
                        if (Assets.autoBattle) {
                            this.duel = null;
                        } else {
                            this.duel = floorItem;
                        }
                        bestDist[3] = dist;
                    }
                }
            }
        } else {
            if (screenLeft <= this.duel.x && this.duel.x <= screenRight && screenTop <= this.duel.y && this.duel.y <= screenBottom) {
                // An existing floor item that is still on screen is kept. The call returns here,
                // so actors, enemies and players are not scanned this tick.
                keepTarget(3);
                return;
            }
            this.duel = null;
            for (int i = 0; i < Assets.floorItems.size(); i++) {
                FloorItem floorItem = (FloorItem) Assets.floorItems.elementAt(i);
                int dx = Math.abs(getInstance().posX - floorItem.x);
                int dy = Math.abs(getInstance().posY - floorItem.y);
                int dist = dx > dy ? dx : dy;
                if (screenLeft <= floorItem.x && floorItem.x <= screenRight && screenTop <= floorItem.y && floorItem.y <= screenBottom && (this.duel == null || dist < bestDist[3])) {
                    Assets.getSettings();
                    if (Assets.inputMode != 0) {
                        Assets.getSettings();
                        if (Assets.isFilterActive()) {
                            if (floorItem.info.type == 19) {
                                if (Assets.autoBattle) {
                                    this.duel = null;
                                } else {
                                    this.duel = floorItem;
                                }
                                bestDist[3] = dist;
                            }
                            // With the filter active, only type 19 items count, and the pick*
                            // flags are not consulted.
                            continue;
                        }
                    }
                    if (!pickKind19 && !pickKind16Or17 && !pickKind26 && !pickEquipment && !pickMaterials && !pickOthers) {
                        if (Assets.autoBattle) {
                            this.duel = null;
                        } else {
                            this.duel = floorItem;
                        }
                        bestDist[3] = dist;
                    } else if ((pickKind19 && floorItem.info.type == 19) || (pickKind16Or17 && (floorItem.info.type == 16 || floorItem.info.type == 17)) || (pickKind26 && floorItem.info.type == 26) || (pickEquipment && floorItem.info.isEquipment()) || (pickMaterials && floorItem.info.isMaterial())) {
                        if (Assets.autoBattle) {
                            this.duel = null;
                        } else {
                            this.duel = floorItem;
                        }
                        bestDist[3] = dist;
                    }
                }
            }
        }
        int best;
        if (GameMode.mapType != 3 && GameMode.mapId != 111) {
            // The actor box is ±(getLevel()+10) wide. Vertically it runs from
            // getMaxLevel()+topOffset above to at most 30 below. For example, with posY 200,
            // getMaxLevel() 50 and topOffset 40, it spans y 110..230.
            int left = getInstance().posX - getInstance().getLevel() - 10;
            int right = getInstance().posX + getInstance().getLevel() + 10;
            int top = (getInstance().posY - getInstance().getMaxLevel()) - topOffset;
            int bottom = getInstance().posY + getInstance().getMaxLevel();
            // The bottom edge is capped at 30 pixels below the player.
            bottom = bottom <= getInstance().posY + 30 ? bottom : getInstance().posY + 30;
            if (this.grabbedItem == null) {
                for (int i = 0; i < Assets.actors.size(); i++) {
                    Actor actor = (Actor) Assets.actors.elementAt(i);
                    int dx = Math.abs(getInstance().posX - actor.x);
                    int dy = Math.abs(getInstance().posY - actor.y);
                    int dist = dx > dy ? dx : dy;
                    // For faction 4, typeIds 97, 98 and 167 are skipped; for faction 5, typeIds
                    // 96, 99 and 166. Type 202 is never picked on this map branch, and under
                    // autoBattle actors with ownerType 3 are skipped too. States 0 and 1 are never
                    // eligible.
                    if ((actor.typeId != 97 || getInstance().faction != 4) && (actor.typeId != 96 || getInstance().faction != 5) && (actor.typeId != 98 || getInstance().faction != 4) && (actor.typeId != 167 || getInstance().faction != 4) && (actor.typeId != 99 || getInstance().faction != 5) && (actor.typeId != 166 || getInstance().faction != 5) && (actor.typeId != 202 || actor.state != 8 || actor.isActive()) && (!Assets.autoBattle || actor.ownerType != 3) && actor.typeId != 202 && left <= actor.x && actor.x <= right && top <= actor.y && actor.y <= bottom && actor.state != 0 && actor.state != 1 && (this.grabbedItem == null || dist < bestDist[0])) {
                        this.grabbedItem = actor;
                        bestDist[0] = dist;
                    }
                }
            } else {
                // The current actor is kept while it stays in the box and is not in state 0 or 1.
                // Returning here skips the enemy and player scans.
                if (this.grabbedItem.state != 1 && this.grabbedItem.state != 0 && left <= this.grabbedItem.x && this.grabbedItem.x <= right && top <= this.grabbedItem.y && this.grabbedItem.y <= bottom) {
                    keepTarget(0);
                    return;
                }
                this.grabbedItem = null;
                for (int i = 0; i < Assets.actors.size(); i++) {
                    Actor actor = (Actor) Assets.actors.elementAt(i);
                    int dx = Math.abs(getInstance().posX - actor.x);
                    int dy = Math.abs(getInstance().posY - actor.y);
                    int dist = dx > dy ? dx : dy;
                    if ((actor.typeId != 97 || getInstance().faction != 4) && (actor.typeId != 96 || getInstance().faction != 5) && (actor.typeId != 98 || getInstance().faction != 4) && (actor.typeId != 167 || getInstance().faction != 4) && (actor.typeId != 99 || getInstance().faction != 5) && (actor.typeId != 166 || getInstance().faction != 5) && (actor.typeId != 202 || actor.state != 8 || actor.isActive()) && (!Assets.autoBattle || actor.ownerType != 3) && actor.typeId != 202 && left <= actor.x && actor.x <= right && top <= actor.y && actor.y <= bottom && actor.state != 0 && actor.state != 1 && (this.grabbedItem == null || dist < bestDist[0])) {
                        this.grabbedItem = actor;
                        bestDist[0] = dist;
                    }
                }
            }
            left = getInstance().posX - 80;
            right = getInstance().posX + 80;
            top = getInstance().posY - 30;
            bottom = getInstance().posY + 30;
            // The enemy box is ±80 by ±30, or ±20 by ±10 when the current enemy is type 13. The
            // scan loops recompute it for each candidate.
            if (this.targetEnemy != null && this.targetEnemy.info.type == 13) {
                left = getInstance().posX - 20;
                right = getInstance().posX + 20;
                top = getInstance().posY - 10;
                bottom = getInstance().posY + 10;
            }
            if (this.targetEnemy == null) {
                for (int i = 0; i < Assets.enemies.size(); i++) {
                    Enemy enemy;
                    // On mapType 1 no enemy is ever picked in this branch.
                    if ((enemy = (Enemy) Assets.enemies.elementAt(i)).mode != 15 && GameMode.mapType != 1) {
                        int dx = Math.abs(getInstance().posX - enemy.posX);
                        int dy = Math.abs(getInstance().posY - enemy.posY);
                        int dist = dx > dy ? dx : dy;
                        left = getInstance().posX - 80;
                        right = getInstance().posX + 80;
                        top = getInstance().posY - 30;
                        bottom = getInstance().posY + 30;
                        if (enemy.info.type == 13) {
                            left = getInstance().posX - 20;
                            right = getInstance().posX + 20;
                            top = getInstance().posY - 10;
                            bottom = getInstance().posY + 10;
                        }
                        if (left <= enemy.posX && enemy.posX <= right && top <= enemy.posY && enemy.posY <= bottom && (this.targetEnemy == null || dist < bestDist[1])) {
                            // With autoBattle in input mode 1, the first enemy in range stops the
                            // scan without being taken. Any enemy chosen earlier in the list
                            // stays.
                            if (Assets.autoBattle && Assets.inputMode == 1) {
                                break;
                            }
                            this.targetEnemy = enemy;
                            bestDist[1] = dist;
                        }
                    }
                }
            } else {
                if (left <= this.targetEnemy.posX && this.targetEnemy.posX <= right && top <= this.targetEnemy.posY && this.targetEnemy.posY <= bottom) {
                    keepTarget(1);
                    return;
                }
                // The old enemy is released through clearOldTarget, as keepTarget also does.
                clearOldTarget();
                for (int i = 0; i < Assets.enemies.size(); i++) {
                    Enemy enemy;
                    if ((enemy = (Enemy) Assets.enemies.elementAt(i)).mode != 15 && GameMode.mapType != 1) {
                        int dx = Math.abs(getInstance().posX - enemy.posX);
                        int dy = Math.abs(getInstance().posY - enemy.posY);
                        int dist = dx > dy ? dx : dy;
                        left = getInstance().posX - 80;
                        right = getInstance().posX + 80;
                        top = getInstance().posY - 30;
                        bottom = getInstance().posY + 30;
                        if (enemy.info.type == 13) {
                            left = getInstance().posX - 20;
                            right = getInstance().posX + 20;
                            top = getInstance().posY - 10;
                            bottom = getInstance().posY + 10;
                        }
                        if (left <= enemy.posX && enemy.posX <= right && top <= enemy.posY && enemy.posY <= bottom && (this.targetEnemy == null || dist < bestDist[1])) {
                            if (Assets.autoBattle && Assets.inputMode == 1) {
                                break;
                            }
                            this.targetEnemy = enemy;
                            bestDist[1] = dist;
                        }
                    }
                }
            }
            // The player box reuses left..bottom as last written by the enemy code above. After a
            // scan it is the box of the last enemy examined, so it shrinks to ±20 by ±10 when that
            // enemy was type 13.
            if (this.attackTarget == null) {
                for (int i = 0; i < Assets.players.size(); i++) {
                    Player other;
                    // A nonzero blockedA or blockedB disables picking players entirely.
                    if (!(other = (Player) Assets.players.elementAt(i)).dead && other.mode != 15 && !other.dying && other.classCode < -1 && this.blockedA == 0 && this.blockedB == 0 && other.mode != 14 && other.mode != 5) {
                        int dx = Math.abs(getInstance().posX - other.posX);
                        int dy = Math.abs(getInstance().posY - other.posY);
                        int dist = dx > dy ? dx : dy;
                        if (left <= other.posX && other.posX <= right && top <= other.posY && other.posY <= bottom && (this.attackTarget == null || dist < bestDist[2])) {
                            this.attackTarget = other;
                            bestDist[2] = dist;
                        }
                    }
                }
            } else {
                // The current player target is kept only while it is inside the box, not in mode
                // 15 and not dying.
                if (left <= this.attackTarget.posX && this.attackTarget.posX <= right && top <= this.attackTarget.posY && this.attackTarget.posY <= bottom && this.attackTarget.mode != 15 && !this.attackTarget.dying) {
                    keepTarget(2);
                    return;
                }
                this.attackTarget = null;
                for (int i = 0; i < Assets.players.size(); i++) {
                    Player other;
                    if (!(other = (Player) Assets.players.elementAt(i)).dead && other.mode != 15 && !other.dying && other.classCode < 0 && this.blockedA == 0 && this.blockedB == 0 && other.mode != 14 && other.mode != 5) {
                        int dx = Math.abs(getInstance().posX - other.posX);
                        int dy = Math.abs(getInstance().posY - other.posY);
                        int dist = dx > dy ? dx : dy;
                        if (left <= other.posX && other.posX <= right && top <= other.posY && other.posY <= bottom && (this.attackTarget == null || dist < bestDist[2])) {
                            this.attackTarget = other;
                            bestDist[2] = dist;
                        }
                    }
                }
            }
            // Picks the kind with the smallest recorded distance, skipping -1. Ties go to the
            // lower index because the test is strict, so actor beats enemy, player and floor item.
            // For example, {-1, 30, 30, 12} gives 3. If every entry is -1, best stays -1 and
            // keepTarget clears nothing.
            best = -1;
            for (int i = 0; i < 4; i++) {
                if (best == -1) {
                    if (bestDist[i] != -1) {
                        best = i;
                    }
                } else if (bestDist[i] < bestDist[best] && bestDist[i] != -1) {
                    best = i;
                }
            }
            // After the choice is made, auto mode is cancelled when it runs in input mode 1 with
            // settings disabled.
            if (Assets.autoBattle && Assets.inputMode == 1 && !Assets.getSettings().enabled) {
                Assets.cancelAutoMode();
            }
        } else {
            // On mapType 3 or map 111, the actor box has no 10-pixel margin. Type 202 and
            // ownerType 3 actors are not excluded here.
            int left = getInstance().posX - getInstance().getLevel();
            int right = getInstance().posX + getInstance().getLevel();
            int top = (getInstance().posY - getInstance().getMaxLevel()) - topOffset;
            int bottom = getInstance().posY + getInstance().getMaxLevel();
            bottom = bottom <= getInstance().posY + 30 ? bottom : getInstance().posY + 30;
            if (this.grabbedItem == null) {
                for (int i = 0; i < Assets.actors.size(); i++) {
                    Actor actor = (Actor) Assets.actors.elementAt(i);
                    int dx = Math.abs(getInstance().posX - actor.x);
                    int dy = Math.abs(getInstance().posY - actor.y);
                    int dist = dx > dy ? dx : dy;
                    if ((actor.typeId != 97 || getInstance().faction != 4) && (actor.typeId != 96 || getInstance().faction != 5) && (actor.typeId != 98 || getInstance().faction != 4) && (actor.typeId != 167 || getInstance().faction != 4) && (actor.typeId != 99 || getInstance().faction != 5) && (actor.typeId != 166 || getInstance().faction != 5) && left <= actor.x && actor.x <= right && top <= actor.y && actor.y <= bottom && actor.state != 0 && actor.state != 1 && (this.grabbedItem == null || dist < bestDist[0])) {
                        this.grabbedItem = actor;
                        bestDist[0] = dist;
                    }
                }
            } else {
                if (this.grabbedItem.state != 1 && this.grabbedItem.state != 0 && left <= this.grabbedItem.x && this.grabbedItem.x <= right && top <= this.grabbedItem.y && this.grabbedItem.y <= bottom) {
                    keepTarget(0);
                    return;
                }
                this.grabbedItem = null;
                for (int i = 0; i < Assets.actors.size(); i++) {
                    Actor actor = (Actor) Assets.actors.elementAt(i);
                    int dx = Math.abs(getInstance().posX - actor.x);
                    int dy = Math.abs(getInstance().posY - actor.y);
                    int dist = dx > dy ? dx : dy;
                    if ((actor.typeId != 97 || getInstance().faction != 4) && (actor.typeId != 96 || getInstance().faction != 5) && (actor.typeId != 98 || getInstance().faction != 4) && (actor.typeId != 167 || getInstance().faction != 4) && (actor.typeId != 99 || getInstance().faction != 5) && (actor.typeId != 166 || getInstance().faction != 5) && left <= actor.x && actor.x <= right && top <= actor.y && actor.y <= bottom && actor.state != 0 && actor.state != 1 && (this.grabbedItem == null || dist < bestDist[0])) {
                        this.grabbedItem = actor;
                        bestDist[0] = dist;
                    }
                }
            }
            left = getInstance().posX - 80;
            right = getInstance().posX + 80;
            top = getInstance().posY - 30;
            bottom = getInstance().posY + 30;
            if (this.targetEnemy != null && this.targetEnemy.info.type == 13) {
                left = getInstance().posX - 20;
                right = getInstance().posX + 20;
                top = getInstance().posY - 10;
                bottom = getInstance().posY + 10;
            }
            if (this.targetEnemy == null) {
                for (int i = 0; i < Assets.enemies.size(); i++) {
                    Enemy enemy;
                    if ((enemy = (Enemy) Assets.enemies.elementAt(i)).mode != 15) {
                        int dx = Math.abs(getInstance().posX - enemy.posX);
                        int dy = Math.abs(getInstance().posY - enemy.posY);
                        int dist = dx > dy ? dx : dy;
                        // Separate locals keep left..bottom untouched. The player box below is a
                        // fixed ±40 by ±30.
                        int enemyLeft = getInstance().posX - 80;
                        int enemyRight = getInstance().posX + 80;
                        int enemyTop = getInstance().posY - 30;
                        int enemyBottom = getInstance().posY + 30;
                        if (enemy.info.type == 13) {
                            enemyLeft = getInstance().posX - 20;
                            enemyRight = getInstance().posX + 20;
                            enemyTop = getInstance().posY - 10;
                            enemyBottom = getInstance().posY + 10;
                        }
                        if (enemyLeft <= enemy.posX && enemy.posX <= enemyRight && enemyTop <= enemy.posY && enemy.posY <= enemyBottom && (this.targetEnemy == null || dist < bestDist[1])) {
                            if (Assets.autoBattle && Assets.inputMode == 1) {
                                break;
                            }
                            this.targetEnemy = enemy;
                            bestDist[1] = dist;
                        }
                    }
                }
            } else {
                if (left <= this.targetEnemy.posX && this.targetEnemy.posX <= right && top <= this.targetEnemy.posY && this.targetEnemy.posY <= bottom) {
                    keepTarget(1);
                    return;
                }
                clearOldTarget();
                for (int i = 0; i < Assets.enemies.size(); i++) {
                    Enemy enemy;
                    if ((enemy = (Enemy) Assets.enemies.elementAt(i)).mode != 15) {
                        int dx = Math.abs(getInstance().posX - enemy.posX);
                        int dy = Math.abs(getInstance().posY - enemy.posY);
                        int dist = dx > dy ? dx : dy;
                        int enemyLeft = getInstance().posX - 80;
                        int enemyRight = getInstance().posX + 80;
                        int enemyTop = getInstance().posY - 30;
                        int enemyBottom = getInstance().posY + 30;
                        if (enemy.info.type == 13) {
                            enemyLeft = getInstance().posX - 20;
                            enemyRight = getInstance().posX + 20;
                            enemyTop = getInstance().posY - 10;
                            enemyBottom = getInstance().posY + 10;
                        }
                        if (enemyLeft <= enemy.posX && enemy.posX <= enemyRight && enemyTop <= enemy.posY && enemy.posY <= enemyBottom && (this.targetEnemy == null || dist < bestDist[1])) {
                            if (Assets.autoBattle && Assets.inputMode == 1) {
                                break;
                            }
                            this.targetEnemy = enemy;
                            bestDist[1] = dist;
                        }
                    }
                }
            }
            int playerLeft = getInstance().posX - 40;
            int playerRight = getInstance().posX + 40;
            int playerTop = getInstance().posY - 30;
            int playerBottom = getInstance().posY + 30;
            if (this.attackTarget == null) {
                for (int i = 0; i < Assets.players.size(); i++) {
                    Player other;
                    // Away from map 111, only players of another faction that are not dead, dying
                    // or in modes 15, 14 or 5 qualify.
                    if (!(other = (Player) Assets.players.elementAt(i)).dead && (GameMode.mapId != 111
                            ? other.mode != 15 && !other.dying && other.faction != instance.faction && this.blockedA == 0 && this.blockedB == 0 && other.mode != 14
                            && other.mode != 5
                            : other.mode != 15 && !other.dying && this.blockedA == 0 && this.blockedB == 0 && (instance.appearance2.id == 6
                            ? instance.faction == other.faction ? other.mode == 14 && other.mode == 5 : other.mode != 14 && other.mode != 5
                            : instance.faction != other.faction && other.mode != 14 && other.mode != 5))) {
                        int dx = Math.abs(getInstance().posX - other.posX);
                        int dy = Math.abs(getInstance().posY - other.posY);
                        int dist = dx > dy ? dx : dy;
                        if (playerLeft <= other.posX && other.posX <= playerRight && playerTop <= other.posY && other.posY <= playerBottom && (this.attackTarget == null || dist < bestDist[2])) {
                            this.attackTarget = other;
                            bestDist[2] = dist;
                        }
                    }
                }
            } else {
                // Unlike the other map branch, the kept player is also dropped once it enters mode
                // 14 or 5.
                if (playerLeft <= this.attackTarget.posX && this.attackTarget.posX <= playerRight && playerTop <= this.attackTarget.posY && this.attackTarget.posY <= playerBottom && this.attackTarget.mode != 15 && !this.attackTarget.dying && this.attackTarget.mode != 14 && this.attackTarget.mode != 5) {
                    keepTarget(2);
                    return;
                }
                this.attackTarget = null;
                for (int i = 0; i < Assets.players.size(); i++) {
                    Player other;
                    if (!(other = (Player) Assets.players.elementAt(i)).dead && (GameMode.mapId != 111
                            ? other.mode != 15 && !other.dying && other.faction != instance.faction && this.blockedA == 0 && this.blockedB == 0 && other.mode != 14
                            && other.mode != 5
                            : other.mode != 15 && !other.dying && this.blockedA == 0 && this.blockedB == 0 && (instance.appearance2.id == 6
                            ? instance.faction == other.faction ? other.mode == 14 && other.mode == 5 : other.mode != 14 && other.mode != 5
                            : instance.faction != other.faction && other.mode != 14 && other.mode != 5))) {
                        int dx = Math.abs(getInstance().posX - other.posX);
                        int dy = Math.abs(getInstance().posY - other.posY);
                        int dist = dx > dy ? dx : dy;
                        if (playerLeft <= other.posX && other.posX <= playerRight && playerTop <= other.posY && other.posY <= playerBottom && (this.attackTarget == null || dist < bestDist[2])) {
                            this.attackTarget = other;
                            bestDist[2] = dist;
                        }
                    }
                }
            }
            best = -1;
            for (int i = 0; i < 4; i++) {
                if (best == -1) {
                    if (bestDist[i] != -1) {
                        best = i;
                    }
                } else if (bestDist[i] < bestDist[best] && bestDist[i] != -1) {
                    best = i;
                }
            }
        }
        // Keeps only the winning kind and clears the other three. For -1 nothing is cleared.
        keepTarget(best);
    }

    /** Keeps the target of the given kind (0 actor, 1 enemy, 2 player, 3 floor item) and clears the others. */
    private void keepTarget(int i) {
        if (i == 0) {
            clearOldTarget();
            this.attackTarget = null;
            this.duel = null;
        } else if (i == 1) {
            this.grabbedItem = null;
            this.attackTarget = null;
            this.duel = null;
        } else if (i == 2) {
            this.grabbedItem = null;
            clearOldTarget();
            this.duel = null;
        } else if (i == 3) {
            this.grabbedItem = null;
            clearOldTarget();
            this.attackTarget = null;
        }
    }

    /**
     * The box is the camera view with no margin, its top lowered by 10 and its height viewHeight,
     * with inclusive edges. Players in mode 15 or dying always count as not visible.
     */
    public static boolean isVisible(Player p) {
        int left = Assets.cameraX;
        int right = Assets.cameraX + Config.screenWidth;
        int top = Assets.cameraY + 10;
        int bottom = Assets.cameraY + Assets.viewHeight;
        if (p.mode == 15 || p.dying || left > p.posX || p.posX > right || top > p.posY || p.posY > bottom) {
            return false;
        }
        return true;
    }
}
