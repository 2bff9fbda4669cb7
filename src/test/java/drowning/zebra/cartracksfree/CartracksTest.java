/*
 * Drives the race activity under Robolectric: each test starts a race from an intent and advances
 * the main looper in 30 ms steps so the activity's tick runs. It touches the view, then checks the
 * static level, cars, camera and sound pool the activity leaves behind. Because level and bugs are
 * static, each call to arranca replaces whatever the previous race left in them.
 */
package drowning.zebra.cartracksfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CartracksTest {

	ActivityController<Cartracks> juego;

	/**
	 * A negative coche leaves the extra out, so the activity falls back to 0; setup runs create,
	 * start and resume, and resume posts the first tick.
	 */
	Cartracks arranca(int coche, int carril)
	{
		Intent i=new Intent().putExtra("carril",carril);
		if(coche>=0)
			i.putExtra("coche",coche);
		juego=Robolectric.buildActivity(Cartracks.class,i).setup();
		return juego.get();
	}

	void ticks(int n)
	{
		// Each tick reposts itself 30 ms later, so idling for 30*n ms runs it about n times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30L*n));
	}

	// A finger at height f of the view, 0 the top; f<0 lifts it.
	void dedo(float f)
	{
		Cartracks.Vista v=juego.get().vista;
		long t=SystemClock.uptimeMillis();
		// A press lands at f times the view height; a lift sends ACTION_UP at y 0, a value
		// onTouchEvent does not read for that action.
		v.dispatchTouchEvent(MotionEvent.obtain(t,t,f<0?MotionEvent.ACTION_UP:MotionEvent.ACTION_DOWN,10,f<0?0:f*v.getHeight(),0));
	}

	boolean sono(int res)
	{
		return shadowOf(Cartracks.mSoundManager.pool).wasResourcePlayed(res);
	}

	@Test
	public void abreLaPistaConCuatroCoches()
	{
		Cartracks a=arranca(-1,1);
		assertEquals(4,Cartracks.level.carriles.length);
		for(int n=0;n<4;n++)
		{
			Coche c=Cartracks.bugs[n];
			// With carril 1, car n lands on lane n+1: the other cars take lanes 2, 3 and 4 in
			// order, skipping the player's lane.
			Punto[] p=Cartracks.level.carriles[n].points;
			assertEquals(n,c.num);
			assertEquals(n+1,c.carril);
			assertEquals(n+1,c.getCarrilinicial());
			assertEquals(p[0].getX(),c.getX(),1);
			assertEquals(p[0].getY(),c.getY(),1);
			assertEquals(p[0].getX(),p[p.length-1].getX());
			assertEquals(p[0].getY(),p[p.length-1].getY());
			// The first step along each lane must be exactly 5 units, the spacing the level
			// builder uses.
			assertEquals(5,Math.hypot(p[1].getX()-p[0].getX(),p[1].getY()-p[0].getY()),0);
		}
		assertEquals(0,Cartracks.bugs[0].getDibujo());
		Punto p=Cartracks.level.carriles[0].points[1];
		assertEquals(p.getX(),a.camara.getX(),5);
		assertEquals(p.getY(),a.camara.getY(),5);
		// Drawing into a 320x480 bitmap only checks that onDraw runs without throwing.
		a.vista.draw(new Canvas(Bitmap.createBitmap(320,480,Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void elDedoAceleraElCocheQueDaVueltas()
	{
		arranca(-1,1);
		Coche c=Cartracks.bugs[0];
		dedo(0.05f);
		assertTrue(c.isAcelerando());
		// A touch at 0.05 of the height sets motor to vmax*(1-0.05), that is 0.95*vmax.
		assertEquals(0.95f*c.getVMax(),Cartracks.motor,0.01f);
		assertTrue(sono(R.raw.motor));
		int t=0;
		double m=0;
		for(;c.getLap()<1 && t<5000;t++)
		{
			ticks(1);
			Punto p=Cartracks.level.carriles[0].points[c.numcamino];
			if(c.contbellotazo==0)
				m=Math.max(m,Math.hypot(p.getX()-c.getX(),p.getY()-c.getY()));
		}
		assertEquals(1,c.getLap());
		assertTrue(m<=6);
		dedo(-1);
		assertFalse(c.isAcelerando());
		assertEquals(-1,Cartracks.sonidoacel);
	}

	@Test
	public void losOtrosCorrenSolos()
	{
		arranca(-1,1);
		// About 120 simulated seconds pass; car 0 is never touched, so it must end last while each
		// other car completes at least two laps.
		ticks(4000);
		boolean[] r=new boolean[5];
		for(Coche c:Cartracks.bugs)
		{
			// Slot 0 stays unused; with four cars, rankings 1 to 4 must each appear once.
			r[c.getRanking()]=true;
			assertTrue(c.num==0 || c.getLap()>=2);
		}
		assertTrue(r[1] && r[2] && r[3] && r[4]);
		assertEquals(4,Cartracks.bugs[0].getRanking());
	}

	@Test
	public void trompoEnLaCurvaAFondo()
	{
		arranca(-1,1);
		Coche c=Cartracks.bugs[0];
		// A touch at the very top gives full throttle: motor equals vmax.
		dedo(0);
		int t=0;
		for(;c.contbellotazo==0 && t<2000;t++)
			ticks(1);
		assertTrue(sono(R.raw.choque));
		// A spin-out is recorded as a move with acceleration -1 at the point where it happened.
		Jugada j=Cartracks.level.partida.get(Cartracks.level.partida.size()-1);
		assertEquals(-1,j.aceleracion,0);
		assertEquals(c.numcamino,j.numcamino);

		arranca(-1,1);
		c=Cartracks.bugs[0];
		dedo(0);
		// Second race: full throttle to point 150, then lift and reach point 165 within 100 ticks
		// without a spin-out, so slowing before the curve avoids it.
		while(c.numcamino<150)
			ticks(1);
		dedo(-1);
		for(int k=0;k<100 && c.numcamino<165;k++)
		{
			ticks(1);
			assertEquals(0,c.contbellotazo);
		}
		assertTrue(c.numcamino>=165);
	}

	@Test
	public void chocanDosCoches()
	{
		arranca(-1,1);
		Coche a=Cartracks.bugs[0],b=Cartracks.bugs[1];
		// Car b is placed 3 units to the right of car a, close enough for colisionesBichos to find
		// them colliding.
		b.setX(a.getX()+3);
		b.setY(a.getY());
		a.vmotor=4;
		b.vmotor=2;
		Coche.colisionesBichos();
		// The crash swaps the two speeds (4 and 2), sets contbellotazo to 30 for a and 60 for b,
		// and leaves them facing opposite ways.
		assertEquals(2,a.vmotor,0);
		assertEquals(4,b.vmotor,0);
		assertEquals(30,a.contbellotazo);
		assertEquals(60,b.contbellotazo);
		assertEquals(180,b.getAnguloMotor()-a.getAnguloMotor(),0.01);
		assertTrue(sono(R.raw.choque));
	}

	@Test
	public void laVistaSigueALaCamara()
	{
		Cartracks a=arranca(-1,1);
		ticks(400);
		Camera k=a.camara;
		double m=1e9;
		for(Punto p:Cartracks.level.carriles[0].points)
			m=Math.min(m,Math.hypot(p.getX()-k.getX(),p.getY()-k.getY()));
		assertTrue(m<10);
		// The scroll mirrors the tick: camera position minus half the view size.
		assertEquals((int)k.getX()-a.vista.getWidth()/2,a.vista.getScrollX());
		assertEquals((int)k.getY()-a.vista.getHeight()/2,a.vista.getScrollY());
	}

	@Test
	public void modelosDeLaTabla()
	{
		Menu.Modelo[] m=Menu.coches.coches;
		arranca(31,1);
		Coche c=Cartracks.bugs[0];
		// Car number 31 gives drawing 29 and the stats at table index 31.
		assertEquals(29,c.getDibujo());
		assertEquals(31,c.getNumero());
		assertEquals(m[31].coche_grip,c.coche_grip);
		assertEquals(m[31].coche_acc,c.coche_acc,0);
		assertEquals(m[31].coche_vmax,c.coche_vmax,0);
		assertEquals(m[31].coche_vexit,c.coche_vexit,0);
		// Car 2 is a computer car with number 2, whose exit speed is model 2's minus 0.5.
		assertEquals(m[2].coche_vexit-0.5f,Cartracks.bugs[2].coche_vexit,0);
		arranca(99,1);
		c=Cartracks.bugs[0];
		// An out-of-range 99 lands on number 30 (32-2), drawing 28 (32-4) and the stats at index
		// 30.
		assertEquals(m.length-2,c.getNumero());
		assertEquals(m.length-4,c.getDibujo());
		assertEquals(m[m.length-2].coche_grip,c.coche_grip);
	}

	@Test
	public void tresHuecosDeItems()
	{
		arranca(-1,1);
		Coche c=Cartracks.bugs[0];
		for(int i=1;i<=4;i++)
			c.setItem(i);
		// There are only three slots: the fourth item is dropped, leaving 1, 2, 3.
		assertEquals(1,c.getItem());
		assertEquals(3,c.getItem(2));
		// Spending shifts the rest forward and empties the last slot to 0; inserting puts 7 in
		// front and pushes 2 and 3 back.
		c.gastaItem();
		assertEquals(2,c.getItem());
		assertEquals(0,c.getItem(2));
		c.insertaItem(7);
		assertEquals(7,c.getItem());
		assertEquals(3,c.getItem(2));
	}

	@Test
	public void reglas()
	{
		arranca(-1,1);
		Coche c=Cartracks.bugs[0];
		c.numcamino=50;
		// Lane 1 heads at 0 degrees around point 50 and at -90 around point 160.
		assertEquals(0,c.getAngulo());
		c.numcamino=160;
		assertEquals(-90,c.getAngulo());
		// From 350 to 10, d is -340, wrapped to 20 and capped at 5, giving 355; with a step of 30
		// the full 20 applies, giving 370, past 360.
		assertEquals(355,Collide.anguloDestino(350,10,5),0);
		assertEquals(5,Collide.anguloDestino(10,350,5),0);
		assertEquals(370,Collide.anguloDestino(350,10,30),0);
		// A distance of 11 is under 6+6 and collides; 12 equals the sum, and the strict comparison
		// reports no collision.
		assertTrue(Collide.collideCircle(0,0,6,11,0,6));
		assertFalse(Collide.collideCircle(0,0,6,12,0,6));
	}

	@Test
	public void laPartidaPasaALaSiguienteCarrera()
	{
		arranca(-1,1);
		dedo(0);
		while(Cartracks.bugs[0].contbellotazo==0)
			ticks(1);
		int n=Cartracks.level.partida.size();
		Jugada j=Cartracks.level.partida.get(n-1);
		// Pausing writes partida1; the next race reads it back as lane 1's recording.
		juego.pause();
		arranca(-1,2);
		// With carril 2, car 1 gets lane 1, and car 2 skips lane 2 to take lane 3.
		Coche r=Cartracks.bugs[1],o=Cartracks.bugs[2];
		assertEquals(1,r.carril);
		assertEquals(3,o.carril);
		assertEquals(n,Cartracks.level.partidaotro[0].size());
		assertTrue(Cartracks.level.partidaotro[2].isEmpty());
		float a0=Menu.coches.coches[0].coche_acc;
		// Car 1's own model acceleration differs from the first entry's, so matching a0 below
		// shows the recording is being used.
		assertNotEquals(a0,r.coche_acc,1e-6);
		for(int t=0;r.contbellotazo==0 && t<3000;t++)
		{
			ticks(1);
			assertFalse(r.isAcelerando());
			// On the straight it takes car 0's recorded acceleration, not its own model's.
			if(r.vmotor>2.5f && r.numcamino<j.numcamino-10)
				assertEquals(a0,r.aceleracion,1e-6);
		}
		// Car 1 replays all n moves and spins out within three points after where car 0 did; car 2
		// has no recording, yet it still drives and reads no moves.
		assertEquals(n,r.indicejugada);
		assertTrue(r.numcamino>=j.numcamino && r.numcamino<j.numcamino+3);
		assertTrue(o.numcamino>0);
		assertEquals(0,o.indicejugada);
	}
}
