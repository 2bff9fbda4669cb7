/*
 * An immutable pair of integer coordinates, one point of a lane.
 */
package drowning.zebra.cartracksfree;

public class Punto {

	private int x, y;

	Punto(int x, int y)
	{
		this.x=x;
		this.y=y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
