package drowning.zebra.cartracksfree;

class Collide {

	/**
	 * True when the two circles overlap.
	 */
	static boolean collideCircle(float x1, float y1, int r1, float x2, float y2, int r2)
	{
		float dx=x1-x2,dy=y1-y2;
		return dx*dx+dy*dy<(r1+r2)*(r1+r2);
	}

	/**
	 * Turns actual toward destino, both in 0..360, by at most paso degrees the short way round.
	 * The result may fall outside 0..360.
	 */
	static float anguloDestino(float actual, float destino, float paso)
	{
		float d=destino-actual;
		if(d>180)d-=360;
		if(d<-180)d+=360;
		if(d>paso)d=paso;
		if(d<-paso)d=-paso;
		return actual+d;
	}
}
