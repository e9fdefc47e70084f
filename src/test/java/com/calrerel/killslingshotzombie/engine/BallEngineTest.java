/*
 * Tests BallEngine's flight one UpdateWorld tick at a time, after InitWorldFromAngle sets the
 * launch angle, reading the state, position (Sx, Sy) and radius. The helper fly ticks until
 * WORLD_STOP or a cap, so a flight that never stops still ends the test.
 */
package com.calrerel.killslingshotzombie.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BallEngineTest {
	private final BallEngine engine = new BallEngine();

	/** Ticks until the engine stops, at most limit. */
	private int fly(int limit) {
		int tick = 0;
		while (engine.get_State() != BallEngine.WorldState.WORLD_STOP && tick < limit) {
			engine.UpdateWorld();
			tick++;
		}
		return tick;
	}

	@Test
	public void straightShotStopsAtTwiceItsApexTick() {
		engine.InitWorldFromAngle(90, 37, 0, 0, 0, 1);
		int apexTick = 0;
		float highest = 0;
		// The first flight records the tick of the highest Sy; the second flight, started again
		// from the same values, has to stop at exactly twice that tick.
		for (int tick = 1; engine.get_State() != BallEngine.WorldState.WORLD_STOP; tick++) {
			engine.UpdateWorld();
			if (engine.get_Sy() > highest) {
				highest = engine.get_Sy();
				apexTick = tick;
			}
			assertTrue(tick < 1000);
		}
		engine.InitWorldFromAngle(90, 37, 0, 0, 0, 1);
		assertEquals(2 * apexTick, fly(1000));
		assertEquals(0, engine.get_Sx(), 1e-4);
		// Straight up means no sideways drift, and the flight stops above 4 but below its peak.
		assertTrue(engine.get_Sy() > 4 && engine.get_Sy() < highest);
	}

	@Test
	public void slantedShotDriftsSidewaysWhileItsRadiusShrinks() {
		engine.InitWorldFromAngle(45, 37, 0, 0, 0, 1);
		engine.UpdateWorld();
		// The radius is multiplied by 0.95 each tick: 1, then 0.95, then 0.9025.
		assertEquals(0.95, engine.get_Radius(), 1e-6);
		engine.UpdateWorld();
		assertEquals(0.9025, engine.get_Radius(), 1e-6);
		fly(1000);
		assertTrue(engine.get_Sx() > 3);
	}

	@Test
	public void shotBelowTheHorizontalNeverStopsAndRadiusHoldsBelowItsFloor() {
		engine.InitWorldFromAngle(-60, 37, 0, 0, 0, 1);
		assertEquals(1000, fly(1000));
		assertNotEquals(BallEngine.WorldState.WORLD_STOP, engine.get_State());
		// After 1000 ticks the radius is 0.95^45 (about 0.0994), so it shrinks 45 times and then
		// holds.
		assertEquals(Math.pow(0.95, 45), engine.get_Radius(), 1e-6);
	}
}
