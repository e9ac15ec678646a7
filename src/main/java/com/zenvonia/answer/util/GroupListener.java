/*
 * Press feedback for scene2d buttons: on touch it shrinks and dims the given group, or the
 * listener's own actor when no group is given, and can play a click sound. Release restores the
 * saved scale and full white color. While pressed, the whole stage root is untouchable, so other
 * actors ignore input until release.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class GroupListener extends LClickListener {
	private boolean isButtonSound = false;
	private Group activeGroup;
	float scaleOriginX;
	float scaleOriginY;

	public GroupListener(Group activeGroup,  boolean isButtonSound) {
		this.activeGroup = activeGroup;
		this.isButtonSound = isButtonSound;
	}

	@Override
	protected void touched(InputEvent event) {
		isTouched = true;
		if(event != null && event.getListenerActor()!= null && event.getListenerActor().getStage() != null && event.getListenerActor().getStage().getRoot()!=null)
			event.getListenerActor().getStage().getRoot().setTouchable(Touchable.disabled);
		if (activeGroup != null) {
			activeGroup.setOrigin(activeGroup.getWidth() / 2, activeGroup.getHeight() / 2);
			
			// Saved so release restores the pre-press scale rather than a fixed 1.
			scaleOriginX = activeGroup.getScaleX();
			scaleOriginY = activeGroup.getScaleY();
			
			activeGroup.setScale(scaleOriginX * 0.9f, scaleOriginY * 0.9f);
			activeGroup.setColor(0.5f, 0.5f, 0.5f, 0.5f);
		} else {
			
			scaleOriginX = event.getListenerActor().getScaleX();
			scaleOriginY = event.getListenerActor().getScaleY();
			event.getListenerActor().setScale(scaleOriginX * 0.95f, scaleOriginY * 0.95f);
			event.getListenerActor().setColor(0.8f, 0.8f, 0.8f, 1f);
		}
		if (isButtonSound) {
			SoundPlayer.playBotton1();
		}
	}

	@Override
	public void release(Event event) {
		// This guard means that after a drag-out release, the later touchUp call does nothing
		// here.
		if(!isTouched)
			return;
		if(event != null && event.getListenerActor()!= null && event.getListenerActor().getStage() != null && event.getListenerActor().getStage().getRoot()!=null)
			event.getListenerActor().getStage().getRoot().setTouchable(Touchable.enabled);	
		if (activeGroup != null) {
			activeGroup.setScale(scaleOriginX, scaleOriginY);
			activeGroup.setColor(1, 1, 1, 1);
		} else {
			event.getListenerActor().setScale(scaleOriginX, scaleOriginY);
			event.getListenerActor().setColor(1, 1, 1, 1);
		}

		isTouched = false;
		
	}
}
