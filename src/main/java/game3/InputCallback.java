package game3;

/**
 * Takes the text that the chat input sends, or its closing.
 */
public interface InputCallback {
    /**
     * The text that was sent, with the tag that goes with it.
     */
    void onSubmit(String text, String tag);

    /**
     * Called when the input closes without sending anything.
     */
    void onCancel();
}
