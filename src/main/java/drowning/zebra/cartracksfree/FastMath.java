/*
 * Float wrappers over java.lang.Math; cosDeg and sinDeg take degrees and convert them to radians
 * first.
 */
package drowning.zebra.cartracksfree;

class FastMath {

	static float atan2(float y, float x)
	{
		return (float)Math.atan2(y,x);
	}

	static float cosDeg(float a)
	{
		return (float)Math.cos(Math.toRadians(a));
	}

	static float sinDeg(float a)
	{
		return (float)Math.sin(Math.toRadians(a));
	}

	static double sqrt(double a)
	{
		return Math.sqrt(a);
	}
}
