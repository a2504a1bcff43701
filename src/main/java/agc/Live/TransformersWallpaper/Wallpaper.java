/*
 * Supplies a new Renderer, with this wallpaper as its context, whenever the engine asks for one.
 */
package agc.Live.TransformersWallpaper;

import agc.AgcEngine.WallMesin.OGEWallpaper;
import agc.AgcEngine.WallMesin.WallpaperRenderer;

public class Wallpaper extends OGEWallpaper {

	@Override
	public WallpaperRenderer getNewRenderer(OGEWallpaper wallpaper) {
		return new Renderer(this, wallpaper);
	}
}
