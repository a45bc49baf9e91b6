/*
 * Holds actors grouped by integer layer. The TreeMap keeps layers ascending, so draw paints lower
 * layers first; order within a layer follows HashSet iteration and is unspecified. Removal is
 * deferred: remove queues the actor and flushPending drops it before and after each update pass,
 * so actors can remove themselves while the stage iterates.
 */
package com.prilavo.clusterfive.engine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import junit.framework.Assert;

public class Stage {
	private TreeMap layers = new TreeMap();
	/**
	 * Actor to layer; also the set iterated by update and checked for duplicates in add.
	 */
	private HashMap layerOf = new HashMap();
	private LinkedList pending = new LinkedList();
	
	private void flushPending() {
		for( Iterator i = pending.iterator(); i.hasNext(); ) {
			Actor a = (Actor) i.next();
			Integer layer = (Integer) layerOf.get(a);
			Assert.assertNotNull(layer);
			HashSet actors = (HashSet) layers.get(layer); 
			Assert.assertNotNull(actors);
			
			a.onRemove();
			a.stage = null;
			layerOf.remove(a);
			Assert.assertTrue(actors.remove(a));
		}
		pending.clear();
	}

	public void update() {
		flushPending();
		// Adding an actor from inside an update would modify layerOf during this iteration and
		// throw ConcurrentModificationException, so additions belong outside update.
		for( Iterator i = layerOf.keySet().iterator(); i.hasNext();	)
			((Actor) i.next()).update();
		flushPending();
	}
	
	public void add( int layer, Actor actor ) {
		// An actor may be on the stage once; adding it again fails the assertion.
		Assert.assertFalse(layerOf.containsKey(actor));
		
		layerOf.put(actor, layer);
		
		HashSet actors;
		if( layers.containsKey(layer) ) {
			actors = (HashSet) layers.get(layer);
		} else {
			actors = new HashSet();
			layers.put(layer, actors);
		}
		Assert.assertFalse(actors.contains(actor));
		actors.add(actor);
		
		actor.stage = this;		
		actor.onAdd();
	}
	
	void queueRemoval( Actor actor ) {
		pending.add(actor);
	}
	
	public void draw() {
		for( Iterator layer = layers.values().iterator(); layer.hasNext(); ) {
			HashSet list = (HashSet) layer.next();
			for( Iterator i = list.iterator(); i.hasNext(); ) {
				// Push and pop keep one actor's transforms from leaking into the next.
				Renderer.getInstance().pushMatrix();
				((Actor) i.next()).draw();
				Renderer.getInstance().popMatrix();
			}
		}
	}
}
