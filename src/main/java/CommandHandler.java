/**
 * Shared listener for every button made through makeButton; handleCommand picks a branch by action
 * id. 999 only closes the dialog. 100 closes the connection, stops the canvas, passes the data on
 * as a string and ends the midlet. 101 falls back to language 0 if needed and returns to the main
 * screen. 93 opens an input prefilled with the next-map sleep, and its button reports 94, which
 * stores the value.
 */
public final class CommandHandler implements CommandListener2
{
	private static CommandHandler instance;

	public static void cinitclone()
	{
		CommandHandler.instance = new CommandHandler();
	}

	public static CommandHandler getInstance()
	{
		return CommandHandler.instance;
	}

	public static void showDialog(final String text, final Button yesCmd)
	{
		// Passing yesCmd as the middle button centers it on screen.
		GameCanvas.messageDialog.setMessage(text, null, yesCmd, null);
		GameCanvas.currentDialog = GameCanvas.messageDialog;
	}

	public static Button makeButton(final String label, final int id)
	{
		return new Button(label, CommandHandler.instance, id, null);
	}

	void noop()
	{
	}

	@Override
	public final void handleCommand(final int action, final Object data)
	{
		switch (action)
		{
		case 999:
			GameCanvas.closeDialog();
			break;
		case 100:
			GameCanvas.closeDialog();
			ConnectionFactory.getInstance().close();
			GameCanvas.instance.stop();
			// Null data becomes the string "null" here.
			MainMidlet.request(String.valueOf(data));
			MainMidlet.instance.notifyDestroyed();
			break;
		case 101:
			GameCanvas.currentDialog = null;
			// The setting is written only when it differs; ErrorCodes.load runs after the language
			// is set, so the texts reload in language 0.
			if (SettingsStore.getInt("indLanguage") != 0)
			{
				ErrorCodes.language = 0;
				SettingsStore.setInt("indLanguage", 0);
				ErrorCodes.load();
				SettingsStore.save();
			}
			GameCanvas.reset();
			GameCanvas.mainScreen.show();
			break;
		case 93:
			GameCanvas.inputDialog.open("Tốc độ next map (millisecond)", new Button("Đặt", this, 94, null), 1);
			GameCanvas.inputDialog.textField.setText(String.valueOf(BotConfig.nextMapSleep));
			break;
		case 94:
		{
			// Starting from the current value means bad text keeps it: "abc" or "-5" leave it
			// unchanged, while "500" is stored and saved under nmSleep.
			long w = BotConfig.nextMapSleep;
			try
			{
				final String text = GameCanvas.inputDialog.textField.getText();
				w = Long.parseLong(text);
			}
			catch (NumberFormatException ex)
			{
			}
			if (w > 0L)
			{
				BotConfig.nextMapSleep = w;
				SettingsStore.setString("nmSleep", String.valueOf(BotConfig.nextMapSleep));
			}
			GameCanvas.closeDialog();
			break;
		}
		}
	}

	public static void clears()
	{
		// Buttons made after this get a null listener.
		CommandHandler.instance = null;
	}

	static
	{
		Static.regClass(28);
		cinitclone();
	}
}
