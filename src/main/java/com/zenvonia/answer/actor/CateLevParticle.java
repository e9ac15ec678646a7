package com.zenvonia.answer.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvonia.answer.actor.base.BaseParticle;

/**
 * Adds no behaviour of its own; every constructor hands its arguments unchanged to BaseParticle.
 */
public class CateLevParticle extends BaseParticle {

    public CateLevParticle(ParticleEffect particleEffect) {
        super(particleEffect);
    }

    /**
     * Builds the effect from a particle file plus a texture atlas; atlasPrefix is passed straight
     * on.
     */
    public CateLevParticle(String effectFile, TextureAtlas textureAtlas, String atlasPrefix) {
        super(effectFile, textureAtlas, atlasPrefix);
    }

    /**
     * Reuses an already loaded effect; the emitter name is passed along with it.
     */
    public CateLevParticle(ParticleEffect particleEffect, String emitterName) {
        super(particleEffect, emitterName);
    }

}
