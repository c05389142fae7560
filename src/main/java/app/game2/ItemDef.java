/*
 * Allocates a Frame array whose length depends on the size code (0 gives 8, 1 gives 18, 2 gives
 * 10, 3 gives 2); any other code leaves frames null.
 */
package app.game2;

public final class ItemDef
{

public Frame[] frames;

public ItemDef(int size)
{
    if (size == 0)
    {
        this.frames = new Frame[8];
    }
    if (size == 1)
    {
        this.frames = new Frame[18];
    }
    if (size == 2)
    {
        this.frames = new Frame[10];
    }
    if (size == 3)
    {
        this.frames = new Frame[2];
    }
}

}
