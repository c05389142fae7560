/*
 * Holds the state of one game actor and picks what the player should interact with next.
 * findTarget runs on every other frame and fills up to four target slots: a map object in
 * shopWindow, a monster in chatWindow, an actor in enemy and a ground marker in targetMarker. For
 * each kind it scans the matching World list for the candidate with the smallest Chebyshev
 * distance (the larger of |dx| and |dy|) from getInstance() inside a box sized for that kind.
 * releaseTarget then clears the slots of every kind but the nearest one. The static filter flags,
 * targetLocked and the two cooldown fields decide which candidates count, and isOnScreen tests an
 * actor against the camera rectangle.
 */
package game2;

public class Actor extends Sprite {
    public Actor relatedActor;
    public Actor otherActor;
    public boolean active;
    public boolean dead;
    public boolean marked;
    private int counter = 0;
    public ActorStats stats;
    public long prevTimestamp;
    public long currentTimestamp;
    /**
     * Start position in world pixels, used as the origin of every search box when this actor is
     * the one getInstance() returns.
     */
    public int posX = 24;
    public int posY = 24;
    public int actorType;
    /**
     * Starts at 5, one of the states (with 14 and 15) that the default actor scan in findTarget
     * skips, so a new actor is not picked as an enemy there until its state changes.
     */
    public int state = 5;
    public int facing = 1;
    public int groupId;
    public int elapsedTicks;
    public int digCount;
    public int regenCounter;
    public int digCounter;
    public int charId;
    public long mountRegenTimer;
    public int delay;
    public int targetId;
    public int transientTimer;
    public int stateTimer;
    public int animFrame;
    public Profession profession;
    public byte faction;
    /**
     * Map-object target slot, matching distances[0] in findTarget; set by the object scan and
     * cleared by releaseTarget for any kept kind other than 0.
     */
    public MapObject shopWindow;
    /**
     * Monster target slot, matching distances[1]; its template.kind of 13 shrinks the box used to
     * decide whether it stays selected.
     */
    public MonsterActor chatWindow;
    /**
     * Actor target slot, matching distances[2]; dropped at the start of findTarget once dead, or
     * when locked and in state 15 or hidden.
     */
    public Actor enemy;
    /**
     * Ground-marker target slot, matching distances[3]; searched before the scene-dependent scans
     * of the other three kinds.
     */
    public Marker targetMarker;
    public boolean hidden;
    /**
     * Marker filters: when all six flags are false, any marker in range can be picked; otherwise a
     * marker counts only if its item kind or category matches a flag that is set.
     */
    public static boolean filterKind19;
    public static boolean filterKind16And17;
    public static boolean filterKind26;
    public static boolean filterPrimaryCategory;
    public static boolean filterSecondaryCategory;
    public static boolean filterOtherKinds;
    public static boolean autoPickup;
    public static int targetMode;
    public static int targetCount;
    /**
     * Read directly by the actor filter in the special-scene branch of findTarget for its faction
     * and profession.
     */
    private static Actor instance;
    private int extraState;
    private int extraTimer;
    /**
     * While true, findTarget keeps every current slot untouched as long as at least one target
     * lies inside the view rectangle; when none does, the flag is cleared and a normal search
     * follows in the same call.
     */
    public static boolean targetLocked;
    /**
     * Both cooldowns must be zero for any actor to be newly chosen as enemy; they are not checked
     * when an existing enemy is kept.
     */
    public short attackCooldown;
    public short skillCooldown;

    // Picks the nearest marker, map object, monster or actor around the player, on every other frame
    private void findTarget() {
        // Clears a dead enemy first, so neither the lock test nor the keep test below can hold on
        // to it.
        if (enemy != null && enemy.dead) {
            enemy = null;
        }
        // A locked target in state 15 or hidden is dropped so the lock test only sees targets that
        // can still be selected.
        if (targetLocked && enemy != null && (enemy.state == 15 || enemy.hidden)) {
            enemy = null;
        }
        // Searches only on odd frames and only when isEngaged(enemy) is false, which halves the
        // work and leaves every slot unchanged on skipped calls.
        if (Screen.frameCount % 2 != 0 && !isEngaged(enemy)) {
            int topMargin = 0;
            // For profession ids 0, 1, 3 and 5, outside play mode 1, the map-object box reaches 40
            // pixels further upward; for other professions the margin stays 0.
            if (profession.id == 0 || profession.id == 1 || profession.id == 3 || profession.id == 5) {
                if (World.playMode != 1) {
                    topMargin = 40;
                } else {
                    topMargin = 0;
                }
            }
            // nearest distance per target kind: map object, monster, actor, marker
            int[] distances = {-1, -1, -1, -1};
            // View rectangle: the camera area widened by 10 pixels on each side, with its bottom
            // moved up by the HUD height and then down 10. Example: cameraY 100, screen height
            // 320, hudHeight 40 gives rows 100 to 390.
            int viewLeft = World.cameraX - 10;
            int viewRight = World.cameraX + Screen.width + 10;
            int viewTop = World.cameraY;
            int viewBottom = World.cameraY + Screen.height - World.hudHeight + 10;
            // Lock test: a map object counts only if its status is not 0, 1 or 8; the monster,
            // actor and marker count if they are simply inside the view rectangle.
            if (targetLocked) {
                if (shopWindow != null && shopWindow.status != 1 && shopWindow.status != 8 && shopWindow.status != 0
                        && viewLeft <= shopWindow.x && shopWindow.x <= viewRight && viewTop <= shopWindow.y
                        && shopWindow.y <= viewBottom || chatWindow != null && viewLeft <= chatWindow.posX
                        && chatWindow.posX <= viewRight && viewTop <= chatWindow.posY && chatWindow.posY <= viewBottom
                        || enemy != null && viewLeft <= enemy.posX && enemy.posX <= viewRight && viewTop <= enemy.posY
                        && enemy.posY <= viewBottom
                        || targetMarker != null && viewLeft <= targetMarker.x && targetMarker.x <= viewRight
                        && viewTop <= targetMarker.y && targetMarker.y <= viewBottom) {
                    // At least one locked target is still visible, so nothing is searched or
                    // cleared this frame.
                    return;
                }
                targetLocked = false;
            }
            // With no marker selected, candidates must lie within 48 pixels on both axes; an
            // already selected marker is instead judged against the much larger view rectangle.
            if (targetMarker == null) {
                for (int index = 0; index < World.markers.size(); index++) {
                    Marker marker = (Marker) World.markers.elementAt(index);
                    int dx = Math.abs(getInstance().posX - marker.x);
                    int dy = Math.abs(getInstance().posY - marker.y);
                    // Chebyshev distance: dx 30 and dy 10 give 30, so a marker at (30, 10) away
                    // beats one at (35, 0) away.
                    int distance = dx > dy ? dx : dy;
                    // The targetMarker == null test lets the first candidate in range win without
                    // reading distances[3], which is still -1 then.
                    if (dx <= 48 && dy <= 48 && (targetMarker == null || distance < distances[3])) {
                        // In a non-zero play mode on a special map, only markers whose item kind
                        // is 19 are taken and the filter flags are ignored.
                        if (World.playMode != 0 && World.isSpecialMap()) {
                            if (marker.item.kind == 19) {
                                if (World.restricted) {
                                    // In restricted mode the slot stays null, but the distance
                                    // below is still recorded and takes part in choosing the
                                    // nearest kind.
                                    targetMarker = null;
                                } else {
                                    targetMarker = marker;
                                }
                                distances[3] = distance;
                            }
                        } else if (!filterKind19 && !filterKind16And17 && !filterKind26 && !filterPrimaryCategory
                                && !filterSecondaryCategory && !filterOtherKinds) {
                            if (World.restricted) {
                                targetMarker = null;
                            } else {
                                targetMarker = marker;
                            }
                            distances[3] = distance;
                        } else if (filterKind19 && marker.item.kind == 19
                                || filterKind16And17 && (marker.item.kind == 16 || marker.item.kind == 17)
                                || filterKind26 && marker.item.kind == 26
                                || filterPrimaryCategory && marker.item.isPrimaryCategory()
                                || filterSecondaryCategory && marker.item.isSecondaryCategory()) {
                            if (World.restricted) {
                                targetMarker = null;
                            } else {
                                targetMarker = marker;
                            }
                            distances[3] = distance;
                        }
                    }
                }
            } else {
                // The current marker is still visible, so it is kept as the only target and the
                // rest of the search is skipped.
                if (viewLeft <= targetMarker.x && targetMarker.x <= viewRight && viewTop <= targetMarker.y
                        && targetMarker.y <= viewBottom) {
                    releaseTarget(3);
                    return;
                }
                // The old marker has left the view, so it is cleared and a new one is searched for
                // within the view rectangle instead of the 48-pixel box.
                targetMarker = null;
                for (int index = 0; index < World.markers.size(); index++) {
                    Marker marker = (Marker) World.markers.elementAt(index);
                    int dx = Math.abs(getInstance().posX - marker.x);
                    int dy = Math.abs(getInstance().posY - marker.y);
                    int distance = dx > dy ? dx : dy;
                    if (viewLeft <= marker.x && marker.x <= viewRight && viewTop <= marker.y && marker.y <= viewBottom
                            && (targetMarker == null || distance < distances[3])) {
                        // Return value unused; the play-mode and special-map tests then follow the
                        // same rules as the first marker scan.
                        World.getSession();
                        if (World.playMode != 0) {
                            World.getSession();
                            if (World.isSpecialMap()) {
                                if (marker.item.kind == 19) {
                                    if (World.restricted) {
                                        targetMarker = null;
                                    } else {
                                        targetMarker = marker;
                                    }
                                    distances[3] = distance;
                                }
                                // On a special map the filter branches below are skipped for every
                                // marker, kind 19 or not.
                                continue;
                            }
                        }
                        if (!filterKind19 && !filterKind16And17 && !filterKind26 && !filterPrimaryCategory
                                && !filterSecondaryCategory && !filterOtherKinds) {
                            if (World.restricted) {
                                targetMarker = null;
                            } else {
                                targetMarker = marker;
                            }
                            distances[3] = distance;
                        } else if (filterKind19 && marker.item.kind == 19
                                || filterKind16And17 && (marker.item.kind == 16 || marker.item.kind == 17)
                                || filterKind26 && marker.item.kind == 26
                                || filterPrimaryCategory && marker.item.isPrimaryCategory()
                                || filterSecondaryCategory && marker.item.isSecondaryCategory()) {
                            if (World.restricted) {
                                targetMarker = null;
                            } else {
                                targetMarker = marker;
                            }
                            distances[3] = distance;
                        }
                    }
                }
            }
            int nearest;
            // Default scene: anything but scene type 3 and map 111. The other branch uses narrower
            // boxes and different actor rules.
            if (GameState.sceneType != 3 && GameState.mapId != 111) {
                // Object box: the player's width plus 10 on each side, from the player's height
                // plus topMargin above down to at most 30 below. Example: height 50, topMargin 40
                // gives rows posY-90 to posY+30.
                int objLeft = getInstance().posX - getInstance().getWidth() - 10;
                int objRight = getInstance().posX + getInstance().getWidth() + 10;
                int objTop = getInstance().posY - getInstance().getHeight() - topMargin;
                int objBottom;
                // Caps the bottom edge at posY + 30, so tall sprites do not reach objects far
                // below their feet.
                if ((objBottom = getInstance().posY + getInstance().getHeight()) > getInstance().posY + 30) {
                    objBottom = getInstance().posY + 30;
                }
                // With no object selected, the nearest eligible one in the box is taken; otherwise
                // the current one is first tested for keeping.
                if (shopWindow == null) {
                    for (int index = 0; index < World.mapObjects.size(); index++) {
                        MapObject mapObject = (MapObject) World.mapObjects.elementAt(index);
                        int dx = Math.abs(getInstance().posX - mapObject.x);
                        int dy = Math.abs(getInstance().posY - mapObject.y);
                        int distance = dx > dy ? dx : dy;
                        // Faction 4 skips type ids 97, 98 and 167, and faction 5 skips 96, 99 and
                        // 166. Type 202 is never taken, restricted mode skips category 3, and
                        // status 0 or 1 is never eligible.
                        if ((mapObject.typeId != 97 || getInstance().faction != 4)
                                && (mapObject.typeId != 96 || getInstance().faction != 5)
                                && (mapObject.typeId != 98 || getInstance().faction != 4)
                                && (mapObject.typeId != 167 || getInstance().faction != 4)
                                && (mapObject.typeId != 99 || getInstance().faction != 5)
                                && (mapObject.typeId != 166 || getInstance().faction != 5)
                                && (mapObject.typeId != 202 || mapObject.status != 8 || mapObject.isAvailable())
                                && (!World.restricted || mapObject.category != 3) && mapObject.typeId != 202
                                && objLeft <= mapObject.x && mapObject.x <= objRight && objTop <= mapObject.y
                                && mapObject.y <= objBottom && mapObject.status != 0 && mapObject.status != 1
                                && (shopWindow == null || distance < distances[0])) {
                            shopWindow = mapObject;
                            distances[0] = distance;
                        }
                    }
                } else {
                    // The current object is kept alone if its status is not 0 or 1 and it is still
                    // in the box; the faction and type rules are not rechecked here.
                    if (shopWindow.status != 1 && shopWindow.status != 0 && objLeft <= shopWindow.x
                            && shopWindow.x <= objRight && objTop <= shopWindow.y && shopWindow.y <= objBottom) {
                        releaseTarget(0);
                        return;
                    }
                    // The old object no longer qualifies, so it is cleared before the rescan,
                    // letting the null test accept the first candidate.
                    shopWindow = null;
                    for (int index = 0; index < World.mapObjects.size(); index++) {
                        MapObject mapObject = (MapObject) World.mapObjects.elementAt(index);
                        int dx = Math.abs(getInstance().posX - mapObject.x);
                        int dy = Math.abs(getInstance().posY - mapObject.y);
                        int distance = dx > dy ? dx : dy;
                        if ((mapObject.typeId != 97 || getInstance().faction != 4)
                                && (mapObject.typeId != 96 || getInstance().faction != 5)
                                && (mapObject.typeId != 98 || getInstance().faction != 4)
                                && (mapObject.typeId != 167 || getInstance().faction != 4)
                                && (mapObject.typeId != 99 || getInstance().faction != 5)
                                && (mapObject.typeId != 166 || getInstance().faction != 5)
                                && (mapObject.typeId != 202 || mapObject.status != 8 || mapObject.isAvailable())
                                && (!World.restricted || mapObject.category != 3) && mapObject.typeId != 202
                                && objLeft <= mapObject.x && mapObject.x <= objRight && objTop <= mapObject.y
                                && mapObject.y <= objBottom && mapObject.status != 0 && mapObject.status != 1
                                && (shopWindow == null || distance < distances[0])) {
                            shopWindow = mapObject;
                            distances[0] = distance;
                        }
                    }
                }
                // Monster box: 80 pixels either side and 30 above and below; a kind-13 template
                // shrinks it to 20 and 10.
                int rangeLeft = getInstance().posX - 80;
                int rangeRight = getInstance().posX + 80;
                int rangeTop = getInstance().posY - 30;
                int rangeBottom = getInstance().posY + 30;
                // The box for keeping a current monster depends on that monster's own kind, so a
                // kind-13 target must stay within 20 by 10.
                if (chatWindow != null && chatWindow.template.kind == 13) {
                    rangeLeft = getInstance().posX - 20;
                    rangeRight = getInstance().posX + 20;
                    rangeTop = getInstance().posY - 10;
                    rangeBottom = getInstance().posY + 10;
                }
                // Monsters in state 15 are skipped, and in scene type 1 no monster is ever chosen
                // in this branch.
                if (chatWindow == null) {
                    for (int index = 0; index < World.monsters.size(); index++) {
                        MonsterActor monster;
                        if ((monster = (MonsterActor) World.monsters.elementAt(index)).state != 15
                                && GameState.sceneType != 1) {
                            int dx = Math.abs(getInstance().posX - monster.posX);
                            int dy = Math.abs(getInstance().posY - monster.posY);
                            int distance = dx > dy ? dx : dy;
                            // The box is rebuilt for every candidate because each monster's kind
                            // decides its size.
                            rangeLeft = getInstance().posX - 80;
                            rangeRight = getInstance().posX + 80;
                            rangeTop = getInstance().posY - 30;
                            rangeBottom = getInstance().posY + 30;
                            if (monster.template.kind == 13) {
                                rangeLeft = getInstance().posX - 20;
                                rangeRight = getInstance().posX + 20;
                                rangeTop = getInstance().posY - 10;
                                rangeBottom = getInstance().posY + 10;
                            }
                            if (rangeLeft <= monster.posX && monster.posX <= rangeRight && rangeTop <= monster.posY
                                    && monster.posY <= rangeBottom && (chatWindow == null || distance < distances[1])) {
                                // In restricted play mode 1 the scan stops at the first monster in
                                // range without storing it, so chatWindow stays null and
                                // distances[1] stays -1.
                                if (World.restricted && World.playMode == 1) {
                                    break;
                                }
                                chatWindow = monster;
                                distances[1] = distance;
                            }
                        }
                    }
                } else {
                    // The current monster is still in its box, so it is kept alone and the search
                    // ends.
                    if (rangeLeft <= chatWindow.posX && chatWindow.posX <= rangeRight && rangeTop <= chatWindow.posY
                            && chatWindow.posY <= rangeBottom) {
                        releaseTarget(1);
                        return;
                    }
                    // clearTarget is called here and in releaseTarget wherever the other kinds
                    // null their own slot directly.
                    clearTarget();
                    for (int index = 0; index < World.monsters.size(); index++) {
                        MonsterActor monster;
                        if ((monster = (MonsterActor) World.monsters.elementAt(index)).state != 15
                                && GameState.sceneType != 1) {
                            int dx = Math.abs(getInstance().posX - monster.posX);
                            int dy = Math.abs(getInstance().posY - monster.posY);
                            int distance = dx > dy ? dx : dy;
                            rangeLeft = getInstance().posX - 80;
                            rangeRight = getInstance().posX + 80;
                            rangeTop = getInstance().posY - 30;
                            rangeBottom = getInstance().posY + 30;
                            if (monster.template.kind == 13) {
                                rangeLeft = getInstance().posX - 20;
                                rangeRight = getInstance().posX + 20;
                                rangeTop = getInstance().posY - 10;
                                rangeBottom = getInstance().posY + 10;
                            }
                            if (rangeLeft <= monster.posX && monster.posX <= rangeRight && rangeTop <= monster.posY
                                    && monster.posY <= rangeBottom && (chatWindow == null || distance < distances[1])) {
                                if (World.restricted && World.playMode == 1) {
                                    break;
                                }
                                chatWindow = monster;
                                distances[1] = distance;
                            }
                        }
                    }
                }
                // The box is reset because the monster code may have left it at the small kind-13
                // size.
                rangeLeft = getInstance().posX - 80;
                rangeRight = getInstance().posX + 80;
                rangeTop = getInstance().posY - 30;
                rangeBottom = getInstance().posY + 30;
                // A new enemy must have groupId below -1, be alive, visible, not in state 14, 15
                // or 5, and this actor's cooldowns must both be zero.
                if (enemy == null) {
                    for (int index = 0; index < World.actors.size(); index++) {
                        Actor actor;
                        if (!(actor = (Actor) World.actors.elementAt(index)).dead && actor.state != 15 && !actor.hidden
                                && actor.groupId < -1 && attackCooldown == 0 && skillCooldown == 0 && actor.state != 14
                                && actor.state != 5) {
                            int dx = Math.abs(getInstance().posX - actor.posX);
                            int dy = Math.abs(getInstance().posY - actor.posY);
                            int distance = dx > dy ? dx : dy;
                            if (rangeLeft <= actor.posX && actor.posX <= rangeRight && rangeTop <= actor.posY
                                    && actor.posY <= rangeBottom && (enemy == null || distance < distances[2])) {
                                enemy = actor;
                                distances[2] = distance;
                            }
                        }
                    }
                } else {
                    // The current enemy is kept alone if still in the 80 by 30 box, not in state
                    // 15 and not hidden; states 14 and 5 are not checked here.
                    if (rangeLeft <= enemy.posX && enemy.posX <= rangeRight && rangeTop <= enemy.posY
                            && enemy.posY <= rangeBottom && enemy.state != 15 && !enemy.hidden) {
                        releaseTarget(2);
                        return;
                    }
                    enemy = null;
                    for (int index = 0; index < World.actors.size(); index++) {
                        Actor actor;
                        if (!(actor = (Actor) World.actors.elementAt(index)).dead && actor.state != 15 && !actor.hidden
                                && actor.groupId < 0 && attackCooldown == 0 && skillCooldown == 0 && actor.state != 14
                                && actor.state != 5) {
                            int dx = Math.abs(getInstance().posX - actor.posX);
                            int dy = Math.abs(getInstance().posY - actor.posY);
                            int distance = dx > dy ? dx : dy;
                            if (rangeLeft <= actor.posX && actor.posX <= rangeRight && rangeTop <= actor.posY
                                    && actor.posY <= rangeBottom && (enemy == null || distance < distances[2])) {
                                enemy = actor;
                                distances[2] = distance;
                            }
                        }
                    }
                }
                // Picks the kind with the smallest recorded distance; ties go to the lower index
                // because the test is strict. Example: {-1, 30, 12, -1} gives 2, the actor.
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
                // In restricted play mode 1, when the session is not busy, an update is requested
                // after each full default-scene search.
                if (World.restricted && World.playMode == 1 && !World.getSession().busy) {
                    World.requestTargetUpdate();
                }
            } else {
                // Special scene (type 3 or map 111): the object box has no extra 10-pixel side
                // margin.
                int objLeft = getInstance().posX - getInstance().getWidth();
                int objRight = getInstance().posX + getInstance().getWidth();
                int objTop = getInstance().posY - getInstance().getHeight() - topMargin;
                int objBottom;
                if ((objBottom = getInstance().posY + getInstance().getHeight()) > getInstance().posY + 30) {
                    objBottom = getInstance().posY + 30;
                }
                if (shopWindow == null) {
                    for (int index = 0; index < World.mapObjects.size(); index++) {
                        MapObject mapObject = (MapObject) World.mapObjects.elementAt(index);
                        int dx = Math.abs(getInstance().posX - mapObject.x);
                        int dy = Math.abs(getInstance().posY - mapObject.y);
                        int distance = dx > dy ? dx : dy;
                        // Same faction-based type exclusions and status rules as the default
                        // branch, but type 202 and restricted category-3 objects are not excluded.
                        if ((mapObject.typeId != 97 || getInstance().faction != 4)
                                && (mapObject.typeId != 96 || getInstance().faction != 5)
                                && (mapObject.typeId != 98 || getInstance().faction != 4)
                                && (mapObject.typeId != 167 || getInstance().faction != 4)
                                && (mapObject.typeId != 99 || getInstance().faction != 5)
                                && (mapObject.typeId != 166 || getInstance().faction != 5) && objLeft <= mapObject.x
                                && mapObject.x <= objRight && objTop <= mapObject.y && mapObject.y <= objBottom
                                && mapObject.status != 0 && mapObject.status != 1
                                && (shopWindow == null || distance < distances[0])) {
                            shopWindow = mapObject;
                            distances[0] = distance;
                        }
                    }
                } else {
                    if (shopWindow.status != 1 && shopWindow.status != 0 && objLeft <= shopWindow.x
                            && shopWindow.x <= objRight && objTop <= shopWindow.y && shopWindow.y <= objBottom) {
                        releaseTarget(0);
                        return;
                    }
                    shopWindow = null;
                    for (int index = 0; index < World.mapObjects.size(); index++) {
                        MapObject mapObject = (MapObject) World.mapObjects.elementAt(index);
                        int dx = Math.abs(getInstance().posX - mapObject.x);
                        int dy = Math.abs(getInstance().posY - mapObject.y);
                        int distance = dx > dy ? dx : dy;
                        if ((mapObject.typeId != 97 || getInstance().faction != 4)
                                && (mapObject.typeId != 96 || getInstance().faction != 5)
                                && (mapObject.typeId != 98 || getInstance().faction != 4)
                                && (mapObject.typeId != 167 || getInstance().faction != 4)
                                && (mapObject.typeId != 99 || getInstance().faction != 5)
                                && (mapObject.typeId != 166 || getInstance().faction != 5) && objLeft <= mapObject.x
                                && mapObject.x <= objRight && objTop <= mapObject.y && mapObject.y <= objBottom
                                && mapObject.status != 0 && mapObject.status != 1
                                && (shopWindow == null || distance < distances[0])) {
                            shopWindow = mapObject;
                            distances[0] = distance;
                        }
                    }
                }
                // Monster selection matches the default branch except that scene type 1 no longer
                // blocks it.
                int rangeLeft = getInstance().posX - 80;
                int rangeRight = getInstance().posX + 80;
                int rangeTop = getInstance().posY - 30;
                int rangeBottom = getInstance().posY + 30;
                if (chatWindow != null && chatWindow.template.kind == 13) {
                    rangeLeft = getInstance().posX - 20;
                    rangeRight = getInstance().posX + 20;
                    rangeTop = getInstance().posY - 10;
                    rangeBottom = getInstance().posY + 10;
                }
                if (chatWindow == null) {
                    for (int index = 0; index < World.monsters.size(); index++) {
                        MonsterActor monster;
                        if ((monster = (MonsterActor) World.monsters.elementAt(index)).state != 15) {
                            int dx = Math.abs(getInstance().posX - monster.posX);
                            int dy = Math.abs(getInstance().posY - monster.posY);
                            int distance = dx > dy ? dx : dy;
                            int monsterLeft = getInstance().posX - 80;
                            int monsterRight = getInstance().posX + 80;
                            int monsterTop = getInstance().posY - 30;
                            int monsterBottom = getInstance().posY + 30;
                            if (monster.template.kind == 13) {
                                monsterLeft = getInstance().posX - 20;
                                monsterRight = getInstance().posX + 20;
                                monsterTop = getInstance().posY - 10;
                                monsterBottom = getInstance().posY + 10;
                            }
                            if (monsterLeft <= monster.posX && monster.posX <= monsterRight && monsterTop <= monster.posY
                                    && monster.posY <= monsterBottom && (chatWindow == null || distance < distances[1])) {
                                if (World.restricted && World.playMode == 1) {
                                    break;
                                }
                                chatWindow = monster;
                                distances[1] = distance;
                            }
                        }
                    }
                } else {
                    if (rangeLeft <= chatWindow.posX && chatWindow.posX <= rangeRight && rangeTop <= chatWindow.posY
                            && chatWindow.posY <= rangeBottom) {
                        releaseTarget(1);
                        return;
                    }
                    clearTarget();
                    for (int index = 0; index < World.monsters.size(); index++) {
                        MonsterActor monster;
                        if ((monster = (MonsterActor) World.monsters.elementAt(index)).state != 15) {
                            int dx = Math.abs(getInstance().posX - monster.posX);
                            int dy = Math.abs(getInstance().posY - monster.posY);
                            int distance = dx > dy ? dx : dy;
                            int monsterLeft = getInstance().posX - 80;
                            int monsterRight = getInstance().posX + 80;
                            int monsterTop = getInstance().posY - 30;
                            int monsterBottom = getInstance().posY + 30;
                            if (monster.template.kind == 13) {
                                monsterLeft = getInstance().posX - 20;
                                monsterRight = getInstance().posX + 20;
                                monsterTop = getInstance().posY - 10;
                                monsterBottom = getInstance().posY + 10;
                            }
                            if (monsterLeft <= monster.posX && monster.posX <= monsterRight && monsterTop <= monster.posY
                                    && monster.posY <= monsterBottom && (chatWindow == null || distance < distances[1])) {
                                if (World.restricted && World.playMode == 1) {
                                    break;
                                }
                                chatWindow = monster;
                                distances[1] = distance;
                            }
                        }
                    }
                }
                // Actors are searched in a narrower box here: 40 pixels either side and 30 above
                // and below.
                int actorLeft = getInstance().posX - 40;
                int actorRight = getInstance().posX + 40;
                int actorTop = getInstance().posY - 30;
                int actorBottom = getInstance().posY + 30;
                if (enemy == null) {
                    for (int index = 0; index < World.actors.size(); index++) {
                        Actor actor;
                        // Off map 111, only actors of another faction qualify. On map 111,
                        // profession 6 picks same-faction actors only in state 14 or 5 and
                        // other-faction actors only outside those states; other professions take
                        // only other-faction actors outside 14 and 5.
                        if (!(actor = (Actor) World.actors.elementAt(index)).dead && (GameState.mapId != 111
                                ? actor.state != 15 && !actor.hidden && actor.faction != instance.faction
                                && attackCooldown == 0 && skillCooldown == 0 && actor.state != 14 && actor.state != 5
                                : actor.state != 15 && !actor.hidden && attackCooldown == 0 && skillCooldown == 0
                                && (instance.profession.id == 6
                                ? instance.faction == actor.faction ? actor.state == 14 || actor.state == 5
                                : actor.state != 14 && actor.state != 5
                                : instance.faction != actor.faction && actor.state != 14 && actor.state != 5))) {
                            int dx = Math.abs(getInstance().posX - actor.posX);
                            int dy = Math.abs(getInstance().posY - actor.posY);
                            int distance = dx > dy ? dx : dy;
                            if (actorLeft <= actor.posX && actor.posX <= actorRight && actorTop <= actor.posY
                                    && actor.posY <= actorBottom && (enemy == null || distance < distances[2])) {
                                enemy = actor;
                                distances[2] = distance;
                            }
                        }
                    }
                } else {
                    // To be kept, the current enemy must stay in the 40 by 30 box, not be hidden
                    // and not be in state 15, 14 or 5.
                    if (actorLeft <= enemy.posX && enemy.posX <= actorRight && actorTop <= enemy.posY
                            && enemy.posY <= actorBottom && enemy.state != 15 && !enemy.hidden && enemy.state != 14
                            && enemy.state != 5) {
                        releaseTarget(2);
                        return;
                    }
                    enemy = null;
                    for (int index = 0; index < World.actors.size(); index++) {
                        Actor actor;
                        if (!(actor = (Actor) World.actors.elementAt(index)).dead && (GameState.mapId != 111
                                ? actor.state != 15 && !actor.hidden && actor.faction != instance.faction
                                && attackCooldown == 0 && skillCooldown == 0 && actor.state != 14 && actor.state != 5
                                : actor.state != 15 && !actor.hidden && attackCooldown == 0 && skillCooldown == 0
                                && (instance.profession.id == 6
                                ? instance.faction == actor.faction ? actor.state == 14 || actor.state == 5
                                : actor.state != 14 && actor.state != 5
                                : instance.faction != actor.faction && actor.state != 14 && actor.state != 5))) {
                            int dx = Math.abs(getInstance().posX - actor.posX);
                            int dy = Math.abs(getInstance().posY - actor.posY);
                            int distance = dx > dy ? dx : dy;
                            if (actorLeft <= actor.posX && actor.posX <= actorRight && actorTop <= actor.posY
                                    && actor.posY <= actorBottom && (enemy == null || distance < distances[2])) {
                                enemy = actor;
                                distances[2] = distance;
                            }
                        }
                    }
                }
                // Same nearest-kind choice as the default branch; with all entries at -1 it stays
                // -1.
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
            // Keeps only the nearest kind; with nearest -1 releaseTarget changes nothing, so every
            // slot is left as it stands.
            releaseTarget(nearest);
        }
    }

    // Keeps the target of the given kind and clears the others
    private void releaseTarget(int keep) {
        // keep is a slot index as in findTarget: 0 object, 1 monster, 2 actor, 3 marker. Any other
        // value, such as -1, leaves all four slots as they are.
        if (keep == 0) {
            clearTarget();
            enemy = null;
            targetMarker = null;
        } else if (keep == 1) {
            shopWindow = null;
            enemy = null;
            targetMarker = null;
        } else if (keep == 2) {
            shopWindow = null;
            clearTarget();
            targetMarker = null;
        } else if (keep == 3) {
            shopWindow = null;
            clearTarget();
            enemy = null;
        }
    }

    /**
     * True when the actor lies in the camera rectangle, whose top is 10 pixels below cameraY and
     * whose height is World.viewHeight rather than the screen height.
     */
    public static boolean isOnScreen(Actor actor) {
        int left = World.cameraX;
        int right = World.cameraX + Screen.width;
        int top = World.cameraY + 10;
        int bottom = World.cameraY + World.viewHeight;
        // An actor in state 15 or hidden counts as off screen even when its position is inside the
        // rectangle.
        if (actor.state != 15 && !actor.hidden && left <= actor.posX && actor.posX <= right && top <= actor.posY
                && actor.posY <= bottom) {
            return true;
        }
        return false;
    }
}
