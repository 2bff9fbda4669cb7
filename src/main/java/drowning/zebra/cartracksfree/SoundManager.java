/*
 * Loads sounds into one SoundPool under keys the caller picks, then plays them by key; playSound
 * returns the stream id that stopSound needs, and at most four streams play at once.
 */
package drowning.zebra.cartracksfree;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

class SoundManager {

	SoundPool pool=new SoundPool.Builder().setMaxStreams(4).build();
	private SparseIntArray sonidos=new SparseIntArray();
	private Context context;

	SoundManager(Context context)
	{
		this.context=context;
	}

	void addSound(int index, int resid)
	{
		sonidos.put(index,pool.load(context,resid,1));
	}

	/**
	 * Returns the stream id, for stopSound.
	 */
	int playSound(int index)
	{
		return pool.play(sonidos.get(index),1,1,1,0,1);
	}

	void stopSound(int id)
	{
		pool.stop(id);
	}
}
