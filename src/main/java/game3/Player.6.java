package game3;

public class Player extends Entity {
    public Player partner, follower;
    public boolean blinking, dead;
    public long timestamp;
    public int posX = 24, posY = 24;
    public int mode = 5, facing = 1, classCode;
    public long exp;
    public int extraFrame;
    public boolean isPlayer;
    public Item[] equipItems;
    public ObjectList history = new ObjectList();

    public short shapeId = -1;
    private int effectIndex = -1;
    public int effectIndex2 = -1;
    private Effect effectSprite;
    public Effect effectSprite2;

    // Animation frames of the equipped item in slot 13 (or of the shape id for non-players)
    private int[] getFrames() {
        // Frames exist only in modes 6, 1, 2, 10 and 11; any other mode draws nothing. addMove
        // always sets mode 6, so queuing a move enables these frames.
        if (mode != 6 && mode != 1 && mode != 2 && mode != 10 && mode != 11) {
            return null;
        }
        int[] frames = null;
        if (isPlayer) {
            // Only item ids 425, 426 and 427 in slot 13 give frames. Any other id, or an empty
            // slot, returns null and nothing is drawn.
            if (equipItems[13] != null) {
                if (equipItems[13].template.id == 425) {
                    frames = new int[]{1687, 1688, 1689, 1690, 1691};
                } else if (equipItems[13].template.id == 426) {
                    frames = new int[]{1682, 1683, 1684, 1685, 1686};
                } else if (equipItems[13].template.id == 427) {
                    frames = new int[]{1677, 1678, 1679, 1680, 1681};
                }
            }
        } else {
            if (shapeId == -1) {
                return null;
            } else {
                if (shapeId == 425) {
                    frames = new int[]{1687, 1688, 1689, 1690, 1691};
                } else if (shapeId == 426) {
                    frames = new int[]{1682, 1683, 1684, 1685, 1686};
                } else if (shapeId == 427) {
                    frames = new int[]{1677, 1678, 1679, 1680, 1681};
                }
            }
        }
        return frames;
    }

    public final void drawSprite(ScaledGraphics g, int x, int y) {
        int[] frames;
        if ((frames = getFrames()) != null) {
            int rem;
            // Cycles over 13 ticks: 10..12 draw frame 0, 7..9 frame 1, 4..6 frame 2, 0..3 frame 3.
            // A negative tick gives a negative remainder, which falls to frame 3.
            if ((rem = Config.tick % 13) > 9) {
                Sprites.draw(g, frames[0], x, y, 0, 33);
            } else if (rem > 6) {
                Sprites.draw(g, frames[1], x, y + 2, 0, 33);
            } else if (rem > 3) {
                Sprites.draw(g, frames[2], x - 2, y + 1, 0, 33);
            } else {
                Sprites.draw(g, frames[3], x - 2, y, 0, 33);
            }
        }
    }

    private void drawCentered(ScaledGraphics g, int x, int y) {
        int[] frames;
        if ((frames = getFrames()) != null) {
            // The anchor moves with facing: x is 6 only for facing 1, y is 40 only for facing -1.
            int spriteX = facing == 1 ? 6 : 5;
            int spriteY = facing == -1 ? 40 : 36;
            int rem;
            if ((rem = Config.tick % 13) > 9) {
                Sprites.draw(g, frames[0], x, y, spriteX, spriteY);
            } else if (rem > 6) {
                Sprites.draw(g, frames[1], x, y, spriteX, spriteY);
            } else if (rem > 3) {
                Sprites.draw(g, frames[2], x, y, spriteX, spriteY);
            } else {
                Sprites.draw(g, frames[3], x, y, spriteX, spriteY);
            }
        }
    }

    public final void drawExtra(ScaledGraphics g, int x, int y) {
        int[] frames;
        if ((frames = getFrames()) != null) {
            // Frame 4 is drawn only here and not in the tick cycle.
            Sprites.draw(g, frames[4], x - 2, y, 0, 33);
        }
    }

    private void setSource(int spellId) {
        effectIndex = 0;
        effectSprite = Assets.effects[spellId];
    }

    public final void setTarget(int spellId) {
        effectIndex2 = 0;
        effectSprite2 = Assets.effects[spellId];
    }

    public static int indexOfId(int id) {
        for (int i = 0; i < Assets.players.size(); i++) {
            // Returns the first match, or -1 if none. Every element is cast to Player.
            if (((Player) Assets.players.elementAt(i)).classCode == id) {
                return i;
            }
        }
        return -1;
    }

    public final void addMove(int targetX, int targetY) {
        int stepType = 0;
        // The delta is taken from posX/posY, not from the last queued step, so the stored step
        // ends up at exactly targetX, targetY.
        int dx = targetX - this.posX, dy = targetY - this.posY;
        if ((dx == 0) && (dy == 0)) {
            stepType = 1;
        } else if (dy == 0) {
            stepType = 2;
            if (history.size() > 0) {
                Step last = null;
                try {
                    last = (Step) history.lastElement();
                } catch (Exception ignore) {
                }
                // A horizontal step becomes type 10 when the previous step is on a tile with flag
                // 64 and lies more than 8 pixels down within that tile.
                if (last != null && GameMode.hasFlag(last.x, last.y, 64) && last.y % GameMode.tileSize > 8) {
                    stepType = 10;
                }
            }
        } else if (dy != 0) {
            if (dy < 0) {
                stepType = 3;
            }
            if (dy > 0) {
                stepType = 4;
            }
        }
        int stepX = this.posX + dx, stepY = this.posY + dy;
        history.addElement(new Step(stepX, stepY, stepType));
        mode = 6;
    }

    private int baseOffset;
}
