package com.zenvonia.answer.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvonia.answer.actor.base.BaseParticle;

/**
 * Adds nothing to BaseParticle. All three constructors pass their arguments straight through, so
 * the behaviour lives in the base class.
 */
public class ProcessParticle extends BaseParticle {
    public ProcessParticle(ParticleEffect particleEffect) {
        super(particleEffect);
    }

    public ProcessParticle(String pressPath, TextureAtlas textureAtlas, String imagesDir) {
        super(pressPath, textureAtlas, imagesDir);
    }

    public ProcessParticle(ParticleEffect particleEffect, String imageName) {
        super(particleEffect, imageName);
    }
}
