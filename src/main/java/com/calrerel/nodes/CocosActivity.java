package com.calrerel.nodes;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The activity that hosts the engine: its view fills the screen and the director is attached to
 * it before a subclass runs its first scene. The director pauses, resumes and ends with the
 * activity.
 */
public class CocosActivity extends Activity {
	/**
	 * Subclasses reach the view through this field; it is set in onCreate before the director is
	 * attached.
	 */
	protected CCGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		// A subclass can run its first scene only after this attach, so it must call
		// super.onCreate first.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with resume below, so the director's loop stops and starts with the activity.
		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCDirector.sharedDirector().end();
	}
}
