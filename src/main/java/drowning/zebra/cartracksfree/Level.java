package drowning.zebra.cartracksfree;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;

public class Level {

	static Random rand=new Random();
	public Carril[] carriles;
	// The recording kept for each lane, which the car that starts there replays.
	ArrayList<Jugada>[] partidaotro;
	// This race's recording of car 0.
	ArrayList<Jugada> partida=new ArrayList<Jugada>();

	/**
	 * One line a lane: its corners as x y pairs, a closed loop. Each side gets a point every 5
	 * units, and the last point is point 0 again.
	 */
	@SuppressWarnings("unchecked")
	Level(InputStream in)
	{
		ArrayList<Carril> l=new ArrayList<Carril>();
		Scanner s=new Scanner(in);
		while(s.hasNextLine())
		{
			String[] c=s.nextLine().trim().split("\\s+");
			if(c.length<4)
				continue;
			ArrayList<Punto> p=new ArrayList<Punto>();
			for(int i=0;i<c.length;i+=2)
			{
				int x1=Integer.parseInt(c[i]);
				int y1=Integer.parseInt(c[i+1]);
				int x2=Integer.parseInt(c[(i+2)%c.length]);
				int y2=Integer.parseInt(c[(i+3)%c.length]);
				int n=Math.max(Math.abs(x2-x1),Math.abs(y2-y1))/5;
				for(int k=0;k<n;k++)
					p.add(new Punto(x1+(x2-x1)*k/n,y1+(y2-y1)*k/n));
			}
			p.add(p.get(0));
			l.add(new Carril(p.toArray(new Punto[0])));
		}
		carriles=l.toArray(new Carril[0]);
		partidaotro=new ArrayList[carriles.length];
		for(int i=0;i<carriles.length;i++)
			partidaotro[i]=new ArrayList<Jugada>();
	}

	void guardaMov(int numcamino, float aceleracion)
	{
		partida.add(new Jugada(numcamino,aceleracion));
	}

	/**
	 * Writes this race's recording, one move a line.
	 */
	void escribe(OutputStream out)
	{
		PrintStream p=new PrintStream(out);
		for(Jugada j:partida)
			p.println(j.numcamino+" "+j.aceleracion);
		p.close();
	}

	/**
	 * Reads a recording written by escribe as the one kept for lane carril.
	 */
	void lee(int carril, InputStream in)
	{
		Scanner s=new Scanner(in);
		while(s.hasNext())
			partidaotro[carril-1].add(new Jugada(Integer.parseInt(s.next()),Float.parseFloat(s.next())));
		s.close();
	}
}
