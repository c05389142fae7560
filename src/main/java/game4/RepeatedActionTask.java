/*
 * Clears world slot 0x21 and sends one short packet for that slot. It then sends the triple packet
 * with the stored coordinates count times, 20 ms apart.
 */
package game4;

public final class RepeatedActionTask implements Runnable {
    private final int count;
    private final int x;
    private final int y;

    /**
     * The first argument is the repeat count and the second is the x coordinate.
     */
    RepeatedActionTask(int x, int x2, int y) {
        this.count = x;
        this.x = x2;
        this.y = y;
    }

    @Override
    public final void run() {
        World.clearSlot(0x21);
        PacketSender2.getInstance().sendShort40(0x21);
        for (int i = 0; i < count; i++) {
            PacketSender2.getInstance().sendTriple29(0x21, x, y);
            try {
                // An interrupt is swallowed and the loop carries on with the next send.
                Thread.sleep(20L);
            } catch (InterruptedException e) {
            }
        }
    }
}
