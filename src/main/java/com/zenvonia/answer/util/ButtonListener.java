/*
 * Gives buttons press feedback: touched shrinks the target to 95% of its scale, tints it grey,
 * turns off touch for the stage root and can play a click sound, and release undoes all of it. The
 * target is activeActor when one is given, otherwise the actor the listener is attached to. The
 * inherited isTouched flag pairs the two calls.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public  class ButtonListener extends LClickListener {
	private boolean isButtonSound;
	float scaleOriginX;
	float scaleOriginY;
	public ButtonListener(boolean isButtonSound){
		this.isButtonSound = isButtonSound;
	}

	private Actor activeActor;

	public ButtonListener(Actor activeActor , boolean isButtonSound){
		this.activeActor = activeActor;
		this.isButtonSound = isButtonSound;
	}

	/**
	 * Saves the current scale first so that release restores it exactly; for example, 1.2 shrinks
	 * to 1.14 and goes back to 1.2.
	 */
	@Override
	protected void touched(InputEvent event){
		isTouched=true;
		if (event != null && event.getListenerActor() != null && event.getListenerActor().getStage() != null && event.getListenerActor().getStage().getRoot() != null) {
			event.getListenerActor().getStage().getRoot().setTouchable(Touchable.disabled);
		}
		if (activeActor!=null) {
			scaleOriginX	= activeActor.getScaleX();
			scaleOriginY = activeActor.getScaleY();
			activeActor.setScale(0.95f*scaleOriginX,0.95f* scaleOriginY);
			activeActor.setColor(0.8f, 0.8f, 0.8f, 0.8f);
		}else {
			scaleOriginX	= event.getListenerActor().getScaleX();
			scaleOriginY  = event.getListenerActor().getScaleY();
			event.getListenerActor().setScale(scaleOriginX*0.95f, scaleOriginY*0.95f);
			event.getListenerActor().setColor(0.8f, 0.8f, 0.8f, 1f);
		}
		if (isButtonSound) {
			SoundPlayer.playBotton1();
		}
	}
	/**
	 * Returns at once unless touched ran first, so a stray release does not reset the scale or
	 * re-enable the stage root.
	 */
	@Override
	public void release(Event event)
	{
		if (!isTouched) {
			return;
		}
		if (event != null && event.getListenerActor() != null && event.getListenerActor().getStage() != null && event.getListenerActor().getStage().getRoot() != null) {
			event.getListenerActor().getStage().getRoot().setTouchable(Touchable.enabled);
		}
		if (activeActor!=null) {
			activeActor.setScale(scaleOriginX, scaleOriginY);
			activeActor.setColor(1f, 1f, 1f, 1f);
		}else {
			event.getListenerActor().setScale(this.scaleOriginX, this.scaleOriginY);
			event.getListenerActor().setColor(1f, 1f, 1f, 1f);
		}
		isTouched=false;
	}
}
