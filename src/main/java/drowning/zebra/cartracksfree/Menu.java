/*
 * A static table of 32 car models, each holding four stats in one Modelo, looked up through
 * Coches.getCocheNumero by a number counted from 1.
 */
package drowning.zebra.cartracksfree;

public class Menu {

	static Coches coches=new Coches();

	/**
	 * The car models; getCocheNumero counts from 1.
	 */
	static class Coches
	{
		// grip, acceleration, top speed, exit speed
		Modelo[] coches={
			new Modelo(180,0.4f,6,4), new Modelo(170,0.42f,6,3.8f), new Modelo(190,0.38f,5.8f,4.1f), new Modelo(175,0.45f,6.2f,3.9f),
			new Modelo(200,0.35f,5.6f,4.3f), new Modelo(165,0.44f,6.4f,3.7f), new Modelo(185,0.4f,6.1f,4), new Modelo(195,0.37f,5.9f,4.2f),
			new Modelo(160,0.48f,6.5f,3.6f), new Modelo(205,0.36f,5.7f,4.4f), new Modelo(180,0.43f,6.3f,4), new Modelo(170,0.4f,6,3.9f),
			new Modelo(210,0.34f,5.5f,4.5f), new Modelo(190,0.41f,6.2f,4.1f), new Modelo(175,0.46f,6.6f,3.8f), new Modelo(185,0.39f,6,4.2f),
			new Modelo(200,0.42f,6.4f,4.3f), new Modelo(165,0.5f,6.8f,3.6f), new Modelo(195,0.4f,6.1f,4.2f), new Modelo(180,0.45f,6.5f,4),
			new Modelo(215,0.38f,6,4.6f), new Modelo(170,0.47f,6.7f,3.8f), new Modelo(190,0.44f,6.4f,4.1f), new Modelo(205,0.4f,6.2f,4.4f),
			new Modelo(185,0.48f,6.8f,4), new Modelo(220,0.36f,5.9f,4.7f), new Modelo(175,0.5f,7,3.9f), new Modelo(200,0.45f,6.6f,4.3f),
			new Modelo(210,0.43f,6.5f,4.5f), new Modelo(190,0.5f,7,4.2f), new Modelo(225,0.42f,6.6f,4.8f), new Modelo(230,0.46f,7,4.9f)
		};

		/**
		 * Number 1 gives index 0 and 32 gives the last entry; 0 or anything above 32 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		Modelo getCocheNumero(int n)
		{
			return coches[n-1];
		}
	}

	/**
	 * One row of the table; the constructor stores its four arguments in order, so each field
	 * holds the column named in the table's comment.
	 */
	static class Modelo
	{
		int coche_grip;
		float coche_acc, coche_vmax, coche_vexit;

		Modelo(int grip, float acc, float vmax, float vexit)
		{
			coche_grip=grip;
			coche_acc=acc;
			coche_vmax=vmax;
			coche_vexit=vexit;
		}
	}
}
