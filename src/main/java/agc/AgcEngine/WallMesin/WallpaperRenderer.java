package agc.AgcEngine.WallMesin;

import agc.AgcEngine.AgcOge.OGEContext;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs an OGEContext on the GL thread. The surface's first creation builds the context and calls
 * initialize once; each frame hands on the queued touches and offset changes, calls update() if an
 * update was asked for (the first frame always asks) and advances the scene by the time since the
 * frame before; the first frame after onResume advances it by none, so hidden time is not played.
 */
public abstract class WallpaperRenderer implements GLSurfaceView.Renderer {
	private final Context context;
	private final OGEWallpaper wallpaper;
	/**
	 * Filled on the UI thread and drained in onDrawFrame, so all OGEContext access happens on the
	 * GL thread.
	 */
	private final Queue<Runnable> input = new ConcurrentLinkedQueue<Runnable>();
	private OGEContext ogeContext;
	private volatile boolean updateRequested;
	/**
	 * -1 means there was no previous frame, so the next frame advances by 0 ms.
	 */
	private long lastFrameTime = -1;

	protected WallpaperRenderer(Context context, OGEWallpaper wallpaper) {
		this.context = context;
		this.wallpaper = wallpaper;
	}

	public abstract void initialize(OGEContext context);

	public abstract void update();

	public void requestUpdate() {
		updateRequested = true;
	}

	/**
	 * Keeps a copy of the event for the next frame, since the caller recycles it.
	 */
	public void onTouchEvent(MotionEvent event) {
		final MotionEvent copy = MotionEvent.obtain(event);
		input.add(() -> {
			ogeContext.onTouch(copy);
			// The copy is recycled once it has been used, since obtain() took it from the pool.
			copy.recycle();
		});
	}

	public void onResume() {
		// The reset runs on the GL thread, in order with the other queued input.
		input.add(() -> lastFrameTime = -1);
	}

	public void onOffsetsChanged(final float xOffset, final float yOffset) {
		input.add(() -> ogeContext.onOffsetChanged(xOffset, yOffset));
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// This runs again whenever the EGL context is recreated; the context and initialize are
		// made only the first time.
		if (ogeContext == null) {
			ogeContext = new OGEContext(context);
			initialize(ogeContext);
			requestUpdate();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		ogeContext.setScreenSize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		for (Runnable r; (r = input.poll()) != null; ) {
			r.run();
		}
		if (updateRequested) {
			// The flag is cleared before update(), so a request made during update is kept for the
			// next frame.
			updateRequested = false;
			update();
		}
		final long now = SystemClock.uptimeMillis();
		// Example: frames at 1000 and 1016 ms give dt 16.
		ogeContext.dt(lastFrameTime < 0 ? 0 : (int) (now - lastFrameTime));
		lastFrameTime = now;
	}

	protected Context getContext() {
		return context;
	}

	protected OGEContext getOgeContext() {
		return ogeContext;
	}
}
