/*
 * Keeps one lazily built chat text field and two on-screen Buttons. Event 8000 submits the typed
 * text, together with pendingText, to an InputCallback. Event 8001 deletes a character, and once
 * the field is empty it hides the field and cancels. activate and setText store the given text as
 * pendingText and as the field's tag, and may make the field visible. draw paints the field only
 * while it is visible.
 */
package game3;

public final class ChatInput implements Listener
{
    private static ChatInput instance;
    public SettingsPanel input;
    public boolean visible = false;
    public InputCallback callback;
    private long           lastSendTime = 0L;
    /**
     * Both Buttons sit just below the menu area, with send at the left edge and the second Button
     * 53 pixels in from the right. Both report to onEvent.
     */
    public Button sendTimer = new Button(Strings.sendLabel, this, 8000, 1, Config.screenHeight - Screen2.menuHeight + 1);
    public Button         hintTimer   = new Button(Strings.closeLabel, this, 8001, Config.screenWidth - 53, Config.screenHeight - Screen2.menuHeight + 1);
    public Button         retryTimer  = null;
    public String         pendingText = null;

    static
    {
        Static.regClass(16);
        cinitclone();
    }

    /**
     * Singleton accessor.
     */
    public static ChatInput getInstance()
    {
        return instance == null ? (instance = new ChatInput()) : instance;
    }

    /**
     * Sets up the text field used for chat input.
     */
    protected ChatInput()
    {
        this.input = new SettingsPanel();
        this.input.title = "chat";
        this.input.x = 16;
        // Leaves a 16-pixel margin on each side of the screen.
        this.input.width = GameCanvas.instance.getScreenWidth() - 32;
        this.input.y = Screen2.menuTop + 2;
        this.input.active = true;
        this.input.setMaxLength(40);
    }

    public final void activate(int restricted, InputCallback callback, String text)
    {
        this.hintTimer.label = Strings.deleteLabel;
        this.pendingText = text;
        this.input.setInputMode(restricted);

        // The callback and visibility change only when the field already holds text and no dialog
        // is open. The mode and the tag are set in every case.
        if (!this.input.getText().equals("") && Config.currentDialog == null)
        {
            this.callback = callback;
            this.visible = true;
        }

        this.input.tag = text;
    }

    /**
     * Does not change the field's content. It stores the text and shows the field when no dialog
     * is open, and also opens it if Config.autoOpen is set.
     */
    public final void setText(String text)
    {
        this.hintTimer.label = Strings.deleteLabel;
        this.pendingText = text;

        if (Config.currentDialog == null)
        {
            this.visible = true;

            if (Config.autoOpen)
            {
                this.input.open();
            }
        }

        this.input.tag = text;
    }

    public final void draw(ScaledGraphics g2d)
    {
        if (this.visible)
        {
            this.input.paint(g2d);
        }
    }

    @Override
    public final void onEvent(int event, Object arg)
    {
        switch (event)
        {
            case 8000:
                if (this.callback != null)
                {
                    long sendtime;
                    // at most one message per second
                    if ((sendtime = System.currentTimeMillis()) - this.lastSendTime < 1000L)
                    {
                        return;
                    }

                    // lastSendTime starts at 0, so the first submit always passes. A rejected
                    // press leaves the field unchanged.
                    this.lastSendTime = sendtime;
                    this.callback.onSubmit(this.input.getText(), this.pendingText);
                    this.input.setText("");
                    this.hintTimer.label = Strings.deleteLabel;
                }
                break;

            case 8001:
                this.input.deleteChar();

                // A press on an already empty field also lands here, so that button hides the
                // field and calls onCancel.
                if (this.input.getText().equals(""))
                {
                    this.visible = false;

                    if (this.callback != null)
                    {
                        this.callback.onCancel();
                    }
                }
                break;
        }
    }

    public static void cinitclone()
    {
    }
    public static void clears()
    {
        // Clearing the instance makes the next getInstance build a new field.
        instance = null;
    }
}
