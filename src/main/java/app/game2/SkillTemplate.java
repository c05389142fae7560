/*
 * Shared skill description: name, range, power, kind, cooldown, text lines and its SkillSlot
 * variants.
 */
package app.game2;

public final class SkillTemplate
{
  public int range;
  public SkillSlot[] variants;
  public String name;
  public int cooldownMillis;
  public byte kind;
  public String[] descriptions;
  public int power;

}
