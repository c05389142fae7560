package game3;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack
{
    private static Vector registry = new Vector();
    public Static()
    {
        super(registry);
    }
    public static void regClass(int id)
    {
        registry.addElement(new Integer(id));
    }
    public final void cinitclones(int id)
    {
        switch(id)
        {
            case 52:
                ScaledGraphics.cinitclone();
                break;
        }
    }

    public final void clears(int id)
    {
        switch(id)
        {
            case 52:
                ScaledGraphics.clears();
                break;
        }
    }
}
