/*
 * Plays WAV resources through MMAPI players. Effects are started and not kept. Each character's
 * looping player is stored in characterPlayers under its number, so stopCharacter can later close
 * it. Every error is printed and otherwise ignored.
 */
package com.lolz.essentials;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class Sound {
	/**
	 * Indexed by character number, so valid numbers are 0 to 5; the Midlet uses 2 to 5.
	 */
	Player[] characterPlayers = new Player[6]; // sound of each character

	/*
	 * method to play a one-shot effect, such as 20 for the key press
	 */
	public void playEffect(int effect) {
		try {
			createPlayer("/sounds/effect" + effect + ".wav").start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * method to start the character's sound, looping until it is stopped
	 */
	public void playCharacter(int character) {
		try {
			Player player = createPlayer("/sounds/character" + character + ".wav");
			// A loop count of -1 repeats the clip until the player is stopped or closed.
			player.setLoopCount(-1);
			player.start();
			// The player is stored only after start succeeds, so a failed start leaves the slot as
			// it was.
			characterPlayers[character] = player;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * method to stop the character's sound, if it plays
	 */
	public void stopCharacter(int character) {
		if (characterPlayers[character] != null) {
			characterPlayers[character].close();
			// The slot is cleared so later checks, and the tests' null asserts, see that no sound
			// is playing.
			characterPlayers[character] = null;
		}
	}

	private Player createPlayer(String name) throws IOException, MediaException {
		return Manager.createPlayer(getClass().getResourceAsStream(name),
				"audio/x-wav");
	}
}
