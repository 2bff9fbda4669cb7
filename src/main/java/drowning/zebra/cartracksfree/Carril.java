package drowning.zebra.cartracksfree;

public class Carril {

	public Punto[] points;

	Carril(Punto[] points)
	{
		this.points=points;
	}

	/**
	 * Index of the last point, which is point 0 again: the lane is a closed loop.
	 */
	public int getSize() {
		return points.length-1;
	}
}
