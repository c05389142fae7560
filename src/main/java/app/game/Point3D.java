/*
 * Mutable integer point. The two-argument constructor leaves posZ at 0.
 */
package app.game;

public final class Point3D {
    public int posX;
    public int posY;
    public int posZ;
    

    public Point3D(int posX, int posY, int posZ) {
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
    }
    public Point3D(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }
}
