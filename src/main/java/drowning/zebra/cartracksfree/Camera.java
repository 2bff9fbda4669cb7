/*
 * Moves a point along lane 0 of the current level: each refresh aims at the next path point,
 * wrapping back to point 1 after the last one. It turns the heading toward that point through
 * Collide.anguloDestino and steps 5 units forward.
 */
package drowning.zebra.cartracksfree;

public class Camera {

	private float x, y;
	private float xd,yd;
	private int nr;
	private float angulo;
	
	Camera(float x, float y)
	{
		this.x=x;
		this.y=y;
		this.xd=x;
		this.yd=y;
		nr=1;
		this.angulo=270;
	}
	
	void refresh()
	{
		nr++;
		if(nr>Cartracks.level.carriles[0].getSize())
			nr=1;

		xd=Cartracks.level.carriles[0].points[nr].getX();
		yd=Cartracks.level.carriles[0].points[nr].getY();
		
		// Heading to the target, normalised into [0, 360).
		float ang=(float)Math.toDegrees(FastMath.atan2(yd-y,xd-x));
		if(ang<0)ang+=360;
		if(ang>=360)ang-=360;

		angulo=Collide.anguloDestino(angulo,ang,5);
		if(angulo<0)angulo+=360;
		if(angulo>=360)angulo-=360;

		x+=FastMath.cosDeg(angulo)*5;
		y+=FastMath.sinDeg(angulo)*5;
		
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
	
}
