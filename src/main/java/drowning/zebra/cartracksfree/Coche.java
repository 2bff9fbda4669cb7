/*
 * Holds one race car's stats, position, speed and counters, and advances it one tick per refresh
 * call. refresh reads the curvature at the car's path point from getAngulo and then picks an
 * acceleration: replayed from level.partidaotro, randomised, or for car number 0 driven by the
 * externally set acelerando flag. It then decides whether the car slides off on a tight curve and
 * integrates speed and position. colisionesBichos resolves contacts among the first four cars of
 * the shared Cartracks.bugs array. Car 0 logs its acceleration and slide markers through
 * Level.guardaMov.
 */
package drowning.zebra.cartracksfree;

import drowning.zebra.ia.Move;

public class Coche  {

	float aceleracion,aceleracionant;
	float angulocarretera;
	/**
	 * 1-based lane index into partidaotro. The constructor leaves it 0, so setCarrilinicial must
	 * be called before refresh, which reads partidaotro[carrilinicial - 1].
	 */
	private int carrilinicial;
	/**
	 * Knock-back counter. While it is nonzero the car keeps its travel heading, ignores
	 * setNumcamino and skips replayed moves; it counts down once per active tick, and at 1 it
	 * snaps the car back onto its path point.
	 */
	public int contbellotazo;
	int contchoque;
	private int contsamepoint;
	int deadcont;
	int safecont;
	float vreal;
	float xv, yv;
	float xve, yve;
	public int coche_grip = 180;
	public float coche_acc = 0.4f;
	public float coche_vmax = 6;
	public float coche_vexit = 4;
	String pais="";
	private boolean acelerando=false;
	/**
	 * Near-miss counter for car 0 on over-grip curves; once it exceeds 15 - coche_vmax, an
	 * accelerating car slides off even below coche_vexit.
	 */
	int casimesalgo=0;
	int indicejugada=0;
	private float anguloreal;
	private float angulomotor = 90;
	int numcamino = 0;
	public int nact = 0;
	int ranksave = 0;
	public boolean vueltacompleta=false;
	public int carril;
	float x, y;
	int numero;
	private int dibujo;
	int num;
	float vmotor, vmov;
	boolean activo;
	float agility;
	int ancho;
	int alto;
	/**
	 * Three-slot item queue with its front at index 0, where 0 marks an empty slot.
	 */
	public int[] items;
	public int radio;
	int ranking;
	int lap;
	
	/**
	 * Stats are copied from catalogue entry dibujo+1, and an index past the catalogue is replaced
	 * by length-2. Cars other than number 0 get coche_vexit lowered by 0.5. The sprite index skips
	 * two for designs 30 and up, so dibujo 31 draws sprite 29 while numero keeps 31.
	 */
	Coche(int num, float ang, float x, float y,int dibujo, boolean activo,int carril)
	{
		casimesalgo=0;
		if (dibujo+1>Menu.coches.coches.length)
			dibujo=Menu.coches.coches.length-2;
		this.coche_grip=Menu.coches.getCocheNumero(dibujo+1).coche_grip;
		this.coche_acc=Menu.coches.getCocheNumero(dibujo+1).coche_acc;
		this.coche_vmax=Menu.coches.getCocheNumero(dibujo+1).coche_vmax;
		this.coche_vexit=Menu.coches.getCocheNumero(dibujo+1).coche_vexit;
		if (num!=0)
			coche_vexit-=0.5f;
		indicejugada=0;
		this.carril=carril;
		this.x=x;
		this.y=y;
		this.numero=dibujo;
		if(dibujo>=30)
			this.dibujo=dibujo-2;
		else
			this.dibujo=dibujo;
		this.num=num;
		angulomotor=ang;
		this.vmotor=0;
		this.vmov=0;
		this.activo=activo;
		this.agility=5;
		ancho=30;
		alto=28;
		items=new int[3];
		items[0]=0;
		items[1]=0;
		items[2]=0;
		radio=6;
		ranking=0;
		lap=0;
		numcamino=0;
		setContsamepoint(0);
	}

	/**
	 * Checks the six pairs among Cartracks.bugs[0..3] and reacts only when overlapping circles
	 * meet with either speed above 3. Each car's counter comes from the other car's pre-swap
	 * speed, 15 per unit with 5 as the value below speed 1; a partner at speed 4 gives 60.
	 * Headings then follow the line between the centres, car i pointing away from j and j
	 * opposite, and each car gets one extra unit of push speed.
	 */
	public static void colisionesBichos()
	{
		for(int i=0;i<4;i++)
		{
			for(int j=i+1;j<4;j++)
			{
				if(Collide.collideCircle(Cartracks.bugs[i].getX(),Cartracks.bugs[i].getY(),Cartracks.bugs[i].getRadio(),
						Cartracks.bugs[j].getX(),Cartracks.bugs[j].getY(),Cartracks.bugs[j].getRadio()))
				{
					
					
					float aux=Cartracks.bugs[i].getAnguloMotor();
					float aux2=Cartracks.bugs[j].getAnguloMotor();
					float aux3=Cartracks.bugs[i].vmotor;
					float aux4=Cartracks.bugs[j].vmotor;
					
					
					if (aux3>3 || aux4>3)
					{
						
						Cartracks.bugs[i].setAnguloMotor(aux2);
						Cartracks.bugs[j].setAnguloMotor(aux);
						Cartracks.bugs[i].vmotor=aux4;
						Cartracks.bugs[j].vmotor=aux3;
					
					
					float angulocolision=(float) Math.toDegrees(FastMath.atan2(Cartracks.bugs[i].getY()-Cartracks.bugs[j].getY(),Cartracks.bugs[i].getX()-Cartracks.bugs[j].getX()));
					
					// This is tested before the counters below are set, so the sound plays only
					// when car 0 was not already in a knock-back.
					if(i == 0 && Cartracks.bugs[i].contbellotazo == 0)
					{
						if (Cartracks.sound){
						Cartracks.mSoundManager.stopSound(Cartracks.idsoundacel);
						Cartracks.sonidoacel = -1;
						Cartracks.mSoundManager.playSound(1);
						}
					}
					if (aux4>=1) 
						Cartracks.bugs[i].contbellotazo =  (int) (15* aux4);
					else  Cartracks.bugs[i].contbellotazo=5;
					if (aux3>=1) 
						Cartracks.bugs[j].contbellotazo =  (int) (15* aux3);
					else  Cartracks.bugs[j].contbellotazo=5;
					
					Cartracks.bugs[i].angulomotor=angulocolision;
					Cartracks.bugs[i].setVmov(Cartracks.bugs[i].getVmov() + 1);
					Cartracks.bugs[j].angulomotor=180+angulocolision;
					Cartracks.bugs[j].setVmov(Cartracks.bugs[j].getVmov() + 1);
					
					}
				}
			}
		}
	}
	
	/**
	 * Returns the turn at path point numcamino in whole degrees, with 0 meaning straight. The
	 * incoming segment runs from point n-2 to n-1, but the outgoing one is taken backwards, from
	 * n+2 to n+1, so a straight road gives a 180 degree difference that the final subtraction
	 * cancels. For a right-angle turn, (1,0) against (0,-1) gives -90, and abs 90 minus 180 = -90,
	 * which refresh turns into 90. Near either end of the lane, or at a (-1,-1) point, it returns
	 * 0.
	 */
	public int getAngulo()
	{
		int ret;
		int i=0;
		int x1=0,y1=0,x2=0,y2=0,x1v,y1v,x2v=0,y2v=0;
		
		if(numcamino>2 && numcamino<Cartracks.level.carriles[carril-1].points.length-2)
		{
			x1=Cartracks.level.carriles[carril-1].points[numcamino-2].getX();
			y1=Cartracks.level.carriles[carril-1].points[numcamino-2].getY();
			x2=Cartracks.level.carriles[carril-1].points[numcamino-1].getX();
			y2=Cartracks.level.carriles[carril-1].points[numcamino-1].getY();
			if((x1 ==-1 && y1==-1) || (x2==-1 && y2==-1))
			{
				return i;
			}
			else
			{
				x1v=x2-x1;
				y1v=y2-y1;
				if(numcamino>2 && numcamino<Cartracks.level.carriles[carril-1].points.length-2)
				{
				x1=Cartracks.level.carriles[carril-1].points[numcamino+2].getX();
				y1=Cartracks.level.carriles[carril-1].points[numcamino+2].getY();
				x2=Cartracks.level.carriles[carril-1].points[numcamino+1].getX();
				y2=Cartracks.level.carriles[carril-1].points[numcamino+1].getY();
				if((x1 ==-1 && y1==-1) || (x2==-1 && y2==-1))
				{
					return i;
				}
				else
				{
					x2v=x2-x1;
					y2v=y2-y1;
				}
				}
				ret= (int) Math.toDegrees(Math.atan2(y2v,x2v)-Math.atan2(y1v,x1v));
				i=Math.abs(ret)-180;
				
			}
		}
		
		return i;
	}
	
	/**
	 * Runs one tick. Order matters because the collision and slide steps set contbellotazo, which
	 * gates the acceleration, integration and movement below.
	 */
	void refresh()
	{
		
		if(contbellotazo==0 || contbellotazo>20)
			colisionesBichos();
		float ax=0,ay=0;
		
		angulocarretera=getAngulo();
		angulocarretera=Math.abs(angulocarretera);

		
		aceleracionant=aceleracion;
		// Replay branch for cars other than 0 when this lane has recorded moves. Acceleration
		// moves linearly toward the next entry over the remaining path points: at 0.2, with target
		// 0.4 at point 15 and the car at point 10, it gains 0.04. On reaching the point it takes
		// the value exactly and moves on. An entry of -1 is a slide marker and starts a knock-back
		// scaled by curve and speed.
		if(Cartracks.level.partidaotro[carrilinicial - 1].size() > 0 && num != 0)
		{
			if(contbellotazo==0)
			{
				if(indicejugada > Cartracks.level.partidaotro[carrilinicial - 1].size() - 1)
					indicejugada=0;
			
				int nc = Cartracks.level.partidaotro[carrilinicial - 1].get(indicejugada).numcamino;
				float acc = Cartracks.level.partidaotro[carrilinicial - 1].get(indicejugada).aceleracion;
				
				if (acc != -1)
				{
					if(nc > numcamino)
					{
						float aaux = acc - aceleracion;
						int naux = nc - numcamino;
						aceleracion += (aaux / naux);
					}
					if(nc <= numcamino)
					{
						indicejugada ++;
						aceleracion = acc;
					}
				}
				else 
				{
					indicejugada ++;
					contbellotazo =  (int) (angulocarretera * vmotor/4);
				}
				
			}
		}
		else{
			// Without replay, acceleration drops 0.01 per degree of curve, so coche_acc 0.4 at 90
			// degrees gives -0.5.
			aceleracion = coche_acc - angulocarretera/100;
			}

		// Only cars other than 0 decide here, because each else attaches to the nearest if.
		// Falling acceleration means coasting. Without a recording, a car whose ranking number is
		// above car 0's accelerates half the time, and otherwise two times in three. With a
		// recording it coasts.
		if(num!=0)
	if(aceleracionant>aceleracion)
			acelerando=false;
		else
		if(Cartracks.level.partidaotro[carrilinicial - 1].size() == 0)
			{
			if(Cartracks.bugs[0].getRanking()<this.getRanking())
				{
				if(Level.rand.nextInt(2)>0)
					acelerando=false;
				else
				acelerando=true;
				}
			else
			if(Level.rand.nextInt(3)>0)
				acelerando=true;
			else
				acelerando=false;
			}
			else {
				if(num!=0 )acelerando=false;
			}
		if(aceleracion>coche_acc)
			aceleracion=coche_acc;

		// Sliding off needs curve times speed above grip: 90 degrees at speed 3 gives 270 against
		// grip 180. It also needs an accelerating car that is not already knocked back.
		if(angulocarretera*vmotor>coche_grip)
			if(contbellotazo == 0)
			{
				if(acelerando)
				{
				if(vmotor>coche_vexit	|| casimesalgo > 15 - coche_vmax)
				{
					contbellotazo =  (int) (angulocarretera * vmotor/4);
					casimesalgo = 0;
					if(num == 0)
					{
						if (Cartracks.sound){
							Cartracks.mSoundManager.stopSound(Cartracks.idsoundacel);
							Cartracks.sonidoacel = -1;
							Cartracks.mSoundManager.playSound(1);
						}
						// Car 0 logs its speed and then the -1 slide marker that replaying cars
						// act on.
						Cartracks.level.guardaMov(numcamino,vmotor);
						Cartracks.level.guardaMov(numcamino,-1f);
					}
				}
				else
					if (vmotor>coche_vexit-1.3 && num==0)
						{
						casimesalgo++;
						if (vmotor>coche_vexit-0.5) casimesalgo++;
						}
				}
			}
	
		
		// On the last tick of a knock-back, Cartracks.bugs[num] is placed back on its path point
		// and stopped, so num must be this car's index in that array.
		if(contbellotazo==1)
		{
			Cartracks.bugs[num].setX(Cartracks.level.carriles[carril-1].points[numcamino].getX());
			Cartracks.bugs[num].setY(Cartracks.level.carriles[carril-1].points[numcamino].getY());
			vmotor=0;
		}			
		
			if(activo)
			{
				if(numcamino>10)
					vueltacompleta=false;
				if(contchoque>0)contchoque--;
				if(contbellotazo>0)contbellotazo--;
				
				if(num!=0)
				{
					// Acceleration is proportional to current speed, with a floor of 0.1 so a
					// stopped car can start: at speed 1 and acceleration 0.4 it gains 0.08. Gains
					// shrink tenfold at 2 and above, and halve again at 5 and above.
					if(((angulocarretera<coche_vmax) ||(vmotor<4)) && contbellotazo==0)
					{
						if(vmotor<2)
						{
							aceleracion=coche_acc;
							if(vmotor<0.1f)vmotor=0.1f;
							vmotor+=(vmotor/5)*aceleracion;
						}
					else
						if(vmotor<5)
							vmotor+=(vmotor/50)*aceleracion;
						else
							vmotor+=(vmotor/100)*aceleracion;
							
					} else	{
						float aux=vmotor;
						
						if(contbellotazo==0)
						vmotor-=((coche_vmax+0.5f)-vmotor)/3*0.1f;
						else
							vmotor-=0.1f;
						// If the coasting step raised speed, which happens above coche_vmax + 0.5,
						// speed is cut by the acceleration instead.
						if(vmotor>=aux)
							if(vmotor>=coche_vmax)
								vmotor=coche_vmax-aceleracion;
							else
							vmotor=aux-aceleracion;
						if(vmotor<2) vmotor=2;
						
					}
				}
				
				if(num==0)
				{
					// Car 0 accelerates only while acelerando is set and its speed is below the
					// global Cartracks.motor cap.
					if(acelerando && contbellotazo==0 && vmotor<Cartracks.motor){
						if(vmotor<2)
						{
							aceleracion=coche_acc;
							if(vmotor<0.1f)vmotor=0.1f;
							vmotor+=(vmotor/5)*aceleracion;
						}
						else 
						if(vmotor<5)
						vmotor+=(vmotor/50)*aceleracion;	
						else
							vmotor+=(vmotor/100)*aceleracion;	
					}
					else {
						
						if(contbellotazo==0)
							vmotor-=((coche_vmax+ 0.5f)-vmotor)/3*0.1f;
								else
									vmotor-=0.1f;
						if(vmotor<0) vmotor=0;
					}
				}
				
				if(vmotor>coche_vmax)
					vmotor=coche_vmax;
					
				
				// Car 0 logs acceleration on every tick spent on a path point that is a multiple
				// of 5, so one point may produce several entries.
				if(num ==0)
				if(numcamino%5==0)
					Cartracks.level.guardaMov(numcamino,aceleracion);
				// Motor and push vectors are recomputed only outside a knock-back.
				if(contbellotazo==0)
				{
				ax=vmotor*FastMath.cosDeg(angulomotor);
				ay=vmotor*FastMath.sinDeg(angulomotor);
				xv=vmov*FastMath.cosDeg(angulomotor);
				yv=vmov*FastMath.sinDeg(angulomotor);
				}
			
				
				//velocidades y choques
				vmov*=0.8f;

					if(contbellotazo<=0)
					{
						xve=xv+ax;
						yve=yv+ay;
					}
				vreal=(float) FastMath.sqrt((xve*xve)+(yve*yve));
				// During a knock-back anguloreal stays frozen, so the car keeps moving along its
				// previous travel heading even though a collision changed angulomotor.
				if(contbellotazo==0)
					anguloreal=angulomotor;
				vreal = vmotor;

				if(vreal>coche_vmax)vreal=coche_vmax;
				
				Move.calcNextStep(num,numcamino);

				int a;
				int b;
					// The car moves only while its position maps inside a 256 by 256 grid of
					// 4-unit cells; both coordinates are then clamped to 0..1023.
					a = (int)x/4;
					b = (int)y/4;
					if ((a >= 0) && (b >= 0) && (a < 256 ) && (b < 256 ))
					{
						x+=vreal*FastMath.cosDeg(anguloreal);
						y+=vreal*FastMath.sinDeg(anguloreal);
					}
					
					if(x<0)x=0;
					if(x>1023) x=1023;
					if(y < 0) y = 0;
					if (y > 1023 ) y= 1023;
				
			}
		
	}
	
	public float getAnguloMotor() {
		return angulomotor;
	}

	public void setAnguloMotor(float f) {
		angulomotor=f;
	}

	/**
	 * Uses up the front item and shifts the rest forward, leaving the last slot empty.
	 */
	public void gastaItem()
	{
		items[0]=items[1];
		items[1]=items[2];
		items[2]=0;
	}
	public int getDibujo()
	{
		return dibujo;
	}
	
	public void setDibujo(int n)
	{
		dibujo=n;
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

	public int getRadio() {
		return radio;
	}

	public void setRadio(int radio) {
		this.radio = radio;
	}

	
	public float getVMotor() {
		return vmotor;
	}
	
	public void setVMotor(float v) {
		vmotor=v;
	}
	

	public int getAncho() {
		return ancho;
	}

	public void setAncho(int ancho) {
		this.ancho = ancho;
	}

	public int getAlto() {
		return alto;
	}

	public void setAlto(int alto) {
		this.alto = alto;
	}

	public float getAgility() {
		return agility;
	}

	public void setAgility(float agility) {
		this.agility = agility;
	}

	public float getVmov() {
		return vmov;
	}

	public void setVmov(float vmov) {
		this.vmov = vmov;
	}

	public float getVmotor() {
		return vmotor;
	}

	public void setVmotor(float vmotor) {
		this.vmotor = vmotor;
	}

	public int getNumcamino() {
		return numcamino;
	}

	public void setNumcamino(int numcamino) {
		// Path progress stays frozen while a knock-back runs.
		if(contbellotazo==0)
		this.numcamino = numcamino;
	}
	public int getItem()
	{
		return items[0];
	}
	
	/**
	 * There is no bounds check, so valid values of i are 0 to 2.
	 */
	public int getItem(int i)
	{
		return items[i];
	}

	/**
	 * Stores the item in the first empty slot; with all three slots full, the item is dropped.
	 */
	public void setItem(int i) {
		if(items[0]==0)
			items[0]=i;
		else
			if(items[1]==0)
				items[1]=i;
			else
				if(items[2]==0)
					items[2]=i;
	}
	/**
	 * Pushes the item to the front; whatever was in the last slot is lost.
	 */
	public void insertaItem(int i) {
		items[2]=items[1];
		items[1] = items[0];
		items[0] = i;
}

	public int getLap() {
		return lap;
	}

	public void setLap(int lap) {
		this.lap = lap;
	}

	public void incLap() {
		this.lap++;
		
	}

	public void setContsamepoint(int contsamepoint) {
		this.contsamepoint = contsamepoint;
	}

	public int getContsamepoint() {
		return contsamepoint;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int getNact() {
		return nact;
	}

	public void setNact(int nact) {
		this.nact = nact;
	}

	public float getXv() {
		return xv;
	}

	public void setXv(float xv) {
		this.xv = xv;
	}

	public float getYv() {
		return yv;
	}

	public void setYv(float yv) {
		this.yv = yv;
	}

	public int getContchoque() {
		return contchoque;
	}

	public void setContchoque(int contchoque) {
		this.contchoque = contchoque;
	}

	public float getAnguloreal() {
		return anguloreal;
	}

	public void setAnguloreal(float anguloreal) {
		this.anguloreal = anguloreal;
	}

	public float getVreal() {
		return vreal;
	}

	public void setVreal(float vreal) {
		this.vreal = vreal;
	}

	public float getVMax() {
		return coche_vmax;
	}

	public boolean isActivo() {
		return activo;
	}

	public void setActivo(boolean activo) {
		this.activo = activo;
	}

	public boolean isAcelerando() {
		return acelerando;
	}

	public void setAcelerando(boolean acelerando) {
		this.acelerando = acelerando;
	}

	public int getCarrilinicial() {
		return carrilinicial;
	}

	public void setCarrilinicial(int carrilinicial) {
		this.carrilinicial = carrilinicial;
	}

	public int getNumero() {
		return numero;
	}

	

}
