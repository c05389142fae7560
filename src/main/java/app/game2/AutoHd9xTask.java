package app.game2;

/**
 * Event task. Outside the event it walks to the entry, opens it and waits for the party. Inside,
 * below level 100 it farms the map for its level; at 100 it clears the wave monsters of maps 157,
 * 158 and 159 in rotation.
 */
public class AutoHd9xTask extends AutoTask
{

    private long lastNoticeTime;
    private static SyncVector targetBuffer;
    private int waveState;
    private int waveStep;
    private boolean[] waveDone;
    /**
     * One list per map id, read by containsTarget with the current map id, so map ids must stay
     * below 1000. A monster standing on a position held in the current map's list is never
     * attacked.
     */
    public static SyncVector[] slotLists;
    static long teamReadyTime = 0L;

    public AutoHd9xTask()
    {
    }

    public static void cinitclone()
    {
        targetBuffer = new SyncVector();
        // clears() sets both fields to null, so this must run again before init or any attack, or
        // they fail with a NullPointerException.
        slotLists = new SyncVector[1000];
        for(int i = 0; i < slotLists.length; i++)
            slotLists[i] = new SyncVector();

    }

    public void init()
    {
        super.reset();
        if(GameConfig.isEventMap(GameConfig.currentMapId))
        {
            targetMapId = GameConfig.currentMapId;
            ignoreZone = GameConfig.isEventMap(targetMapId);
        } else
        {
            targetMapId = EventEntry.mapId;
            targetZoneId = EventEntry.zoneId;
        }
        // Waves start at template 199, rank 0. waveDone is indexed by waveState - 198, so
        // templates 198 to 200 map to slots 0 to 2.
        waveState = 199;
        waveStep = 0;
        waveDone = new boolean[3];
        for(int i = 0; i < slotLists.length; i++)
            slotLists[i] = new SyncVector();

    }

    /**
     * Lowest level accepted on the current event map; 0 on any other map.
     */
    private int levelThreshold()
    {
        switch(GameConfig.currentMapId)
        {
        case 157:
            return 35;
        case 158:
            return 71;
        case 159:
            return 100;
        }
        return 0;
    }

    /**
     * Map for the character's level. For example, 35 to 70 gives 158, 71 to 99 gives 159, exactly
     * 100 gives 157, and anything else gives 0.
     */
    private int stateForLevel()
    {
        if(Char.skillLevelI >= 35 && Char.skillLevelI < 71)
            return 158;
        if(Char.skillLevelI >= 71 && Char.skillLevelI < 100)
            return 159;
        if(Char.skillLevelI == 100)
            return 157;
        else
            return 0;
    }

    /**
     * Matches on position only, so any monster standing exactly where a listed one stands counts
     * as listed.
     */
    boolean containsTarget(Monster monster)
    {
        if(slotLists[GameConfig.currentMapId].size() > 0)
        {
            for(int i = 0; i < slotLists[GameConfig.currentMapId].size(); i++)
            {
                Monster other = (Monster)slotLists[GameConfig.currentMapId].elementAt(i);
                if(monster.posX == other.posX && monster.posY == other.posY)
                    return true;
            }

        } else
        {
            return false;
        }
        return false;
    }

    boolean isSpecialSkill(SkillSlot skill)
    {
        if((skill.template.id >= 67 && skill.template.id <= 72)) return true;
        return false;
    }


    void targetAndAttack()
    {
        Char self = Char.getInstance();
        Monster target = Char.getInstance().targetItem;

        // The current target is kept unless it is missing, dead, special or listed, or nothing was
        // done for 5 s.
        if(target == null || target.status == 0 || target.isSpecial || containsTarget(target) || System.currentTimeMillis() - lastActionTime > 5000L)
        {
            for(int i = 0; i < GameState.monsters.size(); i++)
            {
                Monster m = (Monster)GameState.monsters.elementAt(i);
                // Templates 198 to 200 are the wave monsters handled by handleWave, so farming
                // skips them.
                if(m == null || m.status == 0 || m.status == 1 || m.isSpecial || m.templateId == 199 || m.templateId == 200 || m.templateId == 198 || containsTarget(m))
                    continue;
                target = m;
                break;
            }

        }
        if(currentSkill != null)
        {
            SkillSlot chosen = currentSkill;
            // Pick another equipped skill that is off cooldown
            if(currentSkill.allowsSwitch() && Char.autoCollect)
            {
label0:
                for(int i = 0; i < self.wornItems.size(); i++)
                {
                    SkillSlot slot;
                    // A skill counts as ready 300 ms before its cooldown ends.
                    if((slot = (SkillSlot)self.wornItems.elementAt(i)) == null || System.currentTimeMillis() - slot.startTime < slot.cooldownMillis - 300L)
                        continue;
                    if(slot.template.type == 2)
                    {
                        if(!Char.autoAttackFlag && slot.template.id == 31)
                            continue;
                        // Skill 15 is only used while health is below eatThreshold percent of max
                        // and the character is hidden. With max 2000 and threshold 40, that means
                        // below 800.
                        if(slot.template.id == 15 && Char.autoTalkFlag && (self.health >= (self.maxHealth * Char.eatThreshold) / 100 || !self.hidden))
                            continue;
                        if(slot.template.id == 6 && !self.hidden)
                            continue;
                        int nowSec = (int)(System.currentTimeMillis() / 1000L);
                        for(int effIdx = 0; effIdx < self.activeItems.size(); effIdx++)
                        {
                            ActiveEffect effect;
                            // A self buff is skipped while a matching effect has at least 2 s
                            // left. With a 30 s effect started at second 100, it is skipped at 127
                            // (3 left) and recast at 129 (1 left).
                            if((effect = (ActiveEffect)self.activeItems.elementAt(effIdx)) != null && (effect.template.typeId == slot.template.effectType || slot.template.id == 58 && effect.template.groupId == 7) && effect.durationSec - (nowSec - effect.startSec) >= 2)
                                continue label0;
                        }

                    } else
                    if(slot.template.type == 3 && target != null && target.rank == 0 && target.hp > target.maxHp / 2)
                    {
                        if(slot.template.id == 4 && (!Char.autoTalkFlag || self.health >= (self.maxHealth * Char.eatThreshold) / 100))
                            continue;
                    } else
                    if(slot.template.id != 7 && slot.template.id != 16 && slot.template.id != 25 && slot.template.id != 34 && slot.template.id != 43 || target == null || target.rank == 0 && target.hp < target.maxHp / 2 || (slot.template.id == 7 || slot.template.id == 16) && target.isStunned || (slot.template.id == 25 || slot.template.id == 34) && !target.isSlowable || slot.template.id == 43 && !target.isBindable)
                    {
                        continue;
                    }
                    chosen = slot;
                    // After switching, wait 500 ms before casting.
                    delay(500L);
                    break;
                }

            }
            if(target != null)
            {
                // A special or listed target is dropped and the tick ends without casting.
                if(target.isSpecial || containsTarget(target))
                {
                    Object unused = null;
                    Char.getInstance().targetItem = null;
                    return;
                }
                if(Math.abs(Char.getInstance().posX - target.posX) > chosen.rangeX || Math.abs(Char.getInstance().posY - target.posY) > chosen.rangeY)
                    moveNear(target);
            }
            // Type 2 casts on the character itself. Other types gather up to maxTargets monsters
            // within ±100 x and ±50 y of the target.
            if(chosen.template.type == 2)
            {
                if(!isSpecialSkill(chosen))
                {
                    if(System.currentTimeMillis() - chosen.startTime >= chosen.cooldownMillis)
                    {
                        chosen.startTime = System.currentTimeMillis();
                        PacketSender.getInstance().sendSkillUse(chosen.template.id);
                        PacketSender.getInstance().sendPlayerSelf();
                        if(!BotConfig.skipItemLookup)
                            self.findItemByIdAndCount(GameState.skillItems[chosen.template.id], 0);
                    } else
                    {
                        chosen.flashing = true;
                    }
                }
            } else if(target != null)
            {
                targetBuffer.removeAllElements();
                targetBuffer.addElement(target);
                for(int i = 0; i < GameState.monsters.size() && targetBuffer.size() < chosen.maxTargets; i++)
                {
                    Monster m;
                    if((m = (Monster)GameState.monsters.elementAt(i)).status != 0 && m.status != 1 && !m.equals(target) && target.posX - 100 <= m.posX && m.posX <= target.posX + 100 && target.posY - 50 <= m.posY && m.posY <= target.posY + 50 && !m.isSpecial && m.templateId != 199 && m.templateId != 200 && m.templateId != 198 && !containsTarget(m))
                        targetBuffer.addElement(m);
                }

                if(targetBuffer.size() > 0)
                    if(System.currentTimeMillis() - chosen.startTime >= chosen.cooldownMillis)
                    {
                        chosen.startTime = System.currentTimeMillis();
                        PacketSender.getInstance().sendSkillUse(chosen.template.id);
                        PacketSender.getInstance().sendObjectsAndUnits(targetBuffer, new SyncVector(), 1);
                        if(!BotConfig.skipItemLookup)
                            Char.getInstance().findItemByIdAndCount(GameState.skillItems[chosen.template.id], 0);
                    } else
                    {
                        chosen.flashing = true;
                    }
            }
        }
    }

    void handleWave()
    {
        Monster target;
        // Only special monsters whose template equals waveState and rank equals waveStep are
        // attacked.
        if((target = Char.getInstance().targetItem) == null || target.status == 0 || !target.isSpecial || System.currentTimeMillis() - lastActionTime > 5000L)
        {
            Monster found = null;
            for(int i = 0; i < GameState.monsters.size(); i++)
            {
                Monster m;
                if((m = (Monster)GameState.monsters.elementAt(i)) != null && m.hp > 0 && m.status != 0 && m.status != 1 && m.templateId == waveState && m.rank == waveStep)
                {
                    found = m;
                    break;
                }
            }

            target = found;
            // After 1 s idle and not moving, the map counts as cleared once no monster with health
            // is left. When all three are cleared, a notice is shown and the task stops advancing.
            if(found == null && System.currentTimeMillis() - lastActionTime > 1000L && !isMoving())
            {
                boolean noneAlive = true;
                for(int idx = 0; idx < GameState.monsters.size(); idx++)
                {
                    Monster m;
                    if((m = (Monster)GameState.monsters.elementAt(idx)) != null && m.hp > 0 && m.status != 0 && m.status != 1)
                    {
                        noneAlive = false;
                        break;
                    }
                }

                if(noneAlive)
                {
                    waveDone[waveState - 198] = true;
                    if(waveDone[0] && waveDone[1] && waveDone[2])
                    {
                        GameState.showNotice("Abcdef");
                        return;
                    }
                }
                // Move on to the next wave map
                switch(waveState)
                {
                case 198:
                    waveState = 199;
                    targetMapId = 157;
                    if(waveStep == 0)
                        waveStep = 4;
                    return;

                case 199:
                    waveState = 200;
                    targetMapId = 158;
                    return;

                case 200:
                    waveState = 198;
                    targetMapId = 159;
                    return;

                default:
                    return;
                }
            }
        }
        if(AutoTask.currentSkill == null || target == null || !target.isSpecial || target.templateId != waveState || target.rank != waveStep)
            return;

        SkillSlot chosen = currentSkill;
        if(currentSkill.allowsSwitch() && Char.autoCollect)
        {
label1:
            for(int i = 0; i < Char.getInstance().wornItems.size(); i++)
            {
                SkillSlot slot;
                if((slot = (SkillSlot)Char.getInstance().wornItems.elementAt(i)) == null || System.currentTimeMillis() - slot.startTime < slot.cooldownMillis - 300L)
                    continue;
                if(slot.template.type == 2)
                {
                    if(!Char.autoAttackFlag && slot.template.id == 31)
                        continue;
                    if(slot.template.id == 15 && Char.autoTalkFlag && (Char.getInstance().health >= (Char.getInstance().maxHealth * Char.eatThreshold) / 100 || !Char.getInstance().hidden))
                        continue;
                    if(slot.template.id == 6 && !Char.getInstance().hidden)
                        continue;
                    int nowSec = (int)(System.currentTimeMillis() / 1000L);
                    for(int effIdx = 0; effIdx < Char.getInstance().activeItems.size(); effIdx++)
                    {
                        ActiveEffect effect;
                        if((effect = (ActiveEffect)Char.getInstance().activeItems.elementAt(effIdx)) != null && (effect.template.typeId == slot.template.effectType || slot.template.id == 58 && effect.template.groupId == 7) && effect.durationSec - (nowSec - effect.startSec) >= 2)
                            continue label1;
                    }

                } else
                if(slot.template.type == 3 && target != null && target.rank == 0 && target.hp > target.maxHp / 2)
                {
                    if(slot.template.id == 4 && (!Char.autoTalkFlag || Char.getInstance().health >= (Char.getInstance().maxHealth * Char.eatThreshold) / 100))
                        continue;
                } else
                if(slot.template.id != 7 && slot.template.id != 16 && slot.template.id != 25 && slot.template.id != 34 && slot.template.id != 43 || target == null || target.rank == 0 && target.hp < target.maxHp / 2 || (slot.template.id == 7 || slot.template.id == 16) && target.isStunned || (slot.template.id == 25 || slot.template.id == 34) && !target.isSlowable || slot.template.id == 43 && !target.isBindable)
                {
                    continue;
                }
                chosen = slot;
                delay(500L);
                break;
            }

        }
        // Only types 1 and 3 need to be in range; type 2 is cast on the character itself.
        if(chosen.template.type == 1 || chosen.template.type == 3)
            if(Math.abs(Char.getInstance().posX - target.posX) > chosen.rangeX || Math.abs(Char.getInstance().posY - target.posY) > chosen.rangeY)
                moveNear(target);
        targetBuffer.removeAllElements();
        if(target != null)
        {
            targetBuffer.addElement(target);
            for(int i = 0; i < GameState.monsters.size() && targetBuffer.size() < chosen.maxTargets; i++)
            {
                Monster m;
                if((m = (Monster)GameState.monsters.elementAt(i)).status != 0 && m.status != 1 && !m.equals(target) && target.posX - 100 <= m.posX && m.posX <= target.posX + 100 && target.posY - 50 <= m.posY && m.posY <= target.posY + 50)
                    targetBuffer.addElement(m);
            }

        }
        if(chosen.template.type == 1 || chosen.template.type == 3)
        {
            if(System.currentTimeMillis() - chosen.startTime >= chosen.cooldownMillis)
            {
                PacketSender.getInstance().sendSkillUse(chosen.template.id);
                PacketSender.getInstance().sendObjectsAndUnits(targetBuffer, new SyncVector(), 1);
                chosen.startTime = System.currentTimeMillis();
                // Here the skill flashes even on a successful cast.
                chosen.flashing = true;
                if(!BotConfig.skipItemLookup)
                    Char.getInstance().findItemByIdAndCount(GameState.skillItems[chosen.template.id], 0);
            }
        } else
        if(chosen.template.type == 2 && !isSpecialSkill(chosen))
            if(System.currentTimeMillis() - chosen.startTime >= chosen.cooldownMillis)
            {
                chosen.startTime = System.currentTimeMillis();
                PacketSender.getInstance().sendSkillUse(chosen.template.id);
                PacketSender.getInstance().sendPlayerSelf();
                if(!BotConfig.skipItemLookup)
                    Char.getInstance().findItemByIdAndCount(GameState.skillItems[chosen.template.id], 0);
            } else
            {
                chosen.flashing = true;
            }
        // Reaching this line resets the 5 s idle rule; the early returns above leave it unchanged.
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * A party of 0 or 1 is always ready. The character itself counts as ready, and other members
     * count once findPlayer finds them by label.
     */
    public static boolean allTeamReady()
    {
        boolean[] ready = new boolean[GameState.partyMembers.size()];
        if(GameState.partyMembers.size() > 1)
        {
            boolean allReady = true;
            for(int i = 0; i < GameState.partyMembers.size(); i++)
            {
                String label = ((Buddy)GameState.partyMembers.elementAt(i)).label;
                if(label.equals(Char.getInstance().name))
                {
                    ready[i] = true;
                    continue;
                }
                if(GameState.findPlayer(label) != null && !ready[i])
                    ready[i] = true;
            }

            for(int i = 0; i < ready.length; i++)
                if(!ready[i])
                    allReady = false;

            return allReady;
        } else
        {
            return true;
        }
    }

    @Override
    protected void tick()
    {
        if(AutoTask.isInterrupted())
        {
            if(Char.autoRecover)
                AutoTask.handleInterrupt(true);
            return;
        }
        if(GameConfig.isEventMap(GameConfig.currentMapId))
        {
            // On an event map the target becomes the map for the current level, but only when the
            // level is within the current map's range.
            if(Char.skillLevelI >= levelThreshold() && (Char.skillLevelI < 100 || waveState == 199))
                targetMapId = stateForLevel();
            if(GameConfig.currentMapId == targetMapId)
            {
                if(Char.skillLevelI < 100)
                    targetAndAttack();
                else
                    handleWave();
                markProgress(-1);
            } else
            {
                goTo(targetMapId, -2, -1, -1);
            }
        } else
        if(GameConfig.currentMapId == targetMapId && (GameConfig.currentZoneId == targetZoneId || ignoreZone))
        {
            // Until the entry is ready, the menu is opened and map 157 becomes the target.
            if(!EventEntry.ready)
            {
                PacketSender.getInstance().sendOpenMenu();
                ThreadUtil.sleep(100L);
                targetMapId = 157;
                ignoreZone = GameConfig.isEventMap(targetMapId);
            } else
            if(allTeamReady())
            {
                ThreadUtil.sleep(100L);
                targetMapId = 157;
                ignoreZone = GameConfig.isEventMap(targetMapId);
                teamReadyTime = System.currentTimeMillis();
            } else
            if(System.currentTimeMillis() - lastNoticeTime >= 10000L)
            {
                GameState.showNotice("Chờ đủ thành viên");
                lastNoticeTime = System.currentTimeMillis();
            }
        } else
        {
            goTo(targetMapId, targetZoneId, -1, -1);
        }
    }

    @Override
    public String toString()
    {
        return "Auto HD 9x";
    }

    public static void clears()
    {
        // After this, cinitclone() must run before the task is used again.
        targetBuffer = null;
        slotLists = null;
        teamReadyTime = 0L;
    }

    static 
    {
        Static.regClass(73);
        cinitclone();
    }
}
