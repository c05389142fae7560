public class AutoHdBot extends BotBase {
    private long lastWarnTime;
    private static SyncVector targetList;
    private int stage;
    private int stepIndex;
    private boolean[] doneFlags;
    public static SyncVector[] entityLists;
    static long lastSwitchTime;

    static {
        Static.regClass(73);
        cinitclone();
    }public static void cinitclone() {
        targetList = new SyncVector();
        int i = 0;
        entityLists = new SyncVector[1000];
        for (i = 0; i < entityLists.length; ++i) {
            AutoHdBot.entityLists[i] = new SyncVector();
        }
    }

    public void init() {
        super.reset();
        if (GameState.isEventMap(GameState.currentState)) {
            this.goalState = GameState.currentState;
            this.gatt = GameState.isEventMap(this.goalState);
        } else {
            this.goalState = Environment.homeX;
            this.gsub = Environment.homeY;
        }
        this.stage = 199;
        this.stepIndex = 0;
        this.doneFlags = new boolean[3];
        for (int i = 0; i < AutoHdBot.entityLists.length; ++i) {
            AutoHdBot.entityLists[i] = new SyncVector();
        }
    }

    private int minProgressForMap() {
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
            default: {
                break;
            }
        }
        return 0;
    }

    private int nextMapForProgress() {
        if (Player2.progress >= 35 && Player2.progress < 71) {
            return 158;
        }
        if (Player2.progress >= 71 && Player2.progress < 100) {
            return 159;
        }
        if (Player2.progress == 100) {
            return 157;
        }
        return 0;
    }

    boolean containsTarget(final Monster monster) {
        if (entityLists[GameState.currentState].size() > 0) {
            for (int i = 0; i < entityLists[GameState.currentState].size(); i++) {
                Monster m = (Monster) entityLists[GameState.currentState].elementAt(i);
                if (monster.posX == m.posX && monster.posY == m.posY) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    boolean isBuffSkill(final SkillSlot slot) {
        if (slot.info.id >= 67 && slot.info.id <= 72) {
            return true;
        }
        return false;
    }

    void selectTarget() {
        final Player2 player = Player2.self();
        Monster target = Player2.self().target;
        if (target == null || target.kind == 0 || target.dead || this.containsTarget(target) || System.currentTimeMillis() - this.lastActionTime > 5000L) {
            for (int i = 0; i < World.monsters.size(); ++i) {
                final Monster m = (Monster) World.monsters.elementAt(i);
                if (m != null && m.kind != 0 && m.kind != 1 && !m.dead && m.templateId != 199 && m.templateId != 200 && m.templateId != 198 && !this.containsTarget(m)) {
                    target = m;
                    break;
                }
            }
        }
        if (this.currentSkill != null) {
            SkillSlot s = this.currentSkill;
            if (this.currentSkill.isReady() && Player2.useSkills) {
                nextSkill:
                for (int j = 0; j < player.skills.size(); ++j) {
                    final SkillSlot ds = (SkillSlot) player.skills.elementAt(j);
                    if (ds != null && System.currentTimeMillis() - ds.lastUseTime >= ds.cooldown - 300L) {
                        if (ds.info.kind == 2) {
                            if ((Player2.allowSkill31 || ds.info.id != 31) && (ds.info.id != 15 || !Player2.preferHeal || player.hp < player.maxHp * Player2.hpThreshold / 100 && player.inCombat) && (ds.info.id != 6 || player.inCombat)) {
                                final int time = (int) (System.currentTimeMillis() / 1000L);
                                for (int k = 0; k < player.buffs.size(); ++k) {
                                    final Buff b = (Buff) player.buffs.elementAt(k);
                                    // skip skills whose buff is still active for at least 2 more seconds
                                    if (b != null && (b.template.group == ds.info.group || (ds.info.id == 58 && b.template.type == 7)) && b.duration - (time - b.startTime) >= 2) {
                                        continue nextSkill;
                                    }
                                }
                            } else {
                                continue;
                            }
                        } else {
                            if (ds.info.kind == 3 && target != null && target.phase == 0 && target.hp > target.maxHp / 2) {
                                if (ds.info.id == 4 && (!Player2.preferHeal || player.hp >= player.maxHp * Player2.hpThreshold / 100))
                                    continue;
                            } else {
                                if ((ds.info.id != 7 && ds.info.id != 16 && ds.info.id != 25 &&
                                        ds.info.id != 34 && ds.info.id != 43) ||
                                        target == null) {
                                    continue;
                                }
                                if ((target.phase == 0 && target.hp < target.maxHp / 2) ||
                                        ((ds.info.id == 7 || ds.info.id == 16) &&
                                                target.marked || (ds.info.id == 25
                                                || ds.info.id == 34) && !target.shielded)
                                        || ds.info.id == 43 && !target.stunned) continue;
                            }
                        }
                        s = ds;
                        waitFor(500L);
                        break;
                    }
                }
            }
            if (target != null) {
                if (target.dead || this.containsTarget(target)) {
                    target = null;
                    Player2.self().target = null;
                    return;
                } else if (Math.abs(player.posX - target.posX) > s.rangeX || Math.abs(player.posY - target.posY) > s.rangeY) {
                    this.approach(target);
                }
            }
            if (s.info.kind == 2) {
                if (!this.isBuffSkill(s)) {
                    if (System.currentTimeMillis() - s.lastUseTime >= s.cooldown) {
                        s.lastUseTime = System.currentTimeMillis();
                        ActionSender.instance().sendSkill(s.info.id);
                        ActionSender.instance().sendStop();
                        if (!BotConfig.skipCast) {
                            player.castSkill(World.skillNames[s.info.id], 0);
                        }
                    } else {
                        s.pending = true;
                    }
                }
            } else if (target != null) {
                AutoHdBot.targetList.removeAllElements();
                AutoHdBot.targetList.addElement(target);
                for (int l = 0; l < World.monsters.size() && AutoHdBot.targetList.size() < s.maxTargets; ++l) {
                    final Monster t = (Monster) World.monsters.elementAt(l);
                    if (t.kind != 0 && t.kind != 1 && !t.equals(target) && target.posX - 100 <= t.posX && t.posX <= target.posX + 100 && target.posY - 50 <= t.posY && t.posY <= target.posY + 50 && !t.dead && t.templateId != 199 && t.templateId != 200 && t.templateId != 198 && !this.containsTarget(t)) {
                        AutoHdBot.targetList.addElement(t);
                    }
                }
                if (AutoHdBot.targetList.size() > 0) {
                    if (System.currentTimeMillis() - s.lastUseTime >= s.cooldown) {
                        s.lastUseTime = System.currentTimeMillis();
                        ActionSender.instance().sendSkill(s.info.id);
                        ActionSender.instance().sendGroupAction(AutoHdBot.targetList, new SyncVector(), 1);
                        if (!BotConfig.skipCast) {
                            Player2.self().castSkill(World.skillNames[s.info.id], 0);
                        }
                    } else {
                        s.pending = true;
                    }
                }
            }
        }
    }

    // Cycles the hunted template through 198 -> 199 -> 200 and moves to the matching map.
    void cycleStage() {
        Monster m2 = Player2.self().target;
        if (m2 == null || m2.kind == 0 || !m2.dead || System.currentTimeMillis() - this.lastActionTime > 5000L) {
            m2 = null;
            for (int i = 0; i < World.monsters.size(); ++i) {
                final Monster m3 = (Monster) World.monsters.elementAt(i);
                if (m3 != null && m3.hp > 0 && m3.kind != 0 && m3.kind != 1 && m3.templateId == this.stage && m3.phase == this.stepIndex) {
                    m2 = m3;
                    break;
                }
            }
            if (m2 == null && System.currentTimeMillis() - this.lastActionTime > 1000L && !isBusy()) {
                boolean monstersEmpty = true;
                int j = 0;
                while (j < World.monsters.size()) {
                    final Monster m4 = (Monster) World.monsters.elementAt(j);
                    if (m4 != null && m4.hp > 0 && m4.kind != 0 && m4.kind != 1) {
                        monstersEmpty = false;
                        break;
                    } else {
                        ++j;
                    }
                }
                if (monstersEmpty) {
                    doneFlags[this.stage - 198] = true;
                    if (doneFlags[0] && doneFlags[1] && doneFlags[2]) {
                        World.announce("Abcdef");
                        return;
                    }

                }
                switch (this.stage) {
                    case 198: {
                        this.stage = 199;
                        this.goalState = 157;
                        if (this.stepIndex == 0) {
                            this.stepIndex = 4;
                        }
                        return;
                    }
                    case 199: {
                        this.stage = 200;
                        this.goalState = 158;
                        return;
                    }
                    case 200: {
                        this.stage = 198;
                        this.goalState = 159;
                        return;
                    }
                    default: {
                        return;
                    }
                }

            }
        }
        if (this.currentSkill != null && m2 != null && m2.dead &&
                m2.templateId == this.stage && m2.phase == this.stepIndex) {
            SkillSlot s = this.currentSkill;
            if (this.currentSkill.isReady() && Player2.useSkills) {
                nextSkill:
                for (int k = 0; k < Player2.self().skills.size(); ++k) {
                    final SkillSlot ds = (SkillSlot) Player2.self().skills.elementAt(k);
                    if (ds != null && System.currentTimeMillis() - ds.lastUseTime >= ds.cooldown - 300L) {
                        if (ds.info.kind == 2) {
                            if ((Player2.allowSkill31 || ds.info.id != 31) && (ds.info.id != 15 || !Player2.preferHeal || Player2.self().hp < Player2.self().maxHp * Player2.hpThreshold / 100 && Player2.self().inCombat) && (ds.info.id != 6 || Player2.self().inCombat)) {
                                final int curTime = (int) (System.currentTimeMillis() / 1000L);
                                for (int l = 0; l < Player2.self().buffs.size(); ++l) {
                                    final Buff b = (Buff) Player2.self().buffs.elementAt(l);
                                    if (b != null && (b.template.group == ds.info.group || (ds.info.id == 58 && b.template.type == 7)) && b.duration - (curTime - b.startTime) >= 2) {
                                        continue nextSkill;
                                    }
                                }
                            } else {
                                continue;
                            }
                        } else {
                            if (ds.info.kind == 3 && m2 != null && m2.phase == 0 && m2.hp > m2.maxHp / 2) {
                                if (ds.info.id == 4 && (!Player2.preferHeal || Player2.self().hp >= Player2.self().maxHp * Player2.hpThreshold / 100)) {
                                    continue;
                                }
                            } else {
                                if (ds.info.id != 7 && ds.info.id != 16 && ds.info.id != 25 && ds.info.id != 34 && ds.info.id != 43) {
                                    continue;
                                }
                                if (m2 == null || (m2.phase == 0 && m2.hp < m2.maxHp / 2) || ((ds.info.id == 7 || ds.info.id == 16) && m2.marked || (ds.info.id == 25 || ds.info.id == 34) && !m2.shielded) || ds.info.id == 43 && !m2.stunned) {
                                    continue;
                                }
                            }
                        }
                        s = ds;
                        waitFor(500L);
                        break;
                    }
                }
            }
            if (s.info.kind == 1 || s.info.kind == 3) {
                if (Math.abs(Player2.self().posX - m2.posX) > s.rangeX || Math.abs(Player2.self().posY - m2.posY) > s.rangeY) {
                    this.approach(m2);
                }
            }
            AutoHdBot.targetList.removeAllElements();
            if (m2 != null) {
                AutoHdBot.targetList.addElement(m2);
                for (int l = 0; l < World.monsters.size() && AutoHdBot.targetList.size() < s.maxTargets; ++l) {
                    final Monster t = (Monster) World.monsters.elementAt(l);
                    if (t.kind != 0 && t.kind != 1 && !t.equals(m2)) {
                        if (m2.posX - 100 <= t.posX && t.posX <= m2.posX + 100) {
                            if (m2.posY - 50 <= t.posY && t.posY <= m2.posY + 50) {
                                AutoHdBot.targetList.addElement(t);
                            }
                        }
                    }
                }
            }
            if (s.info.kind == 1 || s.info.kind == 3) {
                if (System.currentTimeMillis() - s.lastUseTime >= s.cooldown) {
                    ActionSender.instance().sendSkill(s.info.id);
                    ActionSender.instance().sendGroupAction(AutoHdBot.targetList, new SyncVector(), 1);
                    s.lastUseTime = System.currentTimeMillis();
                    s.pending = true;
                    if (!BotConfig.skipCast) {
                        Player2.self().castSkill(World.skillNames[s.info.id], 0);
                    }
                }
            } else if (s.info.kind == 2) {
                if (!this.isBuffSkill(s)) {
                    if (System.currentTimeMillis() - s.lastUseTime >= s.cooldown) {
                        s.lastUseTime = System.currentTimeMillis();
                        ActionSender.instance().sendSkill(s.info.id);
                        ActionSender.instance().sendStop();
                        if (!BotConfig.skipCast) {
                            Player2.self().castSkill(World.skillNames[s.info.id], 0);
                        }
                    } else {
                        s.pending = true;
                    }
                }
            }
            this.lastActionTime = System.currentTimeMillis();
        }
    }

    public static boolean allTeamReady() {
        final boolean[] flag = new boolean[World.servers.size()];
        if (World.servers.size() > 1) {
            for (int j = 0; j < World.servers.size(); ++j) {
                final String sn = ((ServerInfo) World.servers.elementAt(j)).name;
                if (sn.equals(Player2.self().serverName)) {
                    flag[j] = true;
                } else if (World.findServer(sn) != null && !flag[j]) {
                    flag[j] = true;
                }
            }
            boolean ok = true;
            for (int k = 0; k < flag.length; ++k) {
                if (!flag[k]) {
                    ok = false;
                }
            }
            return ok;
        }
        return true;
    }

    @Override
    protected void update() {
        if (isPaused()) {
            if (Player2.finished) {
                BotBase.stopBot(true);
            }
            return;
        }
        if (GameState.isEventMap(GameState.currentState)) {
            if (Player2.progress >= this.minProgressForMap() && (Player2.progress < 100 || this.stage == 199)) {
                this.goalState = this.nextMapForProgress();
            }
            if (GameState.currentState == this.goalState) {
                if (Player2.progress < 100) {
                    this.selectTarget();
                } else {
                    this.cycleStage();
                }
                pulse(-1);
                return;
            }
            goTo(this.goalState, -2, -1, -1);
        } else {
            if (GameState.currentState != this.goalState || (GameState.currentSub != this.gsub && !this.gatt)) {
                goTo(this.goalState, this.gsub, -1, -1);
                return;
            }
            if (!Environment.inTeam) {
                ActionSender.instance().reset();
                Delay.sleep(100L);
                this.goalState = 157;
                this.gatt = GameState.isEventMap(this.goalState);
                return;
            }
            if (allTeamReady()) {
                Delay.sleep(100L);
                this.goalState = 157;
                this.gatt = GameState.isEventMap(this.goalState);
                AutoHdBot.lastSwitchTime = System.currentTimeMillis();
                return;
            }
            if (System.currentTimeMillis() - this.lastWarnTime >= 10000L) {
                World.announce("Chờ đủ thành viên");
                this.lastWarnTime = System.currentTimeMillis();
                return;
            }

        }
    }

    @Override
    public String toString() {
        return "Auto HD 9x";
    }

    public static void clears() {
        AutoHdBot.targetList = null;
        AutoHdBot.entityLists = null;
        AutoHdBot.lastSwitchTime = 0;
    }


}
