/**
 * Tries zones 15 to 29 in turn. For each zone other than the current one, if object 13 is found it
 * walks to it when more than 22 px off on either axis, asks for the zone, refreshes the state and
 * waits 100 ms. After each zone it stops once a boss with hp above zero and nonzero status is
 * listed; if the object is missing, the monsters are still checked.
 */
public final class TargetFinder implements Runnable
{
	TargetFinder()
	{
	}

	@Override
	public final void run()
	{
		for (int z = 15; z < 30; ++z)
		{
			if (GameState.currentZone != z)
			{
				final MonsterSprite m = World.findObject(13);
				if (m != null)
				{
					if (Math.abs(m.x - Player2.getInstance().x) > 22 || Math.abs(m.y - Player2.getInstance().y) > 22)
					{
						Player2.moveTo(m.x, m.y);
					}
					ActionSender.getInstance().changeZone(z, -1);
					GameState.refresh();
					try
					{
						Thread.sleep(100L);
					}
					catch (InterruptedException ex)
					{
					}
				}
			}
			for (int j = 0; j < World.monsters.size(); ++j)
			{
				final Monster ghost = (Monster) World.monsters.elementAt(j);
				if (ghost.isBoss && ghost.hp > 0 && ghost.status != 0)
				{
					return;
				}
			}
		}
	}
}
