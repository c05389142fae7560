/*
 * Holds a battle entity's position, facing, state and equipment, and draws an animated overlay for
 * three item ids while the entity is in certain states. getEquipFrames picks a five-entry frame
 * list, from equipment slot 13 for players or from itemId for others. The draw methods then choose
 * one entry by the global frame count. moveTo classifies a target as standing, horizontal or
 * vertical, queues it in moveHistory and sets state2 to 6, a state that shows the overlay.
 */
package game2;

public class Player2 extends BattleEntity {
  public Player2 leader;
  public Player2 next;
  public boolean active;
  public long expireTime;
  public int posX = 24;
  public int posY = 24;
  /**
   * Starts at 5, which is outside the overlay states, so nothing is drawn until the state changes.
   */
  public int state2 = 5;
  public int facing = 1;
  public int groupId;
  public long elapsedTicks;
  public int guildId;
  public boolean isPlayer;
  public Item[] equipment;
  /**
   * Filled by moveTo with Animator steps; moveTo never changes posX or posY itself.
   */
  public SyncVector moveHistory = new SyncVector();
  /**
   * For non-player entities, -1 makes getEquipFrames return null.
   */
  public short itemId = -1;

  private int effectFrameA = -1;

  public int effectFrameB = -1;
  private Animation currentMap;
  public Animation currentSkill;
  private int lastFrame;

  private int[] getEquipFrames() {
	    // frame ids for the equipped item 425, 426 or 427, only in some states
	    int[] colors = null;
	    if ( this.state2 == 6
		      || this.state2 == 1 || this.state2 == 2
		      || this.state2 == 10 || this.state2 == 11 ) {
	      // Players need a non-null equipment array with at least 14 slots, or indexing slot 13
	      // throws.
	      if ( this.isPlayer ) {
		// taken from equipment slot 13
		if ( this.equipment[ 13 ] != null ) {
		  if ( this.equipment[ 13 ].template.id == 425) {
		    colors = new int[]{ 1687, 1688, 1689, 1690, 1691 };
		  } else if ( this.equipment[13].template.id == 426 ) {
		    colors = new int[]{ 1682, 1683, 1684, 1685, 1686 };
		  } else if ( this.equipment[13].template.id == 427 ) {
		    colors = new int[]{1677, 1678, 1679, 1680, 1681};
		  }
		}
	      } else {
		// only the item ID is known here
		if ( this.itemId == -1 ) {
		  return null;
		}
		if ( this.itemId == 425 ) {
		  colors = new int[]{ 1687, 1688, 1689, 1690, 1691 };
		} else if ( this.itemId == 426 ) {
		  colors = new int[]{ 1682, 1683, 1684, 1685, 1686 };
		} else if ( this.itemId == 427 ) {
		  colors = new int[]{ 1677, 1678, 1679, 1680, 1681 };
		}
	      }
	    }
	    // Stays null for any state or item id not matched above.
	    return colors;
    }

  public final void drawFrontFrame( Graphics2 g, int x, int y ) {
    // frame and offset follow a 13-tick cycle
    int[] frames = this.getEquipFrames();
    if ( frames != null ) {
      int phase;
      // Phases 10-12 show entry 0, 7-9 entry 1, 4-6 entry 2 and 0-3 entry 3. For example,
      // frameCount 25 gives phase 12, so entry 0 is drawn at x, y.
      if ( ( phase = GameCanvas.frameCount % 13 ) > 9 ) {
        Drawer.drawFrame( g, frames[0], x, y, 0, 33 );
      } else if ( phase > 6 ) {
        Drawer.drawFrame( g, frames[1], x, y + 2, 0, 33 );
      } else if ( phase > 3 ) {
        Drawer.drawFrame( g, frames[2], x - 2, y + 1, 0, 33 );
      } else {
        Drawer.drawFrame( g, frames[3], x - 2, y, 0, 33 );
      }

    }
  }

  private void drawSideFrame(Graphics2 g, int x, int y ) {
    // transform and anchor depend on facing
    int[] frames = this.getEquipFrames();
    if ( frames != null ) {
      int transform = this.facing == 1 ? 6 : 5;
      int anchor = this.facing == -1 ? 40 : 36;
      int phase;
      if ( ( phase = GameCanvas.frameCount % 13 ) > 9 ) {
        Drawer.drawFrame( g, frames[0], x, y, transform, anchor );
      } else if ( phase > 6 ) {
        Drawer.drawFrame( g, frames[1], x, y, transform, anchor );
      } else if ( phase > 3 ) {
        Drawer.drawFrame( g, frames[2], x, y, transform, anchor );
      } else {
        Drawer.drawFrame( g, frames[3], x, y, transform, anchor );
      }
    }
  }

  public final void drawBackFrame(Graphics2 g, int x, int y) {
    // won't move based on animations
    int[] frames = this.getEquipFrames();
    if ( frames != null ) {
      // Entry 4 is used only here; the animated draws use entries 0 to 3.
      Drawer.drawFrame( g, frames[ 4 ], x - 2, y, 0, 33 );
    }
  }

  private void setCurrentMap(int theMap) {
    // Resetting the frame index restarts the new animation from its first frame.
    this.effectFrameA = 0;
    this.currentMap = World.animations[theMap];
  }

  public final void setCurrentSkill(int theSkill) {
    this.effectFrameB = 0;
    this.currentSkill = World.animations[theSkill];
  }

  public static int findIndexOfGroup(int theGroup) {
    // Returns the first player whose groupId matches. Every element must be a Player2 or the cast
    // throws.
    for (int itr = 0;itr < World.players.size(); ++itr) {
      if (((Player2)World.players.elementAt(itr)).groupId == theGroup) {
        return itr;
      }
    }

    return -1;
  }

  public final void moveTo(int x, int y) {
    int dy;
    int moveType = 0;
    int dx;
    int stepX = dx = x - this.posX;
    int stepY = dy = y - this.posY;
    // Example: from (24, 24), a target of (30, 24) gives type 2, and (24, 20) gives type 3.
    if (dx == 0 && dy == 0) {
      moveType = 1;
    } else if (dy == 0) {
      moveType = 2;
      if (this.moveHistory.size() > 0) {
        Animator last = null;

        try {
          last = (Animator)this.moveHistory.lastElement();
        } catch (Exception ex) {

        }

        // A horizontal move becomes type 10 when the previous queued step is on a tile with flag
        // 64 and lies more than 8 units into its tile vertically.
        if (last != null && GameState.hasTileFlag(last.x, last.y, 64) && last.y % GameState.tileSize > 8) {
          moveType = 10;
        }
      }
    } else if (dy != 0) {
      if (dy < 0) {
        moveType = 3;
      }

      if (dy > 0) {
        moveType = 4;
      }
    }

    x = this.posX + stepX;
    y = this.posY + stepY;
    this.moveHistory.addElement(new Animator(x, y, moveType));
    this.state2 = 6;
  }
}
