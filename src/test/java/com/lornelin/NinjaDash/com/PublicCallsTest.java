/*
 * Checks SystemMgr.showUrl against GameTest's game activity, and checks the MathEx
 * segment-crossing and point-in-polygon helpers on small squares.
 */
package com.lornelin.NinjaDash.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;

import org.junit.Test;

/** Public calls that nothing in the game uses yet. */
public class PublicCallsTest extends GameTest {
	@Test
	public void showUrlOpensTheAddressInABrowser() {
		SystemMgr.showUrl("http://localhost/more");
		Intent intent = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://localhost/more"), intent.getData());
		assertTrue(SystemMgr.sIsPause);
	}

	@Test
	public void segmentsCross() {
		assertTrue(MathEx.isCrossLine(0, 0, 10, 10, 0, 10, 10, 0));
		assertTrue(MathEx.isCrossLine(0, 0, 10, 0, 10, 0, 10, 10)); // touching ends
		assertFalse(MathEx.isCrossLine(0, 0, 1, 1, 0, 10, 10, 0)); // the lines cross past the end
		assertFalse(MathEx.isCrossLine(0, 0, 10, 0, 0, 5, 10, 5)); // parallel
		assertFalse(MathEx.isCrossLine(0, 0, 10, 0, 5, 0, 15, 0)); // collinear overlap
	}

	@Test
	public void pointInConvexQuad() {
		// Vertices are x,y pairs; the Point[] form lists the same square in the same order.
		double[] quad = {0, 0, 0, 10, 10, 10, 10, 0};
		double[] reversed = {0, 0, 10, 0, 10, 10, 0, 10};
		Point[] points = {new Point(0, 0), new Point(0, 10), new Point(10, 10), new Point(10, 0)};
		assertTrue(MathEx.containsPoly(5, 5, quad));
		assertTrue(MathEx.containsPoly(0, 5, quad)); // on an edge
		assertFalse(MathEx.containsPoly(11, 5, quad));
		// The same square in the opposite winding fails even at its centre, so containsPoly
		// depends on vertex order, while points on an edge count as inside.
		assertFalse(MathEx.containsPoly(5, 5, reversed));
		assertTrue(MathEx.containsPoly(5, 5, points));
		assertFalse(MathEx.containsPoly(5, -1, points));
	}
}
