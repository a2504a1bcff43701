/*
 * Gives each wallpaper engine its own renderer and a GLSurfaceView that draws on the engine's
 * surface. Engines pass visibility, touches and home-screen offsets to their renderer. A static
 * list holds the renderer of each live engine so requestUpdate can reach all of them; an engine
 * adds its renderer on create and removes it on destroy.
 */
package agc.AgcEngine.WallMesin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A live wallpaper drawn by GLES 2 through the renderer that getNewRenderer makes for each engine.
 */
public abstract class OGEWallpaper extends WallpaperService {
	/**
	 * Copy-on-write, so requestUpdate can iterate while engines add or remove renderers.
	 */
	private static final List<WallpaperRenderer> renderers = new CopyOnWriteArrayList<WallpaperRenderer>();

	public abstract WallpaperRenderer getNewRenderer(OGEWallpaper wallpaper);

	/**
	 * Every renderer calls update() before its next frame.
	 */
	public static void requestUpdate() {
		for (WallpaperRenderer renderer : renderers) {
			renderer.requestUpdate();
		}
	}

	@Override
	public Engine onCreateEngine() {
		return new OGEEngine();
	}

	public class OGEEngine extends Engine {
		private WallpaperRenderer renderer;
		private EngineGLSurfaceView view;

		/**
		 * A GLSurfaceView drawing on the engine's surface holder.
		 */
		private class EngineGLSurfaceView extends GLSurfaceView {
			EngineGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// Returning the engine's holder instead of the view's own makes GLSurfaceView
				// render into the wallpaper surface.
				return getSurfaceHolder();
			}

			void destroy() {
				// The view is never attached to a window, so the detach hook is called directly;
				// this stops its GL thread.
				super.onDetachedFromWindow();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			renderer = getNewRenderer(OGEWallpaper.this);
			renderers.add(renderer);
			view = new EngineGLSurfaceView(OGEWallpaper.this);
			// Must come before setRenderer, which starts the GL thread.
			view.setEGLContextClientVersion(2);
			view.setRenderer(renderer);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				// The renderer queues its frame-time reset before the view resumes drawing, so the
				// next frame advances the scene by zero.
				renderer.onResume();
				view.onResume();
			} else {
				view.onPause();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			renderer.onTouchEvent(event);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			renderer.onOffsetsChanged(xOffset, yOffset);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			renderers.remove(renderer);
			view.destroy();
		}
	}
}
