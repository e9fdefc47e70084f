// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: the director runs one
// scene at a time. At 30 frames a second on the main thread it runs the timers and actions of the
// running scene's nodes, then visits the scene with a GL10 that draws nothing (the renderer is not
// rebuilt). A touch goes to the menu item under it, else to the touch-enabled layers.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.types.CGPoint;

public class CCDirector {
	private static final int FRAMES_PER_SECOND = 30;
	private static final float WIN_WIDTH = 768;
	private static final float WIN_HEIGHT = 1024;
	private static final CCDirector sharedDirector = new CCDirector();

	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);
	private final Runnable frame = this::drawScene;
	private View view;
	private Handler handler;
	private double nextFrameTime;
	private CCScene runningScene;
	private CCMenu touchedMenu;

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	public void attachInView(View view) {
		this.view = view;
		handler = new Handler(Looper.getMainLooper());
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		log();
	}

	/** The scene that ran so far is cleaned up: its timers and actions stop. */
	public void replaceScene(CCScene scene) {
		if (runningScene != null)
			runningScene.cleanup();
		runningScene = scene;
		log();
	}

	/** Names the running scene and the layer it shows. */
	private void log() {
		CCNode layer = runningScene;
		while (layer != null && !(layer instanceof CCLayer) && !layer.getChildren().isEmpty())
			layer = layer.getChildren().get(0);
		if (layer != null)
			Log.i("CCDirector", "running " + runningScene.getClass().getSimpleName() + " "
					+ layer.getClass().getSimpleName());
	}

	public void pause() {
		handler.removeCallbacks(frame);
	}

	public void resume() {
		pause();
		nextFrameTime = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	public void end() {
		pause();
		replaceScene(null);
	}

	private void drawScene() {
		if (runningScene != null) {
			ArrayList<CCNode> nodes = new ArrayList<CCNode>();
			((CCNode) runningScene).collect(nodes);
			// Every tick gets a fixed 1/30 s, even when frames run late. The engine passes the
			// time actually measured.
			for (CCNode node : nodes)
				if (node.root() == runningScene)
					node.tick(1f / FRAMES_PER_SECOND);
			if (runningScene != null)
				runningScene.visit(gl);
		}
		nextFrameTime += 1000.0 / FRAMES_PER_SECOND;
		handler.postAtTime(frame, (long) nextFrameTime);
	}

	/** A point of the view in pixels on the logical screen, y up. */
	public CGPoint convertToGL(float x, float y) {
		// Scaled here to a fixed 768x1024 screen: a view 384 pixels wide maps x 100 to 200. The
		// engine uses the view's own size unless told otherwise.
		return CGPoint.ccp(x * WIN_WIDTH / view.getWidth(), (view.getHeight() - y) * WIN_HEIGHT / view.getHeight());
	}

	/** The menu that takes a touch's start keeps the rest of that touch. */
	public boolean onTouchEvent(MotionEvent event) {
		if (runningScene == null)
			return false;
		int action = event.getActionMasked();
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		((CCNode) runningScene).collect(nodes);
		if (action == MotionEvent.ACTION_DOWN) {
			touchedMenu = null;
			for (int i = nodes.size() - 1; i >= 0 && touchedMenu == null; i--)
				if (nodes.get(i) instanceof CCMenu && nodes.get(i).isShown()
						&& ((CCMenu) nodes.get(i)).ccTouchBegan(event))
					touchedMenu = (CCMenu) nodes.get(i);
			if (touchedMenu != null)
				return true;
		} else if (touchedMenu != null) {
			if (action == MotionEvent.ACTION_MOVE)
				touchedMenu.ccTouchMoved(event);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchedMenu.ccTouchEnded(event);
				touchedMenu = null;
			}
			return true;
		}
		for (CCNode node : nodes) {
			if (!(node instanceof CCLayer) || !((CCLayer) node).isTouchEnabled())
				continue;
			CCLayer layer = (CCLayer) node;
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				layer.ccTouchesEnded(event);
		}
		return true;
	}
}
