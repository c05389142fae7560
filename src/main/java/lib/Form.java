package lib;

/**
 * MIDP's form under the program's name.
 */
public class Form extends javax.microedition.lcdui.Form {
    /**
     * Takes only a title, so the form starts with no items.
     */
    public Form(String title) {
        super(title);
    }
}
