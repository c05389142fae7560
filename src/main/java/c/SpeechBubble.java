/*
 * Shows timed speech bubbles above an actor and steps through multi-line messages one line at a
 * time. showMessage splits text on newlines, and createBubble wraps one line, binds it to its
 * owner through owner.chat and queues it for ticking. tick follows the owner and removes the
 * bubble when its time runs out or the owner's chat points elsewhere. draw paints box, tail and
 * text from the tracked anchor. For multi-line text the static current holds the active bubble,
 * and its Next button's command 8000 replaces it with a bubble for the next line until the lines
 * run out.
 */
package c;

import game2.Actor;
import game2.Button;
import game2.CommandListener2;
import game2.Drawer;
import app.game2.Entity;
import app.game2.Fonts;
import game2.Game;
import app.game2.GameMath;
import game2.ScaledGraphics;
import game2.Static;
import game2.Strings;

public final class SpeechBubble extends Entity implements CommandListener2
{

	/**
	 * Bubble width in pixels; the text wraps to this minus 10.
	 */
	private int width=100;







	/**
	 * Ticks left before tick removes the bubble; when it reaches 0 the bubble is removed on that
	 * same tick.
	 */
	private int ttl;






	/**
	 * Wrapped rows of the one line this bubble shows; each row is 12 pixels tall in draw.
	 */
	private String[] lines;

	/**
	 * Vertical draw offset that starts at 7 and drops by one per tick down to 1, so the bubble
	 * shifts 6 pixels over its first ticks.
	 */
	private int yOffset;
	private int lineIndex;
	private String[] allLines;
	private int anchorX;
	private int anchorY;
	private int heightOffset;
	private Actor owner;
	/**
	 * Bubble of the multi-line message being stepped through, or null when there is none.
	 */
	public static SpeechBubble current;

	public Button slot;

	static {
		Static.regClass(15);
		cinitclone();
	}

	public static void showMessage(final String string, final Actor anim)
	{
		final String[] ls = GameMath.splitString(string,"\n",0);
		if (ls.length==1)
		{
			// A single line leaves current untouched, so a multi-line sequence already running
			// keeps its state.
			SpeechBubble.createBubble(ls[0],1000,anim);
		}
		else
		{
			current=SpeechBubble.createBubble(ls[0],1000,anim);
			current.lineIndex=0;
			SpeechBubble.current.allLines=ls;
			// Command 8000 from this button reaches handleMessage, which moves on to the next
			// line.
			SpeechBubble.current.slot=new Button(Strings.nextLabel,SpeechBubble.current,8000,null);
		}
	}

	public static SpeechBubble createBubble(final String line, final int ttl, final Actor owner)
	{
		final SpeechBubble speechBubble=new SpeechBubble();
		// Lines under 10 characters get a 64-pixel bubble, but a 128-pixel-wide screen forces 128
		// whatever the length.
		if (line.length()<10)
		{
			speechBubble.width=64;
		}
		if (Game.screenWidth==128)
		{
			speechBubble.width=128;
		}
		speechBubble.lines=Fonts.wrapFont.wrapText(line,speechBubble.width-10);
		speechBubble.ttl=ttl;
		speechBubble.owner=owner;
		speechBubble.anchorX=owner.posX;
		speechBubble.anchorY=owner.posY;
		// Pointing owner.chat at the new bubble makes any earlier bubble of this owner remove
		// itself on its next tick.
		owner.chat=speechBubble;
		speechBubble.yOffset=7;
		Entity.updateList.addElement(speechBubble);
		return speechBubble;
	}

	@Override
	public final void tick()
	{
		if (this.owner!=null) {
			this.anchorX=this.owner.posX;
			this.anchorY=this.owner.posY;
			// Keeps the bubble 10 pixels above the owner's height even while the owner moves.
			this.heightOffset=this.owner.height+10;
		}
		if (this.ttl>0) {
			--this.ttl;
		}
		if (this.yOffset>1) {
			--this.yOffset;
		}
		// Removal happens in three cases: the owner now shows another bubble, the owner's bubble
		// was cleared, or ttl ran out.
		if ((this.owner!=null && this.owner.chat!=null && this.owner.chat!=this) || (this.owner!=null && this.owner.chat==null) || this.ttl==0) {
			Entity.drawList.removeElement(this);
			Entity.updateList.removeElement(this);
		}
	}

	@Override
	public final void draw(final ScaledGraphics g)
	{
		final int drawX=this.anchorX;
		final int drawY=this.anchorY;
		g.setColor(16777215);
		// White fill (0xFFFFFF) then a black outline one pixel narrower. Worked example: one row,
		// anchorY 100, owner height 30 (heightOffset 40), yOffset 1 gives a box top of
		// 100-40-15+1-12-10=24 and height 25; the tail then sits at y 48 and the text row at y 30.
		g.fillRoundRect(drawX-this.width / 2 -1,drawY-this.heightOffset - 15+this.yOffset-this.lines.length * 12 -10,this.width+2,(this.lines.length+1) * 12+1,12,12);
		g.setColor(0);
		g.drawRoundRect(drawX-this.width / 2 -1,drawY-this.heightOffset - 15+this.yOffset-this.lines.length * 12 -10,this.width+1,(this.lines.length+1) * 12,12,12);
		Drawer.drawImage(g,941,drawX -3,drawY-this.heightOffset - 15+this.yOffset+2,0,17);
		for (int i=0; i<this.lines.length; ++i) {
			Fonts.bubbleFont.drawString(g,this.lines[i],drawX,drawY-this.heightOffset - 15+this.yOffset+i * 12-this.lines.length * 12 -4,2);
		}
	}

	@Override
	public final void handleMessage(final int id, final Object obj)
	{
		switch (id) {
			case 8000:
			{
				// Works on current rather than this; after the last line it clears owner.chat, so
				// the shown bubble drops on its next tick.
				final int nextIndex=SpeechBubble.current.lineIndex+1;
				if (nextIndex>=SpeechBubble.current.allLines.length)
				{
					SpeechBubble.current.owner.chat=null;
					SpeechBubble.current=null;
					return;
				}
				final SpeechBubble newChat=SpeechBubble.createBubble(SpeechBubble.current.allLines[nextIndex],1000,SpeechBubble.current.owner);
				newChat.lineIndex=nextIndex;
				newChat.allLines=SpeechBubble.current.allLines;
				// The first bubble's button is handed on to each following bubble.
				newChat.slot=SpeechBubble.current.slot;
				SpeechBubble.current=newChat;
				break;
			}
		}
	}

	public static void cinitclone() {
	}


	public static void clears() {
		// Reset hook reached through Static.clears(15); drops any multi-line sequence in progress.
		current = null;
	}
}
