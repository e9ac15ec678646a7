/*
 * A scene2d actor that wraps a libGDX particle effect. While the actor is visible, act centres the
 * effect on the actor's bounds and updates it. draw renders the effect and then restores the batch
 * blend function. start shows the actor and restarts the effect. The effect comes from copying a
 * template, loading a file with an atlas, or using a given instance whose emitter scale sets the
 * actor size.
 */
package com.zenvonia.answer.actor.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/***
 *  粒子效果基类
 */
public class BaseParticle extends Actor
{


    public ParticleEffect particleEffect;


    public BaseParticle(ParticleEffect particleEffect)
    {
        // The copy constructor gives this actor its own emitters, so many actors can play one
        // template independently.
        this.particleEffect = new ParticleEffect(particleEffect);
    }

    public BaseParticle(String effectFile, TextureAtlas atlas, String atlasPrefix)
    {
        particleEffect = new ParticleEffect();
        //effectFile:位置， atlas:图片,  atlasPrefix:图片的名称
        particleEffect.load(Gdx.files.internal(effectFile), atlas, atlasPrefix);
    }


    /**
     * Keeps the given effect itself rather than a copy, so anyone else holding it shares its
     * state.
     */
    public BaseParticle(ParticleEffect particleEffect, String emitterName)
    {
        this.particleEffect = particleEffect;
        ParticleEmitter particleEmitter = particleEffect.findEmitter(emitterName);
        // Width is the larger of the emitter's X scale high max and high min; height comes from Y
        // the same way and falls back to width when zero, so X 20..40 with Y 0 gives 40 by 40.
        float width = particleEmitter.getXScale().getHighMax();
        width = (width > particleEmitter.getXScale().getHighMin()) ? width : particleEmitter.getXScale().getHighMin();
        float height = particleEmitter.getYScale().getHighMax();
        height = (height > particleEmitter.getYScale().getHighMin()) ? height : particleEmitter.getYScale().getHighMin();
        height = height == 0 ? width : height;
        setSize(width, height);
    }

    public void setParticleEffect(ParticleEffect particleEffect)
    {
        this.particleEffect = particleEffect;
    }

    public ParticleEffect getParticleEffect()
    {
        return particleEffect;
    }

    public void start()
    {
        this.setVisible(true);
        if (particleEffect !=null) {
            particleEffect.start();
        }
    }

    public void setFlip(boolean flipX, boolean flipY)
    {
        if (particleEffect !=null) {
            particleEffect.setFlip(flipX, flipY);
        }
    }


    @Override
    public void act(float delta)
    {
        super.act(delta);
        // A hidden actor neither moves nor ages its effect.
        if (isVisible())
        {
            // Centre of the actor's bounds; with zero size the effect sits at the actor's x and y.
            particleEffect.setPosition(this.getX() + this.getWidth() / 2, this.getY() + this.getHeight() / 2);
            particleEffect.update(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Saved because emitters can switch to additive blending while drawing.
        int dstFunc = batch.getBlendDstFunc();
        int srcFunc = batch.getBlendSrcFunc();
        particleEffect.draw(batch);
        batch.setBlendFunction(srcFunc, dstFunc);
    }
}
