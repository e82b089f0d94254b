package ads;

/*
 * Stand-in for the ad network's banner, an outside ad service that is not
 * rebuilt here: no ad is ever served, so it is never ready and shows nothing.
 */
public class AdBanner {
	public boolean ready = false; // true once an ad is prepared

	public void show() {
	}
}
