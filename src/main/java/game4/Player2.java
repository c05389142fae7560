/*
 * Player2 holds a state number, a flag, a head id and a five-slot item array, and computeShift
 * turns these into two small signed offsets plus an int id. The method uses state and flagged to
 * pick one of three offset tables, looks up a base pair for headId, adjusts it by the template id
 * of the item in slots[4], and stores the result in cooldownA and cooldownB. The returned id
 * depends on headId alone, while the stored pair depends on all four inputs. Callers must fill
 * slots[4] before the call and read the two fields afterwards, because the method returns only the
 * id.
 */
package game4;

/**
 * Its one method, computeShift, reads state, flagged, headId and slots[4] and writes only
 * cooldownA and cooldownB, so those six fields are everything that method shares with its callers.
 */
public class Player2 extends Entity {
  /**
   * computeShift only tests this against 3, so every other value is handled the same way there.
   * The starting value 5 means a new instance takes the flagged test rather than the first table
   * until state becomes 3.
   */
  public int state = 5;
  
  public int extent;
  /**
   * Read only when state is not 3. False selects the second table, whose slot-4 adjustments are
   * smaller, and true selects the third table. As a boolean field it starts false.
   */
  private boolean flagged;
 
  /**
   * Five entries, indices 0 to 4. Every path through computeShift reads slots[4].template.id, so
   * that entry and its template must be non-null before the call or Java throws a
   * NullPointerException.
   */
  public Item slots[] = new Item[5];
  
  /**
   * Selects the case in computeShift. The short is widened to int for the switch, and any value
   * outside the listed set, including negative shorts, takes the default case.
   */
  public short headId;
  
  private int fallTicks;
  /**
   * Across every table, head and slot-4 id, cooldownA ends between -12 and 3 and cooldownB between
   * -6 and 1. Both keep the last call's result until computeShift runs again.
   */
  private int cooldownA = 0,cooldownB = 0;  //x and y shift values set by computeShift
  
  //sets the x/y shift for the current headId, adjusted by the item in slot 4, and returns the matching frame id
  private int computeShift()
  {
    // Every case below assigns both fields again, so after the call they depend only on state,
    // flagged, headId and the slot-4 template id, never on the previous result.
    cooldownA = 0;
    cooldownB = 0;
    
    // The state test comes first, so when state is 3 flagged is ignored. Otherwise flagged picks
    // between the second table (false) and the third (true). Each table returns the same id for a
    // given head.
    if(state == 3)
    {
      // Each case sets a base pair and then applies this table's slot-4 rule: template 485 moves
      // the pair by (-2,+1), 524 moves it by (-7,-1), and any other id leaves the base.
      switch(headId)
      {
        // Head 2 starts at (0,-3) here. The third table gives head 2 the default's (2,-5) instead,
        // and that is the only head whose values differ between these two tables.
        case 2:
        cooldownA = 0;
        cooldownB = -3;
        // Ids 443 and 523 are excluded first. Neither equals 485 or 524, so they keep the base
        // pair, the same outcome as any other id.
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            // Worked example: head 2 with template 485 ends at (0-2, -3+1) = (-2,-2).
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            // With template 524, head 2 ends at (0-7, -3-1) = (-7,-4).
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        // This is the same id 33 that the default case returns, so the return value alone cannot
        // tell head 2 from an unlisted head. Each case ends in a return, so no case falls through
        // into the next.
        return 33;
                
        // Heads 2, 11, 26, 27, 28, 137, 138, 153, 159, 188, 205 and 213 all start at (0,-3) in
        // this table and differ only in the id they return.
        case 11: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        // The ids returned do not follow head order: head 11 gives 147, while head 112 gives 148.
        return 147;  
          
        // Heads 23, 24, 112, 124 and 152 share the base (1,-4). Template 485 takes it to (-1,-3),
        // and 524 to (-6,-5).
        case 23: 
        cooldownA = 1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        // For heads 23 through 28 the returned ids rise by 3 per head: 427, 430, 433, 436, 439,
        // 442.
        return 427;  
                
        case 24: 
        cooldownA = 1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 430;  
                
        // Head 25 starts at (3,-4), as head 140 does. Template 485 gives (1,-3) and 524 gives
        // (-4,-5). A cooldownA of 3 is the largest any path produces.
        case 25: 
        cooldownA = 3;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        // Heads 25 and 140 share the same offsets, but the returned ids, 433 and 1313, differ.
        return 433;
                                
        case 26: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 436;        
                
        case 27: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 439;         
                
        case 28: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 442;
                
        case 112: 
        cooldownA = 1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 148;  
                
        // Heads 113, 125 and 211 share the base (-1,-3). Template 485 takes it to (-3,-2), and 524
        // to (-8,-4).
        case 113: 
        cooldownA = -1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 443;  
                
        case 124: 
        cooldownA = 1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1235;
                
        case 125: 
        cooldownA = -1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1237;   
                
        // Heads 126 and 127 share (-1,-4) here, which ends at (-3,-3) with 485 or (-8,-5) with
        // 524. In the second table they split to (-1,-2) and (-3,-2).
        case 126: 
        cooldownA = -1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1255;   
                
        case 127: 
        cooldownA = -1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1257;  
                
        case 137: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1309; 
                
        case 138: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1311;   
                
        // Head 139 uses the same base (2,-5) as the default case. With template 524 it ends at
        // (-5,-6), and -6 is the lowest cooldownB any path reaches.
        case 139: 
        cooldownA = 2;
        cooldownB = -5;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1315;
                
        // Head 140 starts at (3,-4). With 485 it ends at (1,-3), and with 524 at (-4,-5).
        case 140: 
        cooldownA = 3;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1313;   
                
        // Heads 146 and 214 share (1,-3). Template 485 gives (-1,-2), and 524 gives (-6,-4).
        case 146: 
        cooldownA = 1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1416;   
                
        // Heads 147, 149 and 151 share (-2,-4). Template 485 gives (-4,-3), and 524 gives (-9,-5).
        case 147: 
        cooldownA = -2;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1418; 
        
        // Heads 148 and 150 share (0,-4). With 485 the pair ends at (-2,-3), and with 524 at
        // (-7,-5).
        case 148: 
        cooldownA = 0;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1422;   
                
        case 149: 
        cooldownA = -2;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1424;  
                
        case 150: 
        cooldownA = 0;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1441;          
        
        // Same pair as 147 and 149. The returned id 1439 is lower than head 150's 1441.
        case 151: 
        cooldownA = -2;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1439; 
       
        // Head 152 belongs to the (1,-4) group with 23, 24, 112 and 124.
        case 152: 
        cooldownA = 1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1447; 
        
        case 153: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1445; 
          
        // Head 158 starts at (-2,-3). Template 485 gives (-4,-2), and 524 gives (-9,-4).
        case 158: 
        cooldownA = -2;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1585; 
          
        case 159: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1589;  
          
        // Head 160 starts at (2,-2). With 485 it ends at (0,-1), the largest cooldownB this table
        // produces; with 524 it ends at (-5,-3).
        case 160: 
        cooldownA = 2;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1587;   
          
        // Head 161 starts at (3,-3), as 179 and 182 do. Template 485 gives (1,-2), and 524 gives
        // (-4,-4).
        case 161: 
        cooldownA = 3;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1595;   
          
        // Head 162 has the lowest base cooldownA in this table. With template 524 it ends at
        // (-12,-4), and -12 is the lowest cooldownA any path reaches.
        case 162: 
        cooldownA = -5;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1597;   
          
        // Head 163 starts at (-3,-2). Template 485 gives (-5,-1), and 524 gives (-10,-3).
        case 163: 
        cooldownA = -3;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1604;   
        
        // Heads 179 and 182 repeat head 161's offsets and differ only in the id returned.
        case 179: 
        cooldownA = 3;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1978;   
          
        case 182: 
        cooldownA = 3;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2006; 
          
        // Head 185 starts at (-4,-3). Template 485 gives (-6,-2), and 524 gives (-11,-4).
        case 185: 
        cooldownA = -4;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2129;     
          
        case 188: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2156;   
          
        case 205: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2451;  
        
        // Head 210 starts at (0,-5). With 524 it ends at (-7,-6), tying head 139 for the lowest
        // cooldownB.
        case 210: 
        cooldownA = 0;
        cooldownB = -5;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2519;
          
        // Head 211 belongs to the (-1,-3) group with 113 and 125.
        case 211: 
        cooldownA = -1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2521; 
          
        // Head 212 starts at (-2,-2). Template 485 gives (-4,-1), and 524 gives (-9,-3).
        case 212: 
        cooldownA = -2;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2523;        
          
        case 213: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2525;     
          
        // Head 214 matches head 146's offsets. Its id 2526 is only one above head 213's 2525.
        case 214: 
        cooldownA = 1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2526;            
                
        // Any head not listed above lands here with (2,-5). Template 485 gives (0,-4), and 524
        // gives (-5,-6).
        default: 
        cooldownA = 2;
        cooldownB = -5;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        // Unlisted heads share id 33 with head 2, so callers cannot use the return value to detect
        // a missing case.
        return 33;
        
      }
    }
    else if(!flagged)
    {
      // Reached when state is not 3 and flagged is false. This table's slot-4 rule is smaller: 485
      // adds 1 to cooldownB only, and 524 moves the pair by (-5,-1). For most heads the base is
      // the first table's pair shifted by (-2,+2); heads 2, 125, 126, 213 and the default do not
      // follow that shift.
      switch(headId)
      {
        // Head 2 starts at (-1,-3) here, which is not the first table's (0,-3) shifted by (-2,+2).
        case 2:
        cooldownA = -1;
        cooldownB = -3;
        // As in the other tables, templates 443 and 523 keep the base pair, and so does every id
        // other than 485 and 524.
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            // cooldownA is left alone for 485 here, while the other two tables take 2 off it.
            // Worked example: head 2 with 485 ends at (-1,-2).
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            // Head 2 with 524 ends at (-1-5, -3-1) = (-6,-4).
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        // This is the same id as in the other two tables, so flagged and state change only the
        // offsets, never the return value.
        return 33;
                
        // Head 11 starts at (-2,-1), which is the first table's (0,-3) shifted by (-2,+2). With
        // 485 it ends at (-2,0), and with 524 at (-7,-2).
        case 11: 
        cooldownA = -2;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 147;  
          
        // Head 23 starts at (-1,-2). Template 485 gives (-1,-1), and 524 gives (-6,-3).
        case 23: 
        cooldownA = -1;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 427;  
                
        case 24: 
        cooldownA = -1;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 430;  
                
        // Head 25 starts at (1,-2). With 485 it ends at (1,-1), and with 524 at (-4,-3). Compare
        // (-4,-5) for the same head and template when state is 3.
        case 25: 
        cooldownA = 1;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 433;
                                
        case 26: 
        cooldownA = -2;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 436;        
                
        case 27: 
        cooldownA = -2;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 439;         
                
        case 28: 
        cooldownA = -2;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 442;
                
        // Head 112 starts at (-1,-2), the same as heads 23, 24, 124, 125, 126 and 152 in this
        // table.
        case 112: 
        cooldownA = -1;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 148;  
                
        // Head 113 starts at (-3,-1). Template 485 gives (-3,0), and 524 gives (-8,-2).
        case 113: 
        cooldownA = -3;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 443;  
                
        case 124: 
        cooldownA = -1;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1235;
                
        // Head 125 starts at (-1,-2), which is not its first-table pair (-1,-3) shifted by
        // (-2,+2). The two heads it shares a pair with in the first table, 113 and 211, start at
        // (-3,-1) here.
        case 125: 
        cooldownA = -1;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1237;   
                
        // Head 126 also starts at (-1,-2), so only cooldownB differs from its first-table base of
        // (-1,-4).
        case 126: 
        cooldownA = -1;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1255;   
                
        // Head 127 starts at (-3,-2), which does follow the (-2,+2) shift from (-1,-4). Heads 126
        // and 127 therefore give different offsets here but the same offsets when state is 3.
        case 127: 
        cooldownA = -3;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1257;  
                
        case 137: 
        cooldownA = -2;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1309; 
                
        case 138: 
        cooldownA = -2;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1311;   
                
        // Head 139 starts at (0,-3). With 485 it ends at (0,-2), and with 524 at (-5,-4).
        case 139: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1315;
                
        // Head 140 starts at (1,-2), the same pair head 25 uses here.
        case 140: 
        cooldownA = 1;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1313;   
                
        // Head 146 starts at (-1,-1). Template 485 gives (-1,0), and 524 gives (-6,-2).
        case 146: 
        cooldownA = -1;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1416;   
                
        // Heads 147, 149 and 151 share (-4,-2). Template 485 gives (-4,-1), and 524 gives (-9,-3).
        case 147: 
        cooldownA = -4;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1418; 
        
        // Heads 148 and 150 share (-2,-2). With 524 the pair ends at (-7,-3).
        case 148: 
        cooldownA = -2;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1422;   
                
        case 149: 
        cooldownA = -4;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1424;  
                
        case 150: 
        cooldownA = -2;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1441;          
        
        // Head 151 matches 147 and 149, as it does in the first table.
        case 151: 
        cooldownA = -4;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1439; 
       
        case 152: 
        cooldownA = -1;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1447; 
        
        case 153: 
        cooldownA = -2;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1445; 
          
        // Head 158 starts at (-4,-1). Template 485 gives (-4,0), and 524 gives (-9,-2).
        case 158: 
        cooldownA = -4;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1585; 
          
        // Head 159 starts at (-2,-1), the same pair as 11, 26, 27, 28, 137, 138, 153, 188 and 205
        // here.
        case 159: 
        cooldownA = -2;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1589;  
          
        // Head 160 starts at (0,0). With 485 it ends at (0,1), the largest cooldownB any path
        // reaches, which heads 163 and 212 also reach; with 524 it ends at (-5,-1).
        case 160: 
        cooldownA = 0;
        cooldownB = 0;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1587;   
          
        case 161: 
        cooldownA = 1;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1595;   
          
        // Head 162 starts at (-7,-1). With 524 cooldownA reaches -12, the same low point this head
        // reaches in the first table.
        case 162: 
        cooldownA = -7;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1597;   
          
        // Head 163 starts at (-5,0). Template 485 gives (-5,1), and 524 gives (-10,-1).
        case 163: 
        cooldownA = -5;
        cooldownB = 0;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1604;   
        
        // Heads 179, 182 and 161 share (1,-1) here. Template 485 gives (1,0), and 524 gives
        // (-4,-2).
        case 179: 
        cooldownA = 1;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 1978;   
          
        case 182: 
        cooldownA = 1;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 2006; 
          
        // Head 185 starts at (-6,-1). With 524 it ends at (-11,-2).
        case 185: 
        cooldownA = -6;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 2129;     
          
        case 188: 
        cooldownA = -2;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 2156;   
          
        case 205: 
        cooldownA = -2;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 2451;  
        
        // Head 210 starts at (-2,-3). Template 485 gives (-2,-2), and 524 gives (-7,-4).
        case 210: 
        cooldownA = -2;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 2519;
          
        // Head 211 starts at (-3,-1), the same pair as head 113 here.
        case 211: 
        cooldownA = -3;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 2521; 
          
        // Head 212 starts at (-4,0). Template 485 gives (-4,1), and 524 gives (-9,-1).
        case 212: 
        cooldownA = -4;
        cooldownB = 0;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 2523;        
          
        // Head 213 starts at (0,-1), which is not its first-table pair (0,-3) shifted by (-2,+2);
        // only cooldownB moves. With 485 it ends at (0,0).
        case 213: 
        cooldownA = 0;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 2525;     
          
        // Head 214 starts at (-1,-1), the same pair as head 146 here.
        case 214: 
        cooldownA = -1;
        cooldownB = -1;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        return 2526;            
                
        // Unlisted heads start at (-1,-3), the same base as head 2 in this table, so head 2 and
        // the default give identical offsets and ids here.
        default: 
        cooldownA = -1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 5;
            cooldownB -= 1;
          }
        }
        // With template 524 the default ends at (-6,-4), the same result as head 2.
        return 33;
        
      }
    }
    else
    {
  
      // Reached when state is not 3 and flagged is true. Each case and the slot-4 rule match the
      // first table, except head 2, which starts here at the default's (2,-5) instead of (0,-3).
      // The state-3 and flagged paths therefore give different results only for head 2.
      switch(headId)
      {
        // Head 2 starts at (2,-5). Template 485 gives (0,-4), and 524 gives (-5,-6), the same as
        // the default case in this table.
        case 2:
        cooldownA = 2;
        cooldownB = -5;
        // As in the other tables, ids 443 and 523 keep the base pair, and so does every id other
        // than 485 and 524.
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            // The full 485 adjustment applies here, as when state is 3: two off cooldownA and one
            // onto cooldownB.
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            // The 524 adjustment here is (-7,-1), compared with (-5,-1) in the second table.
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        // Head 2 still returns 33 here, even though its offsets match the default's only in this
        // table.
        return 33;
                
        // Head 11 starts at (0,-3), as in the first table. With 485 it ends at (-2,-2), and with
        // 524 at (-7,-4).
        case 11: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 147;  
          
        // Head 23 starts at (1,-4). Template 485 gives (-1,-3), and 524 gives (-6,-5).
        case 23: 
        cooldownA = 1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 427;  
                
        case 24: 
        cooldownA = 1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 430;  
                
        // Head 25 starts at (3,-4). Template 485 gives (1,-3), and 524 gives (-4,-5).
        case 25: 
        cooldownA = 3;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 433;
                                
        case 26: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 436;        
                
        case 27: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 439;         
                
        case 28: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 442;
                
        case 112: 
        cooldownA = 1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 148;  
                
        // Head 113 starts at (-1,-3). Template 485 gives (-3,-2), and 524 gives (-8,-4).
        case 113: 
        cooldownA = -1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 443;  
                
        case 124: 
        cooldownA = 1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1235;
                
        case 125: 
        cooldownA = -1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1237;   
                
        // Heads 126 and 127 again share (-1,-4); only the second table separates them.
        case 126: 
        cooldownA = -1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1255;   
                
        case 127: 
        cooldownA = -1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1257;  
                
        case 137: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1309; 
                
        case 138: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1311;   
                
        // Head 139 starts at (2,-5), the same as the default and as head 2 in this table. With 524
        // it ends at (-5,-6).
        case 139: 
        cooldownA = 2;
        cooldownB = -5;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1315;
                
        // Head 140 starts at (3,-4), the same as head 25.
        case 140: 
        cooldownA = 3;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1313;   
                
        case 146: 
        cooldownA = 1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1416;   
                
        // Heads 147, 149 and 151 share (-2,-4). With 524 the pair ends at (-9,-5).
        case 147: 
        cooldownA = -2;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1418; 
        
        case 148: 
        cooldownA = 0;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1422;   
                
        case 149: 
        cooldownA = -2;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1424;  
                
        case 150: 
        cooldownA = 0;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1441;          
        
        // Head 151 returns 1439, while head 150 returns 1441 and head 152 returns 1447.
        case 151: 
        cooldownA = -2;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1439; 
       
        case 152: 
        cooldownA = 1;
        cooldownB = -4;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1447; 
        
        case 153: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1445; 
          
        case 158: 
        cooldownA = -2;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1585; 
          
        case 159: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1589;  
          
        // Head 160 starts at (2,-2). Template 485 gives (0,-1), and 524 gives (-5,-3).
        case 160: 
        cooldownA = 2;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1587;   
          
        case 161: 
        cooldownA = 3;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1595;   
          
        // Head 162 starts at (-5,-3). With 524 it ends at (-12,-4), the lowest cooldownA of this
        // table.
        case 162: 
        cooldownA = -5;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1597;   
          
        // Head 163 starts at (-3,-2). Template 485 gives (-5,-1), and 524 gives (-10,-3).
        case 163: 
        cooldownA = -3;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1604;   
        
        case 179: 
        cooldownA = 3;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 1978;   
          
        case 182: 
        cooldownA = 3;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2006; 
          
        // Head 185 starts at (-4,-3). Template 485 gives (-6,-2), and 524 gives (-11,-4).
        case 185: 
        cooldownA = -4;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2129;     
          
        case 188: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2156;   
          
        case 205: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2451;  
        
        // Head 210 starts at (0,-5). With 524 it ends at (-7,-6), the lowest cooldownB of this
        // table.
        case 210: 
        cooldownA = 0;
        cooldownB = -5;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2519;
          
        case 211: 
        cooldownA = -1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2521; 
          
        // Head 212 starts at (-2,-2). Template 485 gives (-4,-1), and 524 gives (-9,-3).
        case 212: 
        cooldownA = -2;
        cooldownB = -2;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2523;        
          
        case 213: 
        cooldownA = 0;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2525;     
          
        // Head 214 starts at (1,-3), the same as head 146. Template 485 gives (-1,-2), and 524
        // gives (-6,-4).
        case 214: 
        cooldownA = 1;
        cooldownB = -3;
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
        if(slots[4].template.id == 485)
        {
        cooldownA -= 2;
        cooldownB += 1;
        }
        else if(slots[4].template.id == 524)
        {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        return 2526;            
                
        // Unlisted heads start at (2,-5), the same as head 2 and head 139 in this table.
        default: 
        cooldownA = 2;
        cooldownB = -5;
        // The slot-4 lookup runs on this path too, so slots[4] must be filled even for an unknown
        // head.
        if(slots[4].template.id != 443 && slots[4].template.id != 523)
        {
          if(slots[4].template.id == 485)
          {
            cooldownA -= 2;
            cooldownB += 1;
          }
          else if(slots[4].template.id == 524)
          {
            cooldownA -= 7;
            cooldownB -= 1;
          }
        }
        // This ends the last table. Because every path returns from inside a case, the method has
        // no return after the switches.
        return 33;
        
      }
    }
  }
}
