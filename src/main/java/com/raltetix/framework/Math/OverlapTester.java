/*
 * Boolean hit tests between axis-aligned rectangles, points and circles. They are built only from
 * comparisons on the public fields of Rectangle, Circle and Vector2.
 */
package com.raltetix.framework.Math;

/** Hit tests. Edges count as inside. */
public class OverlapTester {

    public static boolean overlapRectangles(Rectangle r1, Rectangle r2) {
        return r1.lowerLeft.x <= r2.lowerLeft.x + r2.width
                && r1.lowerLeft.x + r1.width >= r2.lowerLeft.x
                && r1.lowerLeft.y <= r2.lowerLeft.y + r2.height
                && r1.lowerLeft.y + r1.height >= r2.lowerLeft.y;
    }

    public static boolean pointInRectangle(Rectangle r, Vector2 p) {
        return r.lowerLeft.x <= p.x && r.lowerLeft.x + r.width >= p.x
                && r.lowerLeft.y <= p.y && r.lowerLeft.y + r.height >= p.y;
    }

    public static boolean pointInCircle(Circle c, Vector2 p) {
        float dx = c.center.x - p.x;
        float dy = c.center.y - p.y;
        // Comparing squared distances needs no square root: a point 3 right and 4 up from a centre
        // of radius 5 gives 25 <= 25, which is inside.
        return dx * dx + dy * dy <= c.radius * c.radius;
    }
}
