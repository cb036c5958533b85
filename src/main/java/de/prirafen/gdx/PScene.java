/*
 * Holds a flat list of nodes drawn with one SpriteBatch, receives libGDX input, and reports
 * presses, the back key and dialog results back to screens. Constructing a scene makes it the
 * global input processor, so the latest scene gets all input. Touch y is flipped by screen height
 * before hit-testing. While a requester (a modal dialog node) is open, only that node is updated
 * and gets touch down/up, and closing it notifies Game.screen with its tag and answer. Render
 * clears to black, draws non-hidden nodes in list order, and calls onShowScreen after the first
 * frame only.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.taltator.backgammonlite.Assets;
import de.taltator.backgammonlite.Game;
import de.taltator.backgammonlite.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PScene implements InputProcessor {
	public static int REQ_OK = 1;
	public static int REQ_YES_NO = 2;
	/**
	 * Static, so shared by every scene; the constructor resets it so a new scene never starts
	 * blocked by a requester left open on an old one.
	 */
	public static boolean requesterOpen = false;
	
	PNode requester;
	int requesterTag;
	int requesterType;
	boolean requesterYes;

	/**
	 * Cleared on the first Render so onShowScreen fires exactly once, after the first frame is
	 * drawn.
	 */
	Boolean firstTime = true;
	
	SpriteBatch batch;
	
	/**
	 * Draw order is list order, so later nodes appear on top; AddChild only appends, and Sort must
	 * be called for z to matter.
	 */
	ArrayList<PNode> nodes = new ArrayList<PNode>();
	public class NodeComparator implements Comparator<PNode> {
		public int compare(PNode a, PNode b) {
			// Ascending z, so higher z is drawn later; equal z returns 0, and because
			// Collections.sort is stable, ties keep insertion order.
			return (a.z < b.z ? -1 : (a.z > b.z ? 1 : 0));
		}
	}

	Screen parentScreen;
	PNode root;	

	// constructor
	public PScene(Screen screen) {
		parentScreen = screen;
		root = new PNode();
		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
	
		requesterOpen = false;
	}
	
	public void AddChild(PNode node) {
		nodes.add(node);
	}
	
	/**
	 * Alpha jumps to the start value at once, but the fade is only queued; it runs after StartFade
	 * or the node's startAction.
	 */
	public void Fade(PNode node, float from, float to, float dur) {
		node.setAlpha(from);
		PActionFade fade = new PActionFade(from, to, PAction.EaseType.EaseLinear, 3.0f, dur);
		node.addAction(fade);		
	}
	
	public void AddChild(PNode node, float from, float to, float dur) {
		nodes.add(node);
		Fade(node, from, to, dur);
	}
	
	/**
	 * Starts the queued actions on every node, including any open requester.
	 */
	public void StartFade(){
		for(int i=0; i < nodes.size(); i++) {
		    nodes.get(i).startAction();
		}
	}

	/**
	 * Queues a 1 to 0 fade on every node; nothing moves until StartFade is called.
	 */
	public void SetFadeOut(float dur){
		for(int i=0; i < nodes.size(); i++) {
		    Fade(nodes.get(i), 1.0f, 0.0f, dur);
		}	
	}
	
	public void SetFadeIn(float dur){
		for(int i=0; i < nodes.size(); i++) {
		    Fade(nodes.get(i), 0.0f, 1.0f, dur);
		}	
	}	

	public void RemoveChild(PNode node) {
		nodes.remove(node);
	}

	public void Update(float deltaTime) {
		// While a requester is open, all other nodes, including their actions, are frozen.
		if (!requesterOpen) {
			for(int i=0; i < nodes.size(); i++) {
			    nodes.get(i).Update(deltaTime);
			}
		} else {
			requester.Update(deltaTime);
		}
	}
	
	public void Sort() {
		Collections.sort(nodes, new NodeComparator());	    
	}
	
	public void Render() {	
		Clear(0, 0, 0, 1);
		
		batch.begin();
	
		// Standard straight-alpha blending so node alpha from fades takes effect.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);   
		Gdx.gl.glDisable( GL20.GL_DITHER );		
		
		for (PNode node: nodes) {
			if (!node.hidden)
				node.Render(batch);
		}
		

		batch.end();

		Gdx.gl.glEnable( GL20.GL_DITHER );		
		
		if (firstTime) {
			firstTime = false;
			parentScreen.onShowScreen();
		}
	}

	/**
	 * Every node is tested, and the last one in the list that reports a hit wins, which is the
	 * topmost one after Sort; the screen gets at most one onButtonDown per touch.
	 */
	public void checkTouchDown(int x, int y) {
		PNode ret = null;
		for(int i=0; i < nodes.size(); i++) {
			boolean pressed = nodes.get(i).onTouchDown(x, y);
			if (pressed)
				ret = nodes.get(i);
		}
		if (ret != null)
			parentScreen.onButtonDown(ret);
	}
	
	public void checkTouchUp(int x, int y) {
		PNode ret = null;
		for(int i=0; i < nodes.size(); i++) {
			boolean pressed = nodes.get(i).onTouchUp(x, y);
			if (pressed)
				ret = nodes.get(i);
		}
		if (ret != null)
			parentScreen.onButtonUp(ret);	
	}
	
	/**
	 * Drags reach every node, even while a requester is open.
	 */
	public void checkTouchDragged (int x, int y, int pointer) {	
		for(int i=0; i < nodes.size(); i++) {
			nodes.get(i).onTouchDragged(x, y, pointer);
		}	
	}
	
	public void Clear(int r, int g, int b, int a) {
		// glClearColor takes floats from 0 to 1, so these int arguments give only all-or-nothing
		// channels.
		Gdx.gl.glClearColor (r, g, b, a);
		Gdx.gl.glClear (GL10.GL_COLOR_BUFFER_BIT);		
	}
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
	   // Back is handled on release; the event is still reported as unhandled.
	   if (keycode == Input.Keys.BACK){
		   parentScreen.onBackButton();
	   }			
			
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (requesterOpen) {
			// libGDX touch y runs from the top; subtracting from screen height gives bottom-up y,
			// e.g. height 480 and touch y 100 give 380.
			requester.onTouchDown(x, (int) P.tools.getScreenHeight() - y);
		}
		else {
			checkTouchDown(x, (int) P.tools.getScreenHeight() - y);
		}
		
		// The raw, unflipped coordinates go to P.tools.
		P.tools.getMouseX(x);
		P.tools.getMouseY(y);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (requesterOpen) {
			// The requester closes only when its own touch-up hit test returns true.
			if (requester.onTouchUp(x, (int) P.tools.getScreenHeight() - y)){
				closeRequester();
			}
		}
		else {
			checkTouchUp(x, (int) P.tools.getScreenHeight() - y);
		}
		
		P.tools.getMouseX(x);
		P.tools.getMouseY(y);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		checkTouchDragged(x, (int) P.tools.getScreenHeight() - y, pointer);
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * True while any node still has queued actions, such as an unfinished fade.
	 */
	public boolean actionRunning() {
		// Check if an action is running
		for(int i=0; i < nodes.size(); i++) {
			PNode node = nodes.get(i);
			if (node.actions.size() != 0){
				return true;
			}
		}				
		return false;
	}

	public void dispose() {
		// Only the batch is disposed here; the nodes are just dropped from the list.
		nodes.clear();
		batch.dispose();
	}
	
	public SpriteBatch getSpriteBatch(){
		return batch;
	}
	
	/**
	 * Ignored while another requester is open. The requester is appended to the node list, so it
	 * draws above earlier nodes unless Sort reorders them, and it fades in over 0.3 seconds.
	 */
	public void openRequesterOk(PRequesterOk req, String text, int tag) {
		if (!requesterOpen) {
			requesterType = REQ_OK;
			requesterTag = tag;
			requester = req;
			this.AddChild(req);
			req.setText(text, Assets.shadowFont);
			requesterOpen = true;
			requesterYes = false;
			PActionFade f = new PActionFade(0.0f, 1.0f, PAction.EaseType.EaseLinear, 3.0f, 0.3f);
			req.addAction(f);
			req.startAction();			
		}
	}

	/**
	 * Same flow as the OK requester; the yes/no answer is read from the node only when it closes.
	 */
	public void openRequesterYesNo(PRequesterYesNo req, String text, int tag) {
		if (!requesterOpen) {
			requesterType = REQ_YES_NO;
			requesterTag = tag;
			requester = req;
			this.AddChild(req);
			req.setText(text, Assets.shadowFont);
			requesterOpen = true;
			requesterYes = false;
			PActionFade f = new PActionFade(0.0f, 1.0f, PAction.EaseType.EaseLinear, 3.0f, 0.3f);
			req.addAction(f);
			req.startAction();
		}
	}

	public boolean requesterOpen(){
		return requesterOpen;
	}
	
	public void closeRequester() {
		if (requesterOpen) {
			// For OK requesters requesterYes stays false.
			if (requesterType == REQ_YES_NO) 
				requesterYes = ((PRequesterYesNo)requester).yesPressed;
			// With tag 11, the game screen's game-over notice, the requester node stays in the list
			// after closing.
			if (requesterTag != 11)
				RemoveChild(requester);
			// Cleared before the callback so onRequesterClose can open another requester.
			requesterOpen = false;
			
			// Goes to the static Game.screen, not to this scene's parent screen.
			Game.screen.onRequesterClose(requesterTag, requesterYes);
		}		
	}
}
