package game2;

/**
 * Plain holder. Fields stay 0 or null until assigned.
 */
public final class Notice {

    public int id;
    public String title;
    public String label;
}
