/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package agc.Live.TransformersWallpaper;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "agc.Live.TransformersWallpaper.permission.C2D_MESSAGE";
	}
}
