/*
 * Plays a sprite animation as an entry in the shared Effect.active list, which update and draw
 * then advance and render once per frame. The four factory methods choose a fixed position, a
 * mirrored fixed position, an actor to follow, or an actor to follow until a deadline. A non-zero
 * expireTime makes the animation loop until that wall-clock time. Otherwise loopCount counts full
 * passes through the frames. When an animation of type 120 ends, Game.effectActive is cleared.
 */
package app.game;

public final class AnimatedEffect extends Effect {

	private Animation anim;
	private int frame;
	private int posX;
	private int posY;
	/**
	 * A value of 1 draws the sprite as authored; any other value negates the frame's offsetX and
	 * draws with transform 2.
	 */
	private int direction = 1;
	private Actor target;
	private short loopCount = 0;
	/**
	 * Zero selects loop-counted mode; a non-zero value is a System.currentTimeMillis deadline.
	 */
	private long expireTime = 0L;

	public static void addSprite(int type, int inx, int posY, int loops) {
		AnimatedEffect fx = new AnimatedEffect();
		fx.anim = GameData.animations[type];
		fx.posX = inx;
		fx.posY = posY;
		fx.loopCount = (short) loops;
		Effect.active.addElement(fx);
	}

	public static void addDirectedSprite(int type, int inx, int posY, int loops, byte direction) {
		AnimatedEffect fx = new AnimatedEffect();
		fx.anim = GameData.animations[type];
		fx.posX = inx;
		fx.posY = posY;
		fx.loopCount = (short) loops;
		fx.direction = direction;
		Effect.active.addElement(fx);
	}

	public static void addFollowing(int type, Actor actor, int loops) {
		AnimatedEffect fx = new AnimatedEffect();
		fx.anim = GameData.animations[type];
		fx.target = actor;
		fx.loopCount = (short) loops;
		Effect.active.addElement(fx);
	}

	public static void addTimed(int type, Actor actor, int seconds) {
		AnimatedEffect fx = new AnimatedEffect();
		fx.anim = GameData.animations[type];
		fx.target = actor;
		// For example, 3 seconds gives a deadline 3000 ms from now; the multiplication is done in
		// int before widening to long.
		fx.expireTime = System.currentTimeMillis() + seconds * 1000;
		Effect.active.addElement(fx);
	}

	@Override
	public final void draw(ScaledGraphics g) {
		if (this.target != null) {
			// Following effects copy the actor's position on every draw, so they track it without
			// any work in update.
			this.posX = this.target.posX;
			this.posY = this.target.posY;
		}

		// With direction -1, a frame offsetX of 5 lands 5 pixels left of posX, mirroring the frame
		// about the anchor.
		int x = posX + (anim.frames[frame].offsetX * direction);
		int y = posY + anim.frames[frame].offsetY;
		if (Game.isOnScreen(x, y)) {
			DrawUtil.drawSprite(g, anim.frames[frame].spriteId, x, y, (direction == 1) ? 0 : 2, 3);
		}
	}

	@Override
	public final void update() {
		if (expireTime != 0L) {
			++frame;
			if (frame >= anim.frames.length) {
				frame = 0;
			}

			if (System.currentTimeMillis() - expireTime > 0L) {
				if (anim.type == 120) {
					Game.effectActive = false;
				}

				Effect.active.removeElement(this);
			}
		} else {
			++frame;
			if (frame >= anim.frames.length) {
				// Loops of 2 remove the effect after the second full pass; 0 or a negative count
				// still plays one pass, because the first decrement already gives a value of 0 or
				// less.
				--loopCount;
				if (loopCount <= 0) {
					if (anim.type == 120) {
						Game.effectActive = false;
					}

					Effect.active.removeElement(this);
				} else {
					frame = 0;
				}
			}
		}

		// The check runs only on ticks divisible by 11, and drops effects whose actor has left
		// GameData.actors; the Actor.getInstance() actor is exempt.
		if (Game.tick % 11 == 0) {
			if (target != null && target != Actor.getInstance() && !GameData.actors.contains(target)) {
				Effect.active.removeElement(this);
			}
		}
	}
}
