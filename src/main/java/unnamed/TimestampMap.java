/*
 * Holds a first and a last time, both -1 until set, and maps them to keys 0 and 1 for
 * serialization and back through load.
 */
package unnamed;

import java.util.HashMap;

public final class TimestampMap extends Base64MapStore<Integer, Long>
{
	public long firstTime;
	public long lastTime;
	
	public TimestampMap()
	{
		this.firstTime = -1;
		this.lastTime = -1;
	}
	
	@Override
	public final HashMap<Integer, Long> getMap()
	{
		HashMap<Integer, Long> map = new HashMap<Integer, Long>();
		map.put(0, Long.valueOf(this.firstTime));
		map.put(1, Long.valueOf(this.lastTime));
		return map;
	}
	
	public final void load(String serialized) 
	{
		HashMap map = Base64MapStore.deserialize(serialized);
		// A null result leaves both times unchanged; a map missing either key throws when unboxed.
		if (map != null)
		{
			this.firstTime = ((Long) map.get(0)).longValue();
			this.lastTime = ((Long) map.get(1)).longValue();
		}
	}
}
