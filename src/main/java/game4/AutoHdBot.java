package game4;

public class AutoHdBot
extends AutoTask {
    private long lastWaitMessageTime;
    private static SynchronizedVector targetGroup;
    private int targetTypeId;
    private int targetKind;
    // indexed by boss type id minus 198
    private boolean[] clearedTypes;
    public static SynchronizedVector[] excludedEnemies;
    static long lastGroupReadyTime;

    public void setup() {
        super.resetState();
        if (GameState.isStateUnlocked(GameState.currentState)) {
            this.targetState = GameState.currentState;
            this.stateActive = GameState.isStateUnlocked(this.targetState);
        } else {
            this.targetState = CaveSettingsForm.mapCenter;
            this.targetLevel = CaveSettingsForm.areaCenter;
        }
        this.targetTypeId = 199;
        this.targetKind = 0;
        this.clearedTypes = new boolean[3];
        for (int n = 0; n < excludedEnemies.length; ++n) {
            AutoHdBot.excludedEnemies[n] = new SynchronizedVector();
        }
    }

    private int minLevelForMap() {
        switch (GameState.currentState) {
            case 157: {
                return 35;
            }
            case 158: {
                return 71;
            }
            case 159: {
                return 100;
            }
        }
        return 0;
    }

    private int mapForLevel() {
        if (Player.agility >= 35 && Player.agility < 71) {
            return 158;
        }
        if (Player.agility >= 71 && Player.agility < 100) {
            return 159;
        }
        if (Player.agility == 100) {
            return 157;
        }
        return 0;
    }

    boolean isExcluded(Enemy enemy) {
        Enemy enemy2;
        if (excludedEnemies[GameState.currentState].size() > 0) {
            for (int n = 0; n < excludedEnemies[GameState.currentState].size(); ++n) {
                enemy2 = (Enemy)excludedEnemies[GameState.currentState].elementAt(n);
                if (enemy.posX != enemy2.posX || enemy.posY != enemy2.posY) continue;
                return true;
            }
            return false;
        }
        return false;
    }

    boolean isIgnoredSkill(Skill skill) {
        if (skill.info.code >= 67 && skill.info.code <= 72) {
            return true;
        }
        return false;
    }

    void huntMonsters() {
        int n;
        Enemy enemy2;
        Player player = Player.getInstance();
        Enemy enemy = Player.getInstance().targetEnemy;
        if (enemy == null || enemy.state == 0 || enemy.dead || this.isExcluded(enemy) || System.currentTimeMillis() - this.lastActionTime > 5000L) {
            int n2 = 0;
            while (n2 < World.enemies.size()) {
                enemy2 = (Enemy)World.enemies.elementAt(n2);
                if (enemy2 != null && enemy2.state != 0 && enemy2.state != 1 && !enemy2.dead && enemy2.typeId != 199 && enemy2.typeId != 200 && enemy2.typeId != 198 && !this.isExcluded(enemy2)) {
                    enemy = enemy2;
                    break;
                }
                ++n2;
            }
        }
        if (AutoTask.limits != null) {
            Skill skill = AutoTask.limits;
            if (AutoTask.limits.isReady() && Player.autoSkillEnabled) {
                block13: for (n = 0; n < player.tempList.size(); ++n) {
                    Skill candidate = (Skill)player.tempList.elementAt(n);
                    if (candidate == null || System.currentTimeMillis() - candidate.startTime < candidate.cooldownMillis - 300L) continue;
                    if (candidate.info.kind == 2) {
                        ItemSlot itemSlot;
                        if (!Player.allowSkill31 && candidate.info.code == 31) continue;
                        if (candidate.info.code == 15 && Player.hpCheckEnabled && (player.hp >= player.appearanceSeed * Player.autoLevelA / 100 || !player.hidden)) continue;
                        if (candidate.info.code == 6 && !player.hidden) continue;
                        int n3 = (int)(System.currentTimeMillis() / 1000L);
                        for (int i = 0; i < player.activeEffects.size(); ++i) {
                            itemSlot = (ItemSlot)player.activeEffects.elementAt(i);
                            if (itemSlot == null || itemSlot.info.group != candidate.info.group && (candidate.info.code != 58 || itemSlot.info.kind != 7) || itemSlot.remaining - (n3 - itemSlot.startedAt) < 2) continue;
                            continue block13;
                        }
                    } else if (candidate.info.kind == 3 && enemy != null && enemy.kind == 0 && enemy.hp > enemy.maxHp / 2 ? candidate.info.code == 4 && (!Player.hpCheckEnabled || player.hp >= player.appearanceSeed * Player.autoLevelA / 100) : candidate.info.code != 7 && candidate.info.code != 16 && candidate.info.code != 25 && candidate.info.code != 34 && candidate.info.code != 43 || enemy == null || enemy.kind == 0 && enemy.hp < enemy.maxHp / 2 || (candidate.info.code == 7 || candidate.info.code == 16) && enemy.flagA || (candidate.info.code == 25 || candidate.info.code == 34) && !enemy.flagB || candidate.info.code == 43 && !enemy.flagC) {
                        continue;
                    }
                    skill = candidate;
                    this.delay(500L);
                    break;
                }
            }
            if (enemy != null) {
                if (enemy.dead || this.isExcluded(enemy)) {
                    Player.getInstance().targetEnemy = null;
                    return;
                }
                if (Math.abs(Player.getInstance().posX - enemy.posX) > skill.rangeX || Math.abs(Player.getInstance().posY - enemy.posY) > skill.rangeY) {
                    this.moveToEnemy(enemy);
                }
            }
            if (skill.info.kind == 2) {
                if (!this.isIgnoredSkill(skill)) {
                    if (System.currentTimeMillis() - skill.startTime >= skill.cooldownMillis) {
                        skill.startTime = System.currentTimeMillis();
                        PacketSender2.getInstance().sendInt62(skill.info.code);
                        PacketSender2.getInstance().sendPlayerIndex();
                        if (!Config.skipUse) {
                            player.showSkillEffect(World.skillIds[skill.info.code], (byte)0);
                        }
                    } else {
                        skill.cooling = true;
                    }
                }
            } else {
                targetGroup.removeAllElements();
                if (enemy == null) {
                    return;
                }
                targetGroup.addElement(enemy);
                n = 0;
                while (n < World.enemies.size() && targetGroup.size() < skill.statC) {
                    enemy2 = (Enemy)World.enemies.elementAt(n);
                    if (enemy2.state != 0 && enemy2.state != 1 && !enemy2.equals(enemy) && enemy.posX - 100 <= enemy2.posX && enemy2.posX <= enemy.posX + 100 && enemy.posY - 50 <= enemy2.posY && enemy2.posY <= enemy.posY + 50 && !enemy2.dead && enemy2.typeId != 199 && enemy2.typeId != 200 && enemy2.typeId != 198 && !this.isExcluded(enemy2)) {
                        targetGroup.addElement(enemy2);
                    }
                    ++n;
                }
                if (targetGroup.size() > 0) {
                    if (System.currentTimeMillis() - skill.startTime >= skill.cooldownMillis) {
                        skill.startTime = System.currentTimeMillis();
                        PacketSender2.getInstance().sendInt62(skill.info.code);
                        PacketSender2.getInstance().sendEntityList(targetGroup, new SynchronizedVector(), 1);
                        if (!Config.skipUse) {
                            Player.getInstance().showSkillEffect(World.skillIds[skill.info.code], (byte)0);
                        }
                    } else {
                        skill.cooling = true;
                    }
                }
            }
        }
    }

    void huntBosses() {
        Enemy object;
        Enemy enemy = Player.getInstance().targetEnemy;
        if (enemy == null || enemy.state == 0 || !enemy.dead || System.currentTimeMillis() - this.lastActionTime > 5000L) {
            enemy = null;
            int n = 0;
            while (n < World.enemies.size()) {
                object = (Enemy)World.enemies.elementAt(n);
                if (object != null && object.hp > 0 && object.state != 0 && object.state != 1 && object.typeId == this.targetTypeId && object.kind == this.targetKind) {
                    enemy = object;
                    break;
                }
                ++n;
            }
            if (enemy == null && System.currentTimeMillis() - this.lastActionTime > 1000L && !this.isBusy()) {
                n = 1;
                int n2 = 0;
                while (n2 < World.enemies.size()) {
                    object = (Enemy)World.enemies.elementAt(n2);
                    if (object != null && object.hp > 0 && object.state != 0 && object.state != 1) {
                        n = 0;
                        break;
                    }
                    ++n2;
                }
                if (n != 0) {
                    this.clearedTypes[this.targetTypeId - 198] = true;
                    if (this.clearedTypes[0] && this.clearedTypes[1] && this.clearedTypes[2]) {
                        World.showMessage("Abcdef");
                        return;
                    }
                }
                switch (this.targetTypeId) {
                    case 198: {
                        this.targetTypeId = 199;
                        this.targetState = 157;
                        if (this.targetKind != 0) break;
                        this.targetKind = 4;
                        break;
                    }
                    case 199: {
                        this.targetTypeId = 200;
                        this.targetState = 158;
                        break;
                    }
                    case 200: {
                        this.targetTypeId = 198;
                        this.targetState = 159;
                        break;
                    }
                    default: {
                        return;
                    }
                }
                return;
            }
        }
        if (AutoTask.limits != null && enemy != null && enemy.dead && enemy.typeId == this.targetTypeId && enemy.kind == this.targetKind) {
            int n;
            Skill skill = AutoTask.limits;
            if (AutoTask.limits.isReady() && Player.autoSkillEnabled) {
                block40: for (n = 0; n < Player.getInstance().tempList.size(); ++n) {
                    Skill candidate = (Skill)Player.getInstance().tempList.elementAt(n);
                    if (candidate == null || System.currentTimeMillis() - candidate.startTime < candidate.cooldownMillis - 300L) continue;
                    if (candidate.info.kind == 2) {
                        ItemSlot itemSlot;
                        if (!Player.allowSkill31 && candidate.info.code == 31) continue;
                        if (candidate.info.code == 15 && Player.hpCheckEnabled && (Player.getInstance().hp >= Player.getInstance().appearanceSeed * Player.autoLevelA / 100 || !Player.getInstance().hidden)) continue;
                        if (candidate.info.code == 6 && !Player.getInstance().hidden) continue;
                        int n3 = (int)(System.currentTimeMillis() / 1000L);
                        for (int i = 0; i < Player.getInstance().activeEffects.size(); ++i) {
                            itemSlot = (ItemSlot)Player.getInstance().activeEffects.elementAt(i);
                            if (itemSlot == null || itemSlot.info.group != candidate.info.group && (candidate.info.code != 58 || itemSlot.info.kind != 7) || itemSlot.remaining - (n3 - itemSlot.startedAt) < 2) continue;
                            continue block40;
                        }
                    } else if (candidate.info.kind == 3 && enemy != null && enemy.kind == 0 && enemy.hp > enemy.maxHp / 2 ? candidate.info.code == 4 && (!Player.hpCheckEnabled || Player.getInstance().hp >= Player.getInstance().appearanceSeed * Player.autoLevelA / 100) : candidate.info.code != 7 && candidate.info.code != 16 && candidate.info.code != 25 && candidate.info.code != 34 && candidate.info.code != 43 || enemy == null || enemy.kind == 0 && enemy.hp < enemy.maxHp / 2 || (candidate.info.code == 7 || candidate.info.code == 16) && enemy.flagA || (candidate.info.code == 25 || candidate.info.code == 34) && !enemy.flagB || candidate.info.code == 43 && !enemy.flagC) {
                        continue;
                    }
                    skill = candidate;
                    this.delay(500L);
                    break;
                }
            }
            if ((skill.info.kind == 1 || skill.info.kind == 3) && (Math.abs(Player.getInstance().posX - enemy.posX) > skill.rangeX || Math.abs(Player.getInstance().posY - enemy.posY) > skill.rangeY)) {
                this.moveToEnemy(enemy);
            }
            targetGroup.removeAllElements();
            if (enemy != null) {
                targetGroup.addElement(enemy);
                n = 0;
                while (n < World.enemies.size() && targetGroup.size() < skill.statC) {
                    object = (Enemy)World.enemies.elementAt(n);
                    if (object.state != 0 && object.state != 1 && !object.equals(enemy) && enemy.posX - 100 <= object.posX && object.posX <= enemy.posX + 100 && enemy.posY - 50 <= object.posY && object.posY <= enemy.posY + 50) {
                        targetGroup.addElement(object);
                    }
                    ++n;
                }
            }
            if (skill.info.kind != 1 && skill.info.kind != 3) {
                if (skill.info.kind == 2 && !this.isIgnoredSkill(skill)) {
                    if (System.currentTimeMillis() - skill.startTime >= skill.cooldownMillis) {
                        skill.startTime = System.currentTimeMillis();
                        PacketSender2.getInstance().sendInt62(skill.info.code);
                        PacketSender2.getInstance().sendPlayerIndex();
                        if (!Config.skipUse) {
                            Player.getInstance().showSkillEffect(World.skillIds[skill.info.code], (byte)0);
                        }
                    } else {
                        skill.cooling = true;
                    }
                }
            } else if (System.currentTimeMillis() - skill.startTime >= skill.cooldownMillis) {
                PacketSender2.getInstance().sendInt62(skill.info.code);
                PacketSender2.getInstance().sendEntityList(targetGroup, new SynchronizedVector(), 1);
                skill.startTime = System.currentTimeMillis();
                skill.cooling = true;
                if (!Config.skipUse) {
                    Player.getInstance().showSkillEffect(World.skillIds[skill.info.code], (byte)0);
                }
            }
            this.lastActionTime = System.currentTimeMillis();
        }
    }

    public static boolean allMembersReady() {
        if (World.members.size() > 1) {
            boolean[] arrbl = new boolean[World.members.size()];
            for (int n = 0; n < World.members.size(); ++n) {
                Member member = (Member)World.members.elementAt(n);
                String string = member.name;
                if (string.equals(Player.getInstance().displayName)) {
                    arrbl[n] = true;
                    continue;
                }
                if (World.findMember(string) == null || arrbl[n]) continue;
                arrbl[n] = true;
            }
            boolean bl = true;
            for (int n = 0; n < arrbl.length; ++n) {
                if (arrbl[n]) continue;
                bl = false;
            }
            return bl;
        }
        return true;
    }

    @Override
    protected void tick() {
        if (AutoTask.isPaused()) {
            if (Player.stopOnPause) {
                AutoTask.setPaused(true);
            }
            return;
        }
        if (GameState.isStateUnlocked(GameState.currentState)) {
            if (Player.agility >= this.minLevelForMap() && (Player.agility < 100 || this.targetTypeId == 199)) {
                this.targetState = this.mapForLevel();
            }
            if (GameState.currentState == this.targetState) {
                if (Player.agility < 100) {
                    this.huntMonsters();
                } else {
                    this.huntBosses();
                }
                this.afterAttack(-1);
                return;
            }
            this.navigate(this.targetState, -2, -1, -1);
        } else {
            if (GameState.currentState == this.targetState && (GameState.currentLevel == this.targetLevel || this.stateActive)) {
                if (!CaveSettingsForm.groupHunt) {
                    PacketSender2.getInstance().sendOp83();
                    Delay.pause(100L);
                    this.targetState = 157;
                    this.stateActive = GameState.isStateUnlocked(this.targetState);
                    return;
                }
                if (AutoHdBot.allMembersReady()) {
                    Delay.pause(100L);
                    this.targetState = 157;
                    this.stateActive = GameState.isStateUnlocked(this.targetState);
                    lastGroupReadyTime = System.currentTimeMillis();
                    return;
                }
                if (System.currentTimeMillis() - this.lastWaitMessageTime >= 10000L) {
                    World.showMessage("Chờ đủ thành viên");
                    this.lastWaitMessageTime = System.currentTimeMillis();
                }
                return;
            }
            this.navigate(this.targetState, this.targetLevel, -1, -1);
        }
    }

    @Override
    public String toString() {
        return "Auto HD 9x";
    }

    public static void initStatics() {
        targetGroup = new SynchronizedVector();
        excludedEnemies = new SynchronizedVector[1000];
        for (int n = 0; n < excludedEnemies.length; ++n) {
            AutoHdBot.excludedEnemies[n] = new SynchronizedVector();
        }
    }

    public static void resetStatics() {
        targetGroup = null;
        excludedEnemies = null;
        lastGroupReadyTime = 0;
    }

    static {
        Static.regClass(73);
        AutoHdBot.initStatics();
    }
}
