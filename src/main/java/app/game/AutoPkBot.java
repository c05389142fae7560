package app.game;

public final class AutoPkBot extends BotBase {
	private long lastAttackTime;
	private static long lastSearchTime;

	static {
		Static.regClass(5);
		cinitclone();
	}

	public final void initState() {
		super.resetBase();
		if (BotConfig.pkMapId == -1 || BotConfig.pkX == -1 || BotConfig.pkY == -1) {
			BotConfig.pkMapId = 70;
			BotConfig.pkX = 1500;
			BotConfig.pkY = 528;
		}

		this.state = BotConfig.pkMapId;
		this.stateArg = BotConfig.pkZoneId;
		this.stateReady = GameState.isSpecialMap(BotConfig.pkMapId);
	}

	@Override
	protected final void update() {
		if (this.isBusy()) {
			this.setBusy(true);
			this.setDelay(1500L);
		} else if (this.state == GameState.mapId && this.stateArg == GameState.zoneId) {
			if (Actor.getInstance().posX != BotConfig.pkX || Actor.getInstance().posY != BotConfig.pkY) {
				if (BotConfig.pkX != -1 && BotConfig.pkY != -1) {
					Actor.scrollTo(BotConfig.pkX, BotConfig.pkY);
				} else {
					BotConfig.pkX = Actor.getInstance().posX;
					BotConfig.pkY = Actor.getInstance().posY;
				}

				this.setDelay(500L);
			} else {
				if (System.currentTimeMillis() - lastSearchTime >= 300L) {
					SyncVector nearby = new SyncVector();

					for (int i = 0; i < GameData.actors.size(); ++i) {
						Actor other;
						if ((other = (Actor) GameData.actors.elementAt(i)).hp > 0 && other.side == 3
								&& Math.abs(Actor.getInstance().posX - other.posX) <= 50
								&& Math.abs(Actor.getInstance().posY - other.posY) <= 50
								&& nearby.size() <= skillSlot.sizeZ) {
							nearby.addElement(other);
							if (other.hp > 0 && other.side == 3 && Math.abs(Actor.getInstance().posX - other.posX) <= 50) {
								ServerMessenger.getInstance().sendInventoryUpdate(new SyncVector(), nearby, 2);
								lastSearchTime = System.currentTimeMillis();
							}
						}
					}
				}

				BotConfig.tick();
				if (System.currentTimeMillis() - lastAttackTime >= 30000L) {
					BotConfig.chat.send("chao e. a dung day tu chieu");
					lastAttackTime = System.currentTimeMillis();
				}
			}
		} else {
			this.transition(this.state, this.stateArg, this.fallbackX, this.fallbackY);
		}

	}

	@Override
	public final String toString() {
		return "Auto đánh pk";
	}

	public static void cinitclone() {
	}

	public static void clears() {
		lastSearchTime = 0L;
	}
}
