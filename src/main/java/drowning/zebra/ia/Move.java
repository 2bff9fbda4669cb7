package drowning.zebra.ia;

import drowning.zebra.cartracksfree.Carril;
import drowning.zebra.cartracksfree.Cartracks;
import drowning.zebra.cartracksfree.Coche;
import drowning.zebra.cartracksfree.Punto;

public class Move {

	/**
	 * Moves car num past the points of its lane that this tick's step reaches and aims it at the
	 * next one. After the last point it goes on from point 1 and counts the lap once. A spun-out
	 * car is left alone.
	 */
	public static void calcNextStep(int num, int numcamino)
	{
		Coche c=Cartracks.bugs[num];
		if(c.contbellotazo>0)
			return;
		Carril l=Cartracks.level.carriles[c.carril-1];
		Punto p=l.points[numcamino+1];
		while(Math.hypot(p.getX()-c.getX(),p.getY()-c.getY())<=c.getVreal())
		{
			numcamino++;
			if(numcamino==l.getSize())
			{
				numcamino=0;
				if(!c.vueltacompleta)
				{
					c.incLap();
					c.vueltacompleta=true;
				}
			}
			p=l.points[numcamino+1];
		}
		c.setNumcamino(numcamino);
		c.setAnguloMotor((float)Math.toDegrees(Math.atan2(p.getY()-c.getY(),p.getX()-c.getX())));
	}
}
