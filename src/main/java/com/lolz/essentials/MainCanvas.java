/*
 * Full-screen canvas that hosts the one CharacterMenu. It clears to black and passes painting, key
 * presses and taps to the menu. Its own thread repaints about every 50 ms and watches the static
 * exitFlag, which the menu sets to 1 to go back to the Midlet's character list.
 */
package com.lolz.essentials;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.CharacterMenu;

public class MainCanvas extends Canvas implements Runnable {
	public Midlet midlet;
	public Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);
	public static int exitFlag = 0; // set to 1 by the menu to leave it
	CharacterMenu menu; // the one menu, entered again each time

	public MainCanvas(Midlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		menu = new CharacterMenu(this);
		// The thread starts in the constructor and never ends, so the Midlet builds only one
		// canvas and reuses it.
		new Thread(this).start();
	}

	/*
	 * repaints on a loop so that the animation shows, and returns to the
	 * character choice once the menu is left
	 */
	public void run() {
		while (true) {
			if (exitFlag == 1) {
				// The flag is reset before the list is shown, so each exit switches screens only
				// once; the tests wait for this reset to know the list is back.
				exitFlag = 0;
				midlet.showCharacters();
			}
			repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		menu.paint(g);
	}

	protected void keyPressed(int keyCode) {
		menu.handleKey(keyCode);
	}

	protected void pointerPressed(int x, int y) {
		menu.pointerPressed(x, y);
	}
}
