/*
 * Runs child actions one after another on the same node. Init gives the node to every child and
 * starts the first. Update advances only the head; when it ends, it is removed and the next one is
 * initialised. Finished children are removed, so a sequence can run only once.
 */
package de.prirafen.gdx;

import java.util.ArrayList;

public class PActionSequence extends PAction {

	PAction current;
	ArrayList<PAction>actions = new ArrayList<PAction>();
	
	public PActionSequence() {
	}
	
	public void addAction(PAction action) {
		actions.add(action);
	}
	
	@Override
	public void Init() {
		super.Init();
		for (PAction action : actions) {
			action.node = node;
		}
		
		// get(0) throws on an empty list, so at least one action must be added before Init.
		current = actions.get(0);
		current.Init();
		current.Start();
	}
	
	@Override
	public void Update(float deltaTime) {
		current = actions.get(0);
		if (started && !ended) {
			current.Update(deltaTime);
			if (current.ended) {
				actions.remove(current);
				if (actions.isEmpty()) {
					ended = true;
				} else {
					current = actions.get(0);
					// The next child is initialised only when it becomes current, so it reads node
					// values left by the previous actions.
					current.Init();
					current.Start();
				}
			}
		}
	}
}
