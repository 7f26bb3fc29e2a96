/*
 * Mutable 2D point whose x and y are public doubles.
 */
package com.fentedex.dogwhistle.domain;

public class Point {
	public double x, y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
