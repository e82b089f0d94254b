/*
 * Holds the menu's images and banner height in static fields, filled once from jar resources by
 * load(). Anything that reads them before load() runs sees null or 0.
 */
package com.lolz.essentials;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class GameAssets {
	public static Image defaultAd; // banner shown while no ad is served
	public static Image marker; // marker over the selected banner
	public static Image cornerIcon; // icon for leaving the menu
	public static int barHeight; // height of a banner

	/*
	 * method to load the images, once, before the menu is built
	 */
	static void load() throws IOException {
		defaultAd = Image.createImage("/images/game/default_ad.png");
		marker = Image.createImage("/images/game/marker.png");
		cornerIcon = Image.createImage("/images/game/corner_icon.png");
		// Every banner takes its height from the default ad image's file.
		barHeight = defaultAd.getHeight();
	}
}
