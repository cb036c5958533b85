/*
 * Runs all child actions at the same time on one node. Init initialises and starts each child, and
 * Update advances each one and drops it once it has ended. The spawn ends when its last child is
 * removed.
 */
package de.prirafen.gdx;

import java.util.ArrayList;

public class PActionSpawn extends PAction {

	ArrayList<PAction>actions = new ArrayList<PAction>();
	
	public PActionSpawn() {
	}
	
	public void addAction(PAction action) {
		actions.add(action);
	}
	
	@Override
	public void Init() {
		super.Init();
		for (PAction action : actions) {
			action.node = node;
			action.Init();
			action.Start();
		}
	}

	@Override
	public void Update(float deltaTime) {
		if (started && !ended) {
			// Iterating backwards means removing index i never shifts the children not yet
			// visited.
			for (int i = actions.size() - 1; i >= 0; i--) {
				PAction action = actions.get(i);
				action.Update(deltaTime);
				if (action.ended) {
					actions.remove(action);
					if (actions.isEmpty()) {
						ended = true;
					}
				}
			}
		}
	}
}
