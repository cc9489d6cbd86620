/*
 * Provides 2D vector helpers built on the cross product: a segment intersection test, and
 * point-in-quadrilateral tests for flat coordinate arrays and for Point arrays.
 */
package com.lornelin.NinjaDash.com;

import android.graphics.Point;

public class MathEx {
	/**
	 * Returns the z component of the cross product of a and b. It is positive when b turns
	 * counterclockwise from a in y-up axes and zero when the vectors are parallel.
	 */
	public static double cp(double vax, double vay, double vbx, double vby) {
		return vax * vby - vay * vbx;
	}
	
	/*
	 * 線分が交差しているか判定する。
	 */
	public static boolean isCrossLine(double x00,double y00,double x01,double y01,double x10,double y10,double x11,double y11) {
		double v0x = x01-x00;
		double v0y = y01-y00;
		double v1x = x11-x10;
		double v1y = y11-y10;

		// v0 x v1
		double cp_v0_v1 = MathEx.cp(v0x,v0y, v1x,v1y);

		boolean isCross;

		// Parallel and collinear segments give a zero denominator and are reported as not
		// crossing, even when they overlap.
		if (cp_v0_v1 != 0) {
			// v x v1
			double vx = x10-x00;
			double vy = y10-y00;
	
			// t = v x v1 / v0 x v1
			double t_v_v0 = MathEx.cp(vx,vy, v0x,v0y) / cp_v0_v1;
			double t_v_v1 = MathEx.cp(vx,vy, v1x,v1y) / cp_v0_v1;

			// 0 <= t_v_v0 <= 1 && 0 <= t_v_v1 <= 1
			isCross = !((t_v_v0<0) || (t_v_v0>1) || (t_v_v1<0) || (t_v_v1>1));
		} else {
			// 並行なので交差はしていない
			isCross = false;
		}
		return isCross;
	}

	public static boolean containsPoly(int x, int y, double[] xys) {
		int n0 = 0;
		int n1 = 0;
		boolean isContains = true;

		// xys holds four vertices flattened as x0,y0..x3,y3. The first edge runs from the last
		// vertex to the first, then the edges run 0-1, 1-2 and 2-3.
		n0 = 6;
		n1 = 0;
		for (int i=0; i<4; i++) {
			double dx0 = xys[n1]-xys[n0];
			double dy0 = xys[n1+1]-xys[n0+1];
			double dx1 = x-xys[n0];
			double dy1 = y-xys[n0+1];
			// 符号付き面積
			double cp = MathEx.cp(dx1,dy1, dx0,dy0);
			// A point on an edge has a cross product of 0 and stays inside. Example: vertices
			// (0,0),(0,2),(2,2),(2,0) with point (1,1) give 2 on every edge, so the result is
			// true; the reverse vertex order gives -2 and false.
			if (cp < 0) {
				isContains = false;
				break;
			}
			n0 = i<<1;
			n1 = (i+1)<<1;
		}
		return isContains;
	}

	public static boolean containsPoly(int x, int y, Point[] xys) {
		boolean isContains = true;

		// The same four-edge test with Point vertices; the edge from index 3 to 0 is checked
		// first.
		int n0 = 3;
		int n1 = 0;
		for (int i=0; i<4; i++) {
			double dx0 = xys[n1].x-xys[n0].x;
			double dy0 = xys[n1].y-xys[n0].y;
			double dx1 = x-xys[n0].x;
			double dy1 = y-xys[n0].y;
			// 符号付き面積
			double cp = MathEx.cp(dx1,dy1, dx0,dy0);
			if (cp < 0) {
				isContains = false;
				break;
			}
			n0 = i;
			n1 = i+1;
		}
		return isContains;
	}
}
