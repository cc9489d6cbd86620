/*
 * Orders actors by ascending zOrder; Actor.depthComparator holds the shared instance used for
 * sorting.
 */
package com.lornelin.NinjaDash.stage;

import java.util.Comparator;

class ZOrderComparator implements Comparator<Actor> {
	@Override
	public int compare(Actor object1, Actor object2) {
		return compareDepth(object1, object2);
	}
	public int compareDepth(Actor object1, Actor object2) {
		return object1.zOrder - object2.zOrder; // zOrder 차이로 정렬
	}
}
