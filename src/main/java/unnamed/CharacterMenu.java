package unnamed;

import com.lolz.essentials.GameAssets;
import com.lolz.essentials.MainCanvas;
import com.lolz.essentials.Midlet;

import common.Common;

import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CharacterMenu {
	private int screenHeight = Common.SCREEN_HEIGHT;
	private int screenWidth = Common.SCREEN_WIDTH; // screen content boundaries
	private MainCanvas canvas; // main canvas for menu
	Sprite characterSprite; // character image
	private Sprite playSprite; // play image
	/**
	 * These statics are shared by every menu instance, so the chosen character and the menu
	 * position outlive a single menu.
	 */
	private static int selectedCharacter = 0; // selected character
	private boolean touchEnabled[] = new boolean[] { true, true }; // top / bottom banner enabled
	private int minSelection, maxSelection; // min/ max selectable options
	private int defaultSelection = 1; // default selected menu option
	private static int menuIndex = 1; // currently selected menu option
	private int counter = 0;
	/**
	 * The bottom banner's index is 2, one past the play button. It equals maxSelection only while
	 * the bottom banner is enabled.
	 */
	private int lastIndex = defaultSelection + 1;
	private int minDimension;
	public static boolean playing = false;
	private Timer timer;


	public CharacterMenu(MainCanvas canvas) {
		this.canvas = canvas; // set the main canvas for accessing main screen
								// attributes

		if (screenWidth < screenHeight) {
			minDimension = screenWidth;
		} else {
			minDimension = screenHeight;
		}
		// create character sprite
		characterSprite = createCharacterSprite();

		// create play button sprite
		playSprite = createPlayButtonSprite();

		// animation frames for character icon
		int[] frames = new int[] { 0, 1, 2, 3, 4, 5 };

		// set the sequence of frames in character image
		characterSprite.setFrameSequence(frames);

		// if the top banner is enabled, it is the first selectable option
		if (touchEnabled[0])
			minSelection = 0;
		else
			minSelection = 1;

		// if the bottom banner is enabled, it is the last selectable option
		if (touchEnabled[1])
			maxSelection = defaultSelection + 1;
		else
			maxSelection = defaultSelection;
	}

	/*
	 * method to start the character selection menu
	 */
	public final void start() {
		// initialize menu index to default value
		menuIndex = defaultSelection;
		playing = false;

		// if timer for menu transitions is null, initialize it
		if (timer == null) {
			// The timer is created only once per start and stop cancels it, so calling start again
			// never schedules a second TickTask. The task runs every 500 ms after a 10 ms delay.
			timer = new Timer(); // instantiate timer
			// schedule a repeating task for the timer
			timer.schedule(new TickTask(this), 10, 500);
		}
	}

	/*
	 * method to create the character selection sprite
	 */
	private Sprite createCharacterSprite() {
		try {
			// the height of sprite is keep 20 % of the screen width
			int height = (int) (screenWidth * 0.20);
			// keep the frame size even
			if (height % 2 != 0)
				height -= height % 2;

			// sprite image holds 3 columns and 2 rows of frames
			int spriteWidth = height * 3;
			// This doubles the height for two rows of frames. For example, a width of 240 gives
			// height 48, a 144x96 image and six 48x48 frames, matching the sequence 0 to 5.
			int spriteHeight = height << 1;

			// sprite image, resized as per above dimensions
			Image scaled_img = Common.Resizer(
					Image.createImage("/images/game/lol_sprite.png"),
					spriteWidth, spriteHeight);

			// return the sprite, with sprite image divided equally in 6 frames
			return new Sprite(scaled_img, spriteWidth / 3, spriteHeight / 2);
		} catch (Exception e) {
			// Any failure to load or resize the image yields null instead of a sprite.
			return null;
		}
	}

	/*
	 * method to create the play button sprite
	 */
	private Sprite createPlayButtonSprite() {
		try {
			// the height of sprite is equal to width of sprite

			int spriteWidth = (int) (minDimension * 0.20833333333333334);
			int spriteHeight = (int) (minDimension * 0.20833333333333334);
			// sprite image will have width for one character, 2 frames
			int image_width = spriteWidth * 2;
			int image_height = spriteHeight;

			// sprite image, resized as per above dimensions
			Image scaled_img;

			// keep the image width even
			if (image_width % 2 != 0)
				image_width -= image_width % 2;
			scaled_img = Common.Resizer(
					Image.createImage("/images/game/play_pause.png"),
					image_width, image_height);

			// return the sprite, with sprite image divided equally in 2 frames
			return new Sprite(scaled_img, image_width / 2, image_height);
		} catch (Exception e) {
			return null;
		}
	}

	/*
	 * method to set the character selected by user
	 */
	public static void setSelectedCharacter(int character) {
		selectedCharacter = character;
	}

	/*
	 * method for painting the resource graphics on the display
	 */
	public final void paint(Graphics g) {
		// The top banner is anchored by its bottom edge at barHeight, so it fills rows 0 to
		// barHeight; the bottom banner starts at screenHeight - barHeight.
		if (Midlet.adImgV != null)
			g.drawImage(Midlet.adImgV, 0, GameAssets.barHeight,
					Graphics.BOTTOM | Graphics.LEFT);
		else
			g.drawImage(GameAssets.defaultAd, 0, GameAssets.barHeight,
					Graphics.BOTTOM | Graphics.LEFT);

		if (Midlet.adImgV != null)
			g.drawImage(Midlet.adImgV, 0, screenHeight
					- GameAssets.barHeight, Graphics.TOP | Graphics.LEFT);
		else
			g.drawImage(GameAssets.defaultAd, 0, screenHeight
					- GameAssets.barHeight, Graphics.TOP | Graphics.LEFT);

		if (menuIndex == 0) { // if marker is on the top banner
			g.drawImage(GameAssets.marker, 0, GameAssets.barHeight,
					Graphics.BOTTOM | Graphics.LEFT); // draw the marker over the banner
		} else if (menuIndex == lastIndex) { // if marker is on the bottom banner
			g.drawImage(GameAssets.marker, 0, screenHeight
					- GameAssets.barHeight, Graphics.TOP | Graphics.LEFT); // draw the
																// marker
																// over the
																// banner
		}

		g.setFont(canvas.font);

		g.setColor(0xFFA500);
		// Only characters 2 to 5 have a name; any other value draws no title.
		if (selectedCharacter == 2) {
			g.drawString("Witch", screenWidth / 2, GameAssets.barHeight
					+ canvas.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		} else if (selectedCharacter == 3) {
			g.drawString("Ghost", screenWidth / 2, GameAssets.barHeight
					+ canvas.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		} else if (selectedCharacter == 4) {
			g.drawString("Warewolf", screenWidth / 2, GameAssets.barHeight
					+ canvas.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		} else if (selectedCharacter == 5) {
			g.drawString("Creepy", screenWidth / 2, GameAssets.barHeight
					+ canvas.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		}

		int startx = screenWidth / 2 - playSprite.getWidth() / 2;
		int starty = screenHeight / 2 - characterSprite.getHeight() / 2;
		if (menuIndex == 1) {
			g.setColor(0xFFA500);
			// The play frame is square (image_width / 2 equals image_height), so its width is used
			// for both sides of the highlight box.
			g.drawRect(startx - 2, starty - 2, playSprite.getWidth() + 2,
					playSprite.getWidth() + 2);
		}

		if (!playing) {
			playSprite.setFrame(0);
			playSprite.setPosition(startx, starty);
			playSprite.paint(g);
			g.drawString("Ok/Tap to play", screenWidth / 2, starty
					+ playSprite.getHeight() + canvas.font.getHeight() / 2,
					Graphics.TOP | Graphics.HCENTER);
		} else if (playing) {
			playSprite.setFrame(1);
			playSprite.setPosition(startx, starty);
			playSprite.paint(g);
			g.drawString("playing...", screenWidth / 2, starty
					+ playSprite.getHeight() + canvas.font.getHeight() / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
		// The character is drawn in both bottom corners, 2 px above the bottom banner.
		characterSprite.setPosition(0, screenHeight - GameAssets.barHeight
				- characterSprite.getHeight() - 2);
		characterSprite.paint(g);

		characterSprite.setPosition(screenWidth - characterSprite.getWidth(),
				screenHeight - GameAssets.barHeight
						- characterSprite.getHeight() - 2);
		characterSprite.paint(g);

		// draw the icon at the corner for exiting to menu
		g.drawImage(GameAssets.cornerIcon, screenWidth, screenHeight
				- GameAssets.cornerIcon.getHeight(),
				Graphics.TOP | Graphics.RIGHT);
	}

	/*
	 * method for handling key press events
	 */
	public final void handleKey(int key) {
		// These are negative device key codes: -1 up, -2 down, -5 fire and -7 right soft key.
		switch (key) {
		case -2: // down key, scroll down
			// increment menu index
			// if index goes above max selection, then reset it to minimum
			// possible value
			menuIndex++;
			// Selection wraps around between minSelection and maxSelection.
			if (menuIndex > maxSelection)
				menuIndex = minSelection;
			break;

		case -1: // up key, scroll up
			// decrement menu index
			// if index goes below min selection, then reset it to maximum
			// possible value
			menuIndex--;
			if (menuIndex < minSelection)
				menuIndex = maxSelection;
			break;

		case -5: // fire button, select current item on menu
			selectCurrent();
			break;

		case -3: // soft key 1
			break;

		case -4: // soft key 2
			break;

		// right soft key, leave the menu
		case -7:
			stop();
			break;
		}
	}

	/*
	 * method for performing action based on selection on menu
	 */
	private void selectCurrent() {
		canvas.midlet.objsound.playEffect(20); // play the key press

		if (menuIndex == 0) { // if user selected the top banner
			openStudioLink(); // open the studio banner link
		} else if (menuIndex == 1) {
			// User selected the play button.
			playing = !playing;
			// The same selectedCharacter value is passed to both play and stop, so the sound that
			// started is the one stopped.
			if (playing) {
				canvas.midlet.objsound.playCharacter(selectedCharacter);
			} else if (!playing) {
				canvas.midlet.objsound.stopCharacter(selectedCharacter);
			}
		} else if (menuIndex == lastIndex) { // if user selected the bottom banner
			openStudioSite();
		}
	}

	/*
	 * method to open the ad banner, or the developers' site, from the top banner
	 */
	private void openStudioLink() {
		// If the ad is not ready, the site is opened through platformRequest. A missing connection
		// is only printed.
		if (canvas.midlet.vservAdBanner.ready) { // if ad banner is prepared
			canvas.midlet.vservAdBanner.show(); // show it
		} else { // else, ad banner is not ready
			try { // try opening the link
				canvas.midlet
						.platformRequest("http://www.studio.example");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * method to open the ad banner, or the developers' site, from the bottom banner
	 */
	private void openStudioSite() {
		if (canvas.midlet.vservAdBanner.ready)
			canvas.midlet.vservAdBanner.show();
		else {
			try {
				canvas.midlet.platformRequest("http://www.studio.example");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * method to handle pen tapped events
	 */
	public final void pointerPressed(int x, int y) {
		// check if touched on corner icon
		// if so, leave the menu and return
		if (x > screenWidth - GameAssets.cornerIcon.getWidth()
				&& y > screenHeight - GameAssets.cornerIcon.getHeight()) {
			stop();
			return;
		}

		// if event is on top banner with ads enabled
		if ((y < GameAssets.barHeight) && touchEnabled[0]) {
			openStudioLink(); // open studio link
			// menuIndex is updated so the marker shows on the tapped banner at the next paint.
			menuIndex = 0; // selected item is at top
		} else if ((y >= screenHeight - GameAssets.barHeight) && touchEnabled[1]) {
			openStudioSite(); // open developer site
			menuIndex = lastIndex; // selected item is at bottom
		} else { // no banners, then coordinates are within screen content
			// Any other tap selects the play button and toggles playback.
			menuIndex = 1;
			selectCurrent(); // select the play button
		}
	}

	/*
	 * method to stop the character sound and leave the menu
	 */
	private void stop() {
		canvas.midlet.objsound.stopCharacter(selectedCharacter);
		// exitFlag tells MainCanvas to leave this menu. Resetting playing makes the next start
		// show the play frame.
		MainCanvas.exitFlag = 1;
		playing = false;
		// the icon's timer stops here and start creates it again
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
