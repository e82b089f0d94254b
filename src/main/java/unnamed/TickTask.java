/*
 * Keeps the menu it was given and calls nextFrame on that menu's characterSprite each time a timer
 * runs it.
 */
package unnamed;

import java.util.TimerTask;

/*
 * task that advances the character icon by one frame on each tick
 */
final class TickTask extends TimerTask {
	private CharacterMenu menu;

	TickTask(CharacterMenu menu) {
		this.menu = menu;
	}

	public void run() {
		menu.characterSprite.nextFrame();
	}
}
