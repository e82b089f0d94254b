/*
 * Entry point. On the first startApp it loads the images, builds the canvas and a four-name
 * implicit List, and then shows the list. Choosing a name sets the menu's character, restarts the
 * menu and switches to the canvas. The canvas thread later returns here through showCharacters.
 * objsound is the Midlet's one Sound, and the tests read its players.
 */
package com.lolz.essentials;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.CharacterMenu;

import ads.AdBanner;

public class Midlet extends MIDlet implements CommandListener {
	public static Image adImgV; // ad network's banner, null while none is served
	public Sound objsound = new Sound();
	public AdBanner vservAdBanner = new AdBanner();
	private List characters; // character choice
	private MainCanvas canvas;

	protected void startApp() {
		// A resume after pauseApp keeps the existing canvas, its thread and the list, and only
		// shows the list again.
		if (canvas == null) {
			try {
				GameAssets.load();
			} catch (IOException e) {
				e.printStackTrace();
			}
			canvas = new MainCanvas(this);
			characters = new List("Characters", List.IMPLICIT, new String[] {
					"Witch", "Ghost", "Warewolf", "Creepy" }, null);
			characters.setCommandListener(this);
		}
		showCharacters();
	}

	/*
	 * method to show the character choice
	 */
	void showCharacters() {
		Display.getDisplay(this).setCurrent(characters);
	}

	/*
	 * a character is chosen: the menu starts for it
	 */
	public void commandAction(Command c, Displayable d) {
		// paint names characters 2 to 5
		CharacterMenu.setSelectedCharacter(characters.getSelectedIndex() + 2);
		// The canvas and menu are made once, so the menu is restarted on every choice; for
		// example, Ghost at index 1 becomes character 3.
		canvas.menu.start();
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
