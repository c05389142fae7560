package game3;

/**
 * One hit box of a sprite definition, as SpriteInfo holds them.
 */
public final class HitBox {
}
