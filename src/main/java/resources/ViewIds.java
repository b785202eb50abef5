package resources;

import com.alrotra.carracing4kids.R;

/**
 * View ids of the pause layout, taken from the generated resources.
 */
public abstract class ViewIds {

	/**
	 * Each field takes R's value when this class first loads. Nothing here reassigns it.
	 */
	public static int title = R.id.title;
	public static int resume = R.id.resume;
	public static int close = R.id.close;
	public static int share = R.id.share;
	public static int reviews = R.id.reviews;
	public static int contacts = R.id.contacts;
	public static int consent = R.id.consent;
	public static int adContainer = R.id.adContainer;
}
