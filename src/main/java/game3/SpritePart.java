package game3;

/**
 * One part of a sprite definition, as SpriteInfo holds them.
 */
public final class SpritePart {
}
