// Stand-in for the cocos2d engine (org.cocos2d), which can't be had here: a node of the scene tree
// with its children, timers and actions. The director ticks the nodes of the running scene once a
// frame; nothing is rendered.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private static class Timer {
		final float interval;
		float elapsed;

		Timer(float interval) {
			this.interval = interval;
		}
	}

	private CCNode parent;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private int zOrder;
	private int tag = -1;
	private float x;
	private float y;
	private float scaleX = 1;
	private float scaleY = 1;
	private float rotation;
	private boolean visible = true;
	private CGSize contentSize = CGSize.make(0, 0);
	private final LinkedHashMap<String, Timer> timers = new LinkedHashMap<String, Timer>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();

	/** Calls target's public method selector(argType) with arg, as the engine's selectors do. */
	public static void perform(Object target, String selector, Class<?> argType, Object arg) {
		try {
			target.getClass().getMethod(selector, argType).invoke(target, arg);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(selector, e);
		}
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	/** Children stay ordered by z; a child joins the end of those of its z. */
	public void addChild(CCNode child, int z, int tag) {
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		children.add(i, child);
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children.remove(child))
			return;
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	/** Stops the timers and actions of this node and of all below it. */
	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : children)
			child.cleanup();
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(CGPoint position) {
		setPosition(position.x, position.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(x, y);
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getScaleY() {
		return scaleY;
	}

	/**
	 * Only stored here: nothing reads it, while the engine turns the node by it.
	 */
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public void setContentSize(CGSize size) {
		contentSize = CGSize.make(size.width, size.height);
	}

	/** Calls this node's public method selector(float) with the time since its last call. */
	public void schedule(String selector, float interval) {
		timers.put(selector, new Timer(interval));
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	public CCAction runAction(CCAction action) {
		action.start(this);
		actions.add(action);
		return action;
	}

	public void stopAllActions() {
		actions.clear();
	}

	/** One frame: due timers fire (at most once each), then every action steps. */
	void tick(float dt) {
		for (Map.Entry<String, Timer> entry : new ArrayList<Map.Entry<String, Timer>>(timers.entrySet())) {
			Timer timer = entry.getValue();
			if (timers.get(entry.getKey()) != timer)
				continue;
			timer.elapsed += dt;
			if (timer.elapsed >= timer.interval) {
				float elapsed = timer.elapsed;
				timer.elapsed = 0;
				perform(this, entry.getKey(), float.class, elapsed);
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(action))
				continue;
			action.step(dt);
			if (action.isDone())
				actions.remove(action);
		}
	}

	/** Children below z 0 first, then this node, then the rest; a hidden node hides its children. */
	public void visit(GL10 gl) {
		if (!visible)
			return;
		int i = 0;
		for (; i < children.size() && children.get(i).zOrder < 0; i++)
			children.get(i).visit(gl);
		draw(gl);
		for (; i < children.size(); i++)
			children.get(i).visit(gl);
	}

	public void draw(GL10 gl) {
	}

	void collect(List<CCNode> nodes) {
		nodes.add(this);
		for (CCNode child : children)
			child.collect(nodes);
	}

	CCNode root() {
		return parent == null ? this : parent.root();
	}

	boolean isShown() {
		return visible && (parent == null || parent.isShown());
	}

	/** A point of the logical screen in this node's own space. */
	public CGPoint convertToNodeSpace(CGPoint point) {
		if (parent != null)
			point = parent.convertToNodeSpace(point);
		// Rotation is left out here, unlike the engine's transform. With a parent at (100, 100)
		// and scale 2, the point (300, 100) gives (100, 0).
		return CGPoint.ccp((point.x - x) / scaleX, (point.y - y) / scaleY);
	}

	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		return convertToNodeSpace(CCDirector.sharedDirector().convertToGL(event.getX(), event.getY()));
	}
}
