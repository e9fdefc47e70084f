/*
 * Simulates a projectile in fixed time steps. InitWorldFromAngle sets up a launch from an angle
 * and pull strength, then each UpdateWorld call advances position and velocity under gravity,
 * linear drag and a constant horizontal term, shrinks the radius and moves the state from INIT to
 * FLYING to STOP. The flight ends at twice the tick count needed to reach the apex, so callers
 * poll get_State after each update and read the position and radius.
 */
package com.calrerel.killslingshotzombie.engine;

import java.util.Random;

public class BallEngine {

	private double Sx;
	private double Sy;
	private double Vx;
	private double Vy;
	private double Ax;
	private double Ay;
	private double Radius;
	private int Tick;
	private int Tick_highest;
	private int Tick_longest;
	private WorldState State = WorldState.WORLD_NONE;
	private double DeltaT = 0.025;
	private int Interval = 20;
	private double Scale = 0.95;
	private double MinRadius = 0.1;
	private double R_viscosity = 5.2;
	private double R_bounce = 0.5;
	private double Ay_gravity = -9.8;
	private double Ay_viscosity;
	private double Ax_viscosity;
	private double Ax_magnet;
	private double WIND;
	private double fWindBand = 10.0;
	private double fVyBandLow = 10.0;
	private double fVyBandHigh = 20.0;
	private double fVxBandLow = 0.0;
	private double fVxBandHigh = 20.0;
	private double V0X;
	private double V0Y;
	private int Mouse0_x, Mouse0_y, Mouse1_x, Mouse1_y;
	private int Time0, Time1;
	private Random rnd = new Random();

	private double PointPerTickLow = 0.0;
	private double PointPerTickHigh = 1.5;

	private double calc_Vx(double dX, double dfSlingshotPulling) {
		V0X = ((fVxBandHigh - fVxBandLow) * dX * dfSlingshotPulling
				+ fVxBandLow);
		return V0X;
	}

	private double calc_Vy(double dY, double dfSlingshotPulling) {
		V0Y = ((fVyBandHigh - fVyBandLow) * dY * dfSlingshotPulling + fVyBandLow);
		return V0Y;
	}

	/**
	 * The magnitude runs from 0.01 to 10 in steps of 0.01, because nextInt(1000)+1 gives 1 to
	 * 1000, which is then multiplied by 0.001 and by 10.
	 */
	private double calc_Wind() {
		double sign = rnd.nextInt(2) == 1 ? 1.0 : -1.0;
		WIND = (rnd.nextInt(1000) + 1) * 0.001 * fWindBand * sign;
		return WIND;
	}

	/**
	 * The angle is clamped to 0..180 degrees; for example, 45 with a pulling of 10 gives
	 * cos(pi/4)*10, about 7.07.
	 */
	private double calc_Vx_From_Angle(int nAngle, double d_fSlingshotPulling) {
		nAngle = nAngle > 180 ? 180 : nAngle;
		nAngle = nAngle < 0 ? 0 : nAngle;
		V0X = Math.cos(Math.PI * nAngle / 180.0) * d_fSlingshotPulling;
		return V0X;
	}

	private double calc_Vy_From_Angle(int nAngle, double d_fSlingshotPulling) {
		nAngle = nAngle > 180 ? 180 : nAngle;
		nAngle = nAngle < 0 ? 0 : nAngle;
		V0Y = Math.sin(Math.PI * nAngle / 180.0) * d_fSlingshotPulling;
		return V0Y;
	}

	private void OnTouchBegin(int x, int y) {
		Mouse0_x = x;
		Mouse0_y = y;
	}

	private void OnTouchEnd(int x, int y) {
		Mouse1_x = x;
		Mouse1_y = y;

		double deltaT = Time1 - Time0;
		double Vx0 = Math.abs(Mouse1_x - Mouse0_x) / deltaT;
		Vx0 = Vx0 > PointPerTickHigh ? PointPerTickHigh : Vx0;
		Vx0 = Vx0 < PointPerTickLow ? PointPerTickLow : Vx0;
		double Vy0 = Math.abs(Mouse1_y - Mouse0_y) / deltaT;
		Vy0 = Vy0 > PointPerTickHigh ? PointPerTickHigh : Vy0;
		Vy0 = Vy0 < PointPerTickLow ? PointPerTickLow : Vy0;

	}

	public void InitWorldFromAngle(int nAngle, double d_fSlingshotPulling, // velocity
			double iAx,
			double iSx, double iSy, double iRadius) {
		State = WorldState.WORLD_INIT;
		Tick = 0;
		Tick_highest = 0;
		Tick_longest = 0;
		Sx = iSx;
		Sy = iSy;

		Vx = calc_Vx_From_Angle(nAngle, d_fSlingshotPulling);
		Vy = calc_Vy_From_Angle(nAngle, d_fSlingshotPulling);
		Ax_magnet = iAx;
		// Drag opposes velocity; with Vy = 10, Ay becomes -9.8 - 5.2*10 = -61.8.
		Ax_viscosity = -1 * R_viscosity * Vx;
		Ay_viscosity = -R_viscosity * Vy;
		Ax = Ax_magnet + Ax_viscosity;
		Ay = Ay_gravity + Ay_viscosity;

		Radius = iRadius;
	}

	private void InitWorld(double iVx, double iVy, double iAx, double iSx,
			double iSy, double iRadius) {
		State = WorldState.WORLD_INIT;
		Tick = 0;
		Tick_highest = 0;
		Tick_longest = 0;
		Sx = iSx;
		Sy = iSy;
		Vx = iVx;
		Vy = iVy;
		Ax_magnet = iAx;
		Ax_viscosity = -1 * R_viscosity * Vx;
		Ay_viscosity = -R_viscosity * Vy;
		Ax = Ax_magnet + Ax_viscosity;
		Ay = Ay_gravity + Ay_viscosity;
		Radius = iRadius;
	}

	public void UpdateWorld() {
		State = WorldState.WORLD_FLYING;
		Tick++;
		// Constant-acceleration step using the acceleration computed on the previous tick; with
		// DeltaT 0.025, Vx 10 and Ax -52, Sx advances by 0.25 - 0.01625 = 0.23375.
		Sx = Vx * DeltaT + Ax * DeltaT * DeltaT / 2.0 + Sx;
		Sy = Vy * DeltaT + Ay * DeltaT * DeltaT / 2.0 + Sy;
		Vx += Ax * DeltaT;
		double Vy_before = Vy;
		Vy = Vy + Ay * DeltaT;
		double Vy_after = Vy;
		// Vertical velocity changed sign: the ball passed its apex, so the
		// flight is assumed to last twice as long as the climb.
		if (Vy_before >= 0 && Vy_after <= 0) {
			// Picks whichever of the two ticks has the vertical speed closer to zero as the apex
			// tick.
			Tick_highest = Math.abs(Vy_before) > Math.abs(Vy_after) ? Tick
					: Tick - 1;
			Tick_longest = Tick_highest * 2;
		}
		// The positive check keeps the stop test off until an apex has set a flight length; Tick
		// only counts up by one, so it meets Tick_longest exactly once.
		if (Tick_longest > 0 && Tick == Tick_longest) {
			State = WorldState.WORLD_STOP;
		}
		// Acceleration is refreshed from the new velocity so the next step uses it.
		Ax_viscosity = -1 * R_viscosity * Vx;
		Ay_viscosity = -R_viscosity * Vy;
		Ax = Ax_magnet + Ax_viscosity;
		Ay = Ay_gravity + Ay_viscosity;

		// Shrinks by 5% per tick while at or above MinRadius, so 1.0 becomes 0.95, then 0.9025;
		// the last shrink can leave it just under 0.1.
		if (Radius >= MinRadius) {
			Radius = Scale * Radius;
		}
	}

	private double get_Wind() {
		return WIND;
	}

	public float get_Sx() {
		return (float) Sx;
	}

	public float get_Sy() {
		return (float) Sy;
	}

	public float get_Radius() {
		return (float) Radius;
	}

	public WorldState get_State() {
		return State;
	}

	private void set_State(WorldState iState) {
		State = iState;
	}

	private void set_Update(double iDeltaT, int iInterval) {
		DeltaT = iDeltaT;
		Interval = iInterval;
	}

	private void set_Ball(double iScale, double iMinRadius) {
		Scale = iScale;
		MinRadius = iMinRadius;
	}

	private void set_R(double iViscosity, double iBounce) {
		R_viscosity = iViscosity;
		R_bounce = iBounce;
	}

	public enum WorldState {
		WORLD_NONE, WORLD_INIT, WORLD_FLYING, WORLD_STOP
	}

}
