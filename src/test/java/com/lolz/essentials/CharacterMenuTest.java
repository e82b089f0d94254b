/*
 * Starts the MIDlet once in MicroEmulator's headless host and drives it the way a user would:
 * choosing list entries, sending key codes and tapping the canvas. Before each test, backToList
 * raises exitFlag and waits for the canvas thread to take it, so every test starts at the
 * character list. Screens are checked by painting into an offscreen image and reading pixels.
 * Sounds are checked through the Sound players, and banner taps through the messages the host
 * reports.
 */
package com.lolz.essentials;

import static common.Common.SCREEN_HEIGHT;
import static common.Common.SCREEN_WIDTH;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import common.Common;

/*
 * runs the MIDlet in the headless host and uses it as a user does
 */
public class CharacterMenuTest {
	static Midlet midlet;
	static Vector messages = new Vector(); // what the host was asked to show
	/**
	 * BAR is the banner height the tests assume: the top banner ends at y 39 and the bottom one
	 * starts at 280. PLAY and PAUSE are the opaque colours at the button centre.
	 */
	static final int BAR = 40, PLAY = 0xFF00A000, PAUSE = 0xFFC80000;
	MainCanvas canvas;

	@BeforeClass
	public static void startHost() throws Exception {
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				messages.addElement(text);
			}
		});
		Headless.main(new String[] { "--appclassloader", "system",
				"--resizableDevice", "240", "320", "com.lolz.essentials.Midlet" });
		// The MIDlet may not exist yet when main returns, so the bridge is polled.
		while (MIDletBridge.getCurrentMIDlet() == null)
			Thread.sleep(50);
		midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
	}

	@Before
	public void backToList() throws Exception {
		MainCanvas.exitFlag = 1;
		// This relies on the canvas thread running, since only that thread sets the flag back to
		// 0.
		while (MainCanvas.exitFlag == 1)
			Thread.sleep(20);
		// Cleared after the switch, so each test counts only its own messages.
		messages.removeAllElements();
	}

	static Displayable current(Class type) throws InterruptedException {
		// Polls at most 100 times 20 ms, about 2 s, then returns whatever is current, so a
		// caller's cast can fail on a timeout.
		for (int i = 0; i < 100 && !type.isInstance(Display.getDisplay(midlet).getCurrent()); i++)
			Thread.sleep(20);
		return Display.getDisplay(midlet).getCurrent();
	}

	void choose(int index) throws InterruptedException {
		List list = (List) current(List.class);
		list.setSelectedIndex(index, true);
		// Calls commandAction on the test thread, as the List would for its select command.
		midlet.commandAction(List.SELECT_COMMAND, list);
		canvas = (MainCanvas) current(MainCanvas.class);
	}

	int[] screen() {
		Image image = Image.createImage(SCREEN_WIDTH, SCREEN_HEIGHT);
		// Paints into an offscreen image rather than the display, so the result does not wait on
		// the canvas thread's repaint.
		canvas.paint(image.getGraphics());
		int[] pixels = new int[SCREEN_WIDTH * SCREEN_HEIGHT];
		image.getRGB(pixels, 0, SCREEN_WIDTH, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		return pixels;
	}

	int pixel(int x, int y) {
		// Each call repaints the whole screen, so two calls can see different animation frames.
		return screen()[y * SCREEN_WIDTH + x];
	}

	Player sound(int character) {
		return midlet.objsound.characterPlayers[character];
	}

	@Test
	public void startShowsTheFourCharacters() throws Exception {
		List list = (List) current(List.class);
		assertEquals(4, list.size());
		assertEquals("Warewolf", list.getString(2));
	}

	@Test
	public void choosingOpensTheMenuForThatCharacter() throws Exception {
		choose(1);
		int[] ghost = screen();
		backToList();
		choose(3);
		int[] creepy = screen();
		boolean orange = false, differ = false;
		// Rows BAR to BAR+29 must hold orange 0xFFFFA500 for Ghost (character 3) and must differ
		// from Creepy (character 5).
		for (int i = BAR * SCREEN_WIDTH; i < (BAR + 30) * SCREEN_WIDTH; i++) {
			orange |= ghost[i] == 0xFFFFA500;
			differ |= ghost[i] != creepy[i];
		}
		assertTrue(orange && differ);
	}

	@Test
	public void fireTogglesTheCharactersSound() throws Exception {
		choose(1);
		int[] stopped = screen();
		// These tests use -5 as fire, -1 and -2 to move the selection, and -7 as the right soft
		// key.
		canvas.keyPressed(-5);
		Player player = sound(3);
		Thread.sleep(300);
		// A media time above 0 after 300 ms shows that the looping clip is running.
		assertTrue(player.getMediaTime() > 0);
		int[] playing = screen();
		assertEquals(PAUSE, playing[160 * SCREEN_WIDTH + 120]);
		// the text under the button, above the animating icons
		assertFalse(Arrays.equals(Arrays.copyOfRange(stopped, 190 * SCREEN_WIDTH, 225 * SCREEN_WIDTH),
				Arrays.copyOfRange(playing, 190 * SCREEN_WIDTH, 225 * SCREEN_WIDTH)));
		canvas.keyPressed(-5);
		assertNull(sound(3));
		long time = player.getMediaTime();
		Thread.sleep(200);
		// After the second fire, the closed player's media time must not move.
		assertEquals(time, player.getMediaTime());
		assertEquals(PLAY, pixel(120, 160));
	}

	@Test
	public void upAndDownWrapAndMoveTheMarker() throws Exception {
		choose(0);
		// Right after a choice the play button has focus, and its orange box is sampled at x 93.
		assertEquals(0xFFFFA500, pixel(93, 160)); // box around the play button
		canvas.keyPressed(-2);
		// Under -2 the selection runs from the button to the bottom banner and then wraps to the
		// top one, and -1 walks back. -1 as a pixel is opaque white.
		assertEquals(-1, pixel(120, SCREEN_HEIGHT - BAR)); // marker over the bottom banner
		assertEquals(0xFF000000, pixel(93, 160));
		canvas.keyPressed(-2);
		assertEquals(-1, pixel(120, BAR - 1)); // marker over the top banner
		canvas.keyPressed(-1);
		assertEquals(-1, pixel(120, SCREEN_HEIGHT - BAR));
		canvas.keyPressed(-1);
		assertEquals(0xFFFFA500, pixel(93, 160));
		assertTrue(pixel(120, BAR - 1) != -1);
	}

	@Test
	public void fireOnABannerGoesToTheStudio() throws Exception {
		choose(0);
		canvas.keyPressed(-1);
		// From the button, -1 wraps to the top banner and then moves to the bottom one, so the two
		// fires give two messages.
		canvas.keyPressed(-5);
		canvas.keyPressed(-1);
		canvas.keyPressed(-5);
		assertStudioShown(2);
	}

	void assertStudioShown(int times) throws InterruptedException {
		// Waits about 2 s for the count and then requires it exactly, so an extra message also
		// fails.
		for (int i = 0; i < 100 && messages.size() < times; i++)
			Thread.sleep(20);
		assertEquals(times, messages.size());
		assertTrue(messages.lastElement().toString().endsWith("http://www.studio.example"));
	}

	@Test
	public void rightSoftKeyStopsAndLeaves() throws Exception {
		choose(2);
		canvas.keyPressed(-5);
		assertNotNull(sound(4));
		// Creepy is character 4. The soft key must close its player and return to the list, and
		// choosing again must show PLAY, so no playing state carries over.
		canvas.keyPressed(-7);
		assertNull(sound(4));
		assertTrue(current(List.class) instanceof List);
		choose(2);
		assertEquals(PLAY, pixel(120, 160));
	}

	@Test
	public void theCharacterIconAnimates() throws Exception {
		choose(0);
		int frame = pixel(10, SCREEN_HEIGHT - BAR - 10);
		// 600 ms is expected to cover at least one TickTask run that changes the sampled icon
		// pixel.
		Thread.sleep(600);
		assertTrue(frame != pixel(10, SCREEN_HEIGHT - BAR - 10));
	}

	@Test
	public void tapsActByRegion() throws Exception {
		choose(1);
		// Taps are classed by y: 39 is in the top banner, 280 in the bottom one, and 40 in the
		// middle toggles the sound. The corner 239,319 lies in the bottom banner's rows but is
		// expected to stop the sound and leave.
		canvas.pointerPressed(120, BAR - 1);
		assertStudioShown(1);
		canvas.pointerPressed(120, SCREEN_HEIGHT - BAR);
		assertStudioShown(2);
		canvas.pointerPressed(120, BAR);
		assertNotNull(sound(3));
		canvas.pointerPressed(239, 319);
		assertNull(sound(3));
		assertTrue(current(List.class) instanceof List);
	}

	@Test
	public void resizerTakesTheNearestPixelAndKeepsAlpha() {
		int[] pixels = { 0x80FF0000, 0xFF00FF00, 0xFF0000FF, 0x00000000 };
		// For 2x2 to 4x3, output columns 0-1 read source column 0 and columns 2-3 read column 1.
		// Rows 0-1 read source row 0 (1*2/3=0) and row 2 reads row 1, so alphas 0x80 and 0x00
		// survive.
		Image image = Common.Resizer(Image.createRGBImage(pixels, 2, 2, true), 4, 3);
		int[] out = new int[12];
		image.getRGB(out, 0, 4, 0, 0, 4, 3);
		assertArrayEquals(new int[] { 0x80FF0000, 0x80FF0000, 0xFF00FF00, 0xFF00FF00,
				0x80FF0000, 0x80FF0000, 0xFF00FF00, 0xFF00FF00,
				0xFF0000FF, 0xFF0000FF, 0x00000000, 0x00000000 }, out);
	}
}
