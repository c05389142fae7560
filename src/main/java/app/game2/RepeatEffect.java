package app.game2;

public final class RepeatEffect implements Runnable {
    private final int count;
    private final int x;
    private final int y;

    RepeatEffect(int repeatCount, int posX, int posY) {
        this.count = repeatCount;
        this.x = posX;
        this.y = posY;
    }

    @Override
    public final void run() {
        GameState.beginCast(33);
        PacketSender.getInstance().sendPickUp(33);
        // beginCast and sendPickUp go out once, then count trade packets 20 ms apart. A count of 0
        // or less sends none.
        for (int i = 0; i < this.count; i++) {
            PacketSender.getInstance().sendTrade(33, this.x, this.y);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
