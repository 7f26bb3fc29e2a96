/*
 * Mutable 2D displacement with public dx and dy. The two-point constructor subtracts start from
 * end, so (1,2) to (4,6) gives (3,4).
 */
package com.fentedex.dogwhistle.domain;

public class Vector {
	public double dx, dy;

	public Vector() {
	}

	public Vector(Point startPoint, Point endPoint) {
		this.dx = endPoint.x - startPoint.x;
		this.dy = endPoint.y - startPoint.y;
	}

	public Point getEndPoint(Vector v, Point startPoint) {
		return new Point(this.dx + startPoint.x, v.dy + startPoint.y);
	}
}
