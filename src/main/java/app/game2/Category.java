/*
 * Named, numbered group of skill templates.
 */
package app.game2;

public final class Category {
	public Category() {
	}

	public String name;
	public int id;
	public SkillTemplate children[];
}
