package drowning.zebra.cartracksfree;

/**
 * One recorded move: the path point and the acceleration there, -1 for a spin-out.
 */
class Jugada {

	int numcamino;
	float aceleracion;

	Jugada(int numcamino, float aceleracion)
	{
		this.numcamino=numcamino;
		this.aceleracion=aceleracion;
	}
}
