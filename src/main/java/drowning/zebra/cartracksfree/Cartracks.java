package drowning.zebra.cartracksfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import java.io.IOException;

/**
 * The race: the level, four cars, the camera and the sound. The drawing is a plain stand-in
 * renderer: lanes as lines, cars as circles, car 0's lap and ranking as text.
 */
public class Cartracks extends Activity {

	public static Level level;
	public static Coche[] bugs;
	static boolean sound=true;
	static SoundManager mSoundManager;
	static int idsoundacel;
	static int sonidoacel=-1;
	static float motor;
	Camera camara;
	int carril;
	Vista vista;
	Handler handler=new Handler();

	Runnable tick=new Runnable()
	{
		public void run()
		{
			for(Coche c:bugs)
				c.refresh();
			camara.refresh();
			// 1 for the most laps, then the furthest point; ties go to the lower car number.
			for(Coche c:bugs)
			{
				int r=1;
				for(Coche o:bugs)
					if(o.lap>c.lap || o.lap==c.lap && (o.numcamino>c.numcamino || o.numcamino==c.numcamino && o.num<c.num))
						r++;
				c.setRanking(r);
			}
			vista.scrollTo((int)camara.getX()-vista.getWidth()/2,(int)camara.getY()-vista.getHeight()/2);
			vista.invalidate();
			handler.postDelayed(this,30);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int coche=getIntent().getIntExtra("coche",0);
		carril=getIntent().getIntExtra("carril",1);
		level=new Level(getResources().openRawResource(R.raw.nivel1));
		for(int i=1;i<=level.carriles.length;i++)
			try
			{
				level.lee(i,openFileInput("partida"+i));
			}
			catch(IOException e)
			{
				// No recording kept for this lane.
			}
		bugs=new Coche[4];
		for(int n=0,l=0;n<4;n++)
		{
			int c=carril;
			if(n>0)
			{
				l++;
				if(l==carril)
					l++;
				c=l;
			}
			Punto[] p=level.carriles[c-1].points;
			float ang=(float)Math.toDegrees(FastMath.atan2(p[1].getY()-p[0].getY(),p[1].getX()-p[0].getX()));
			bugs[n]=new Coche(n,ang,p[0].getX(),p[0].getY(),n==0?coche:n,true,c);
			bugs[n].setCarrilinicial(c);
		}
		Punto p=level.carriles[0].points[1];
		camara=new Camera(p.getX(),p.getY());
		mSoundManager=new SoundManager(this);
		mSoundManager.addSound(1,R.raw.choque);
		mSoundManager.addSound(2,R.raw.motor);
		sonidoacel=-1;
		motor=0;
		vista=new Vista(this);
		setContentView(vista);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		handler.post(tick);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		handler.removeCallbacks(tick);
		try
		{
			level.escribe(openFileOutput("partida"+carril,MODE_PRIVATE));
		}
		catch(IOException e)
		{
			// The recording is lost; the race is not.
		}
	}

	class Vista extends View
	{
		Paint paint=new Paint();

		Vista(Context context)
		{
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			paint.setColor(Color.GRAY);
			for(Carril c:level.carriles)
				for(int i=1;i<c.points.length;i++)
					canvas.drawLine(c.points[i-1].getX(),c.points[i-1].getY(),c.points[i].getX(),c.points[i].getY(),paint);
			paint.setColor(Color.RED);
			for(Coche c:bugs)
				canvas.drawCircle(c.getX(),c.getY(),c.getRadio(),paint);
			paint.setColor(Color.BLACK);
			canvas.drawText("Vuelta "+bugs[0].getLap()+"  Pos "+bugs[0].getRanking(),getScrollX()+10,getScrollY()+20,paint);
		}

		/**
		 * A finger down accelerates car 0, up to its top speed at the top of the view; lifting it
		 * slows the car.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent e)
		{
			if(e.getAction()==MotionEvent.ACTION_UP)
			{
				bugs[0].setAcelerando(false);
				mSoundManager.stopSound(idsoundacel);
				sonidoacel=-1;
			}
			else
			{
				bugs[0].setAcelerando(true);
				motor=bugs[0].getVMax()*(1-e.getY()/getHeight());
				if(sound && sonidoacel==-1)
				{
					idsoundacel=mSoundManager.playSound(2);
					sonidoacel=2;
				}
			}
			return true;
		}
	}
}
