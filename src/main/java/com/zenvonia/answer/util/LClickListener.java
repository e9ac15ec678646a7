/*
 * Click listener that tracks one press at a time through isTouched and offers hooks for
 * subclasses: touched on press, release when the press ends or the pointer drags off the actor,
 * and touchDownEffect and touchUpEffect for visuals.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class LClickListener extends ClickListener {
	protected boolean isTouched;

	public LClickListener() {

	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		
		// Only pointer 0 is handled; extra touch pointers are ignored in all three callbacks.
		if (pointer > 0) {
			return false;
		}
		if(isTouched())
			return false;
		if(!isTouched())
		{
			touched(event);
			
			touchDownEffect();
			// Returning true makes scene2d send the later drag and up events to this listener.
			return true;
		}
		
		return false;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (pointer > 0) {
			return;
		}
		super.touchDragged(event, x, y, pointer);
		// if moved outside the listener's actor, release the touch; x and y are in its coordinates
		if (event.getListenerActor().hit(x, y, true) == null) {
			release(event);
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (pointer > 0) {
			return;
		}
		super.touchUp(event, x, y, pointer, button);
		
		// Skipped when a drag-out has already released the press.
		if(isTouched)
			touchUpEffect();
		release(event);
	}

	protected void touched(InputEvent event) {
		isTouched = true;
	}

	public void release(Event event) {
		if(!isTouched)
			return;

		isTouched = false;
	}
	
	public boolean isTouched(){
		return isTouched;
	}
	
	public void touchDownEffect(){
		
	}
	
	public void touchUpEffect(){
		
	}

}
