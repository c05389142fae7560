package lib;

/**
 * MIDP's list under the program's name.
 */
public class List extends javax.microedition.lcdui.List {
    /**
     * listType must be one of MIDP's Choice types, such as IMPLICIT or EXCLUSIVE, or MIDP throws.
     */
    public List(String title, int listType) {
        super(title, listType);
    }
}
